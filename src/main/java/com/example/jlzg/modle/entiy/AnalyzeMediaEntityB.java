/*
 * Groups AnalyzeMediaEntity lists by media channel, one public list field per channel, with no
 * accessors; any list never assigned stays null.
 */
package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

/**
 * Describe： 风向标
 */
public class AnalyzeMediaEntityB {
    public ArrayList<AnalyzeMediaEntity> news;//新闻
    public ArrayList<AnalyzeMediaEntity> plane;//	平面媒体
    public ArrayList<AnalyzeMediaEntity> bbs;//	论坛
    public ArrayList<AnalyzeMediaEntity> search;//搜索
    public ArrayList<AnalyzeMediaEntity> messageBoard;//留言板
    public ArrayList<AnalyzeMediaEntity> weChat;//微信
    public ArrayList<AnalyzeMediaEntity> postBar;//贴吧
    public ArrayList<AnalyzeMediaEntity> microBlog;//微博
    public ArrayList<AnalyzeMediaEntity> blog;//博客
    public ArrayList<AnalyzeMediaEntity> microVideo;//微视频
    public ArrayList<AnalyzeMediaEntity> mobileMedia;//移动媒体

    /**
     * Joins every channel list in declaration order; ArrayList.toString renders each element
     * through its own toString and a null list prints as the text null, so the result grows with
     * the size of the lists.
     */
    @Override
    public String toString() {
        return "AnalyzeMediaEntity{" +
                "news=" + news +
                ", plane=" + plane +
                ", bbs=" + bbs +
                ", search=" + search +
                ", messageBoard=" + messageBoard +
                ", weChat=" + weChat +
                ", postBar=" + postBar +
                ", microBlog=" + microBlog +
                ", blog=" + blog +
                ", microVideo=" + microVideo +
                ", mobileMedia=" + mobileMedia +
                '}';
    }
}
