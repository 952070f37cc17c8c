/*
 * Holds the server base URL, the success code and the endpoint URLs, each formed by appending a
 * .do path to BASE_URL. BASE_URL is fixed when the class is first loaded, because the system
 * property is read once: with -Dnorbetor.port=9000 it ends in :9000/, without the property it ends
 * in :18080/, and setting the property later changes nothing.
 */
package com.norbetor.constant;

/**
 * 接口地址
 */
public class NetApi {

    /**
     * 服务器地址：本机上的替身服务器（stubs/server），端口可由系统属性 norbetor.port 指定
     */
    public static final String BASE_URL = "http://127.0.0.1:" + System.getProperty("norbetor.port", "18080") + "/";

    /**
     * This is an int, while FollowingMeFragment checks the response code as the String "0".
     */
    public static final int REQUEST_SUCCESS = 0;

    //用户
    public static final String Login = BASE_URL + "login.do";
    /**
     * Each constant is concatenated at class load; for example, Register becomes BASE_URL followed
     * by register.do.
     */
    public static final String Register = BASE_URL + "register.do";
    public static final String SearchStudent = BASE_URL + "searchStudent.do";
    public static final String BusinessList = BASE_URL + "businessList.do";
    public static final String CheckStudent = BASE_URL + "checkStudent.do";
    public static final String ForgetPassword = BASE_URL + "forgetPassword.do";
    public static final String CheckPhoneIsRegister = BASE_URL + "checkPhoneIsRegister.do";
    public static final String MyUserInfo = BASE_URL + "myUserInfo.do";
    //消息
    public static final String MyNotice = BASE_URL + "myNotice.do";
    public static final String ReadNotice = BASE_URL + "readNotice.do";
    //搜索
    public static final String MAINSEARCH = BASE_URL + "mainSearch.do";
    //圈子
    public static final String JOINCIRCLE = BASE_URL + "joinCircle.do";
    public static final String EXITCIRCLE = BASE_URL + "exitCircle.do";
    public static final String CREATE_CIRCLE = BASE_URL + "createCircle.do";
    public static final String My_Cricle_List = BASE_URL + "myAndOtherCircle.do";
    //关注
    public static final String ADDATTENTION = BASE_URL + "addAttention.do";
    public static final String CANCELATTENTION = BASE_URL + "cancelAttention.do";
    /**
     * Add_Attention equals ADDATTENTION and Cancel_Attention equals CANCELATTENTION character for
     * character, so both names reach the same endpoints.
     */
    public static final String Add_Attention = BASE_URL + "addAttention.do";
    public static final String Cancel_Attention = BASE_URL + "cancelAttention.do";
    //发布
    public static final String Add_Parise = BASE_URL + "commentPraise.do";
    public static final String Parise_List = BASE_URL + "praiseList.do";
    public static final String Message_Detail = BASE_URL + "getMessageDetail.do";
    public static final String Search_PublishMsg = BASE_URL + "searchPublishMsg.do";
    public static final String Question_CommentList = BASE_URL + "messageCommentList.do";
    public static final String Publish_Permission_List = BASE_URL + "permissionsList.do";
    public static final String Topic_Publish = BASE_URL + "publishMessage.do";
}
