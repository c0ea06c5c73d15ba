/*
 * Central table of the server endpoint paths the app requests, grouped by feature: account session
 * handling, media analysis, the "more" situation screens, real-time monitoring, reports, version
 * checking, home-screen trends and warnings, and media publishing. Every entry is a relative path
 * string with no leading slash, host or query part. Several paths share a first segment, for
 * example thScatter for both the media analysis and theme-type paths, and studentInfo for the
 * progress and three event paths. Nothing here builds or sends a request; the interface only gives
 * names to these strings.
 */
package com.example.jlzg.ljinterface;

/**
 * Fields declared in an interface are implicitly public static final, so each path is a
 * compile-time constant that the compiler copies into every class referring to it, and a changed
 * path takes effect in those classes only after they are recompiled.
 */
public interface TaskInterFace {
    /***
     * 心跳
     */
    String Heartbeat = "accounts/check/heartbeat";
    /****
     * 登录
     */
    String AccountsLogin = "accounts/login";
    /**
     * 退出
     */
    String AccountsLogout = "accounts/logout";
    /***
     * 修改密码
     */
    String AccountsUpdatePwd = "accounts/update/pwd";

    /**
     * 分析媒体(风向标)
     */
    String AnalyzeMedia = "thScatter/mediaAnalysis/app";
    /**
     * 分析媒体（风向标）     官建意见
     */
    String AnalysisMediaOfficalIdea = "officalOpinion/officalOpinion/app";

    /**
     * 分析媒体（风向标）导向不良媒体分析      网络舆情专家
     */
    String AnalysisMediaLeadIdea = "expert/expert/app";
    /**
     * 分析媒体(风向标)      意见领袖
     */
    String AnalysisMediaNetname = "Netizens/netizensTopic/app";
    /**
     * 分析媒体(风向标) -活跃媒体分析 -一级分类  媒体(间接导致有毒媒体)
     */
    String AnalysisMediaIdea = "activeMediaAnalysis/webSource/app";
    /**
     * 更多(标签专题)  热词标签
     */
    String MoreLabelTopic = "activeAnalysis/label/topic";
    /**
     * 更多(舆情态势)  时间序列    近七日舆情走势图
     */
    String MoreTrendLine = "themeTrends/TrendAnalysis/appIncrement";
    /**
     * 更多(舆情态势)      具体舆情    总数
     */
    String MoreProgress = "studentInfo/thing/progress";
    /**
     * 更多(舆情态势)      涉及地域
     */
    String MoreSchoolRanking = "statistics/school/appRanking";
    /**
     * 更多(舆情态势)  风险指数
     */
    String MoreDanger = "character/thing/app";
    /***
     * 更多(舆情态势)   主题类型
     */
    String MoreThemeType = "thScatter/theme/type/distribution";
    /***
     * 更多(舆情态势)   舆情分析 （所有重要问题分布）
     */
    String MoreTypeProblem = "statistics/theme/position/distribution";
    /***
     * 更多（舆情态势）事件
     */
    String MoreEventEvents = "studentInfo/all/events";
    /***
     * 更多（舆情态势）全部事件分类数量
     */
    String MoreEventDatas = "studentInfo/event/datas";
    /***
     * 更多（舆情态势）全部事件事件详情
     */
    String MoreEventOne = "studentInfo/one/event";
    /**
     * 实时监控 数据
     */
    String RealTimeFeelsList = "search/monitor/list";
    /**
     * 舆情报告
     */
    String ReportData = "dayReport/daily/app";
    /**
     * 版本信息
     */
    String SysVerInfo = "dayReport/down/check/version";
    /**
     * 首页 实时舆情
     */
    String WeekTendency = "situation/weekTendency";
    /**
     * 首页 历史舆情
     */
    String WeekAllTendency = "situation/weekAllTendency";
    /***
     *  首页·舆情预警
     */
    String FeelingsWarningList="prompt/warning/app";
    /***
     * 首页 舆情预警的详情
     */
    String FeelingsWarningDetail="prompt/warning/findOneApp";
    /*****
     * 发布舆论
     */
    String MediaRelease="media/app/media/list";
}
