package com.example.jlzg.presenter;

/**
 * Each constant names one request type. Keep every value distinct, since two tasks sharing a
 * number could not be told apart.
 */
public interface TaskNo {
    //用户模块
    int login = 1000;//登录
    int getUserId = 1001;//获取用户ID
    int register = 1002;//注册2：成功，3：已存在
    int confirmCode = 1003;// 验证码，只适合注册阶段的验证码，找回密码的另外有api
    int registerLogin = 1004;//注册→自动点击登录
    int findPwd = 1005;//找回密码
    int checkFindPwdCode = 1006;//验证找回密码验证码成功
    int getUserInfo = 1007;//获取用户信息
    int bindIdCard = 1008;//绑定身份证
    int userConfirm = 1009;//明确用户所属
    int setUserName = 1010;//保存用户名
    int setUserProfile = 1011;//保存个人信息：备注（自我描述）、性别、年龄、三级分类
    int setUrlSetNick = 1012;//保存呢称
    int setUrlUserAvatarSet = 1013;//保存头像
    int hccDataRank = 1014;//获取健康币前三排名
    int hccDataGet = 1015;//获取健康币主页信息
    /**
     * 1097–1099 sit apart from the 1000–1015 block. The next free user code is 1016.
     */
    int phoneChangeConfirmCode = 1097;//改绑手机验证码
    int changePassword = 1098;//修改密码
    int changePhone = 1099;//改绑手机保存


    //服务商模块
    int spget = 1206;//服务商查询
    int spextset = 1212;//服务商扩展设置
    int spset = 1213;//服务商设置
    int spapply = 1215;//服务商申请上架
    int spworktimeset = 1214;//服务商工作时间加入T_SP_DOCTOR_SCHEDULE
    int drugrecadd = 1217;//开收据
    int drugrecquery = 1216;//查询电子收据
    int getquestionnaire = 1218;// 获取问卷
    int sproleget = 1201;//服务商员工查询
    int sproleextget = 1204;//服务商员工扩展查询
    int sproleset = 1219;//服务商员工保存
    int sproleworktimeset = 1220;//工作时间加入T_SP_DOCTOR_SCHEDULE
    int sproleorderpriceset = 1221;//设置价格和订单类型
    int sproleextset = 1222;//服务商员工电话、邮箱等扩展信息
    int spadminorderlistget = 1202;//订单查询
    int spadminorderlistgetph = 1227;//电话号码查询订单
    int spadminbindlistget = 1208;//申请绑定查询
    int sprolebindget = 1205;//电话号码查询绑定关系
    int spadminbindsign = 1209;//绑定确认
    int sproleadminordersign = 1207;//处理订单
    int sproleadminorderlistget = 1203;//处理码查询订单
    int usersprolejudge = 1211;//医生身份验证
    int sprolebindadd = 1210;//申请绑定
    int AddNewDrugRequest = 1226;//GSP订单申请
    int druginfoGet = 1225;//提供给药品接口的查询接口
    int sproleapply = 1223;//一键申请
    int spadminbindmark = 1224;//绑定删除

    int usergetidbyak = 1228;//根据USERKEY查询ID
    int usersproleprivget = 1229;//根据药品查its

    //检测模块用接口
    int getFileId = 1230;//为提交检测获取1个fileid
    int uploadDoctorQualifyPic = 1231;//上传医师【主执业】资格证
    int uploadDoctorLicensePic = 1232;//上传医师执业证
    int uploadDoctorHoldsPic = 1233;//上传医师手持证件照
    int uploadClinicBusinessLicensePic = 1234;//上传诊所营业执照
    int uploadClinicPermissionLicensePic = 1235;//上传诊所诊所执业许可证
    int uploadDrugBusinessLicensePic = 1236;//药房营业执照

    int uploadDrugPermissionLicensePic = 1237;//1阅读授权书后，上传首营企业的药品经营许可证扫描件
    int uploadDrugGspLicensePic = 1238;//4.gsp证书扫描件

    //打包10张图片
    int uploadMedcineOnePic = 1239;
    int uploadMedcineTwoPic = 1240;//打包3模块检测用接口
    int uploadMedcineThreePic = 1241;//打包3模块检测用接口
    int uploadMedcineFouePic = 1242;//打包4模块检测用接口

}
