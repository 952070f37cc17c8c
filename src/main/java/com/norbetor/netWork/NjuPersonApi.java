/*
 * Declares the server's endpoints as a Retrofit service interface: Retrofit builds an
 * implementation in which each method turns its arguments into one POST to a path relative to the
 * configured base URL. Each method returns an RxJava Observable that parses the reply into the
 * named bean. Most calls carry their arguments in the URL query string, while a few send
 * form-encoded fields or multipart parts in the body. With RxJava's call adapter, nothing is sent
 * until the Observable is subscribed, and each subscription issues its own request.
 */
package com.norbetor.netWork;

import com.norbetor.bean.BaseBean;
import com.norbetor.bean.PermissionListBean;
import com.norbetor.bean.answer.AnswerQuestionDetailBean;
import com.norbetor.bean.answer.AnswerQuestionListBean;
import com.norbetor.bean.answer.HotAnswerBean;
import com.norbetor.bean.answer.QuestionSelectTypeBean;
import com.norbetor.bean.apply.ActivityApplyBean;
import com.norbetor.bean.circle.CircleDetailBean;
import com.norbetor.bean.circle.FaceCircleBean;
import com.norbetor.bean.circle.OtherCircleBean;
import com.norbetor.bean.comment.DetailCommentBean;
import com.norbetor.bean.main.FirstPageBean;
import com.norbetor.bean.main.MessageDetailBean;
import com.norbetor.bean.main.MyDraftBean;
import com.norbetor.bean.main.PublishListBean;
import com.norbetor.bean.message.MyCommentBean;
import com.norbetor.bean.msg.AnswerQueToMeBean;
import com.norbetor.bean.msg.AnswerToMeInMessageBean;
import com.norbetor.bean.msg.ContactsBean;
import com.norbetor.bean.msg.MyAnswerToMessageBean;
import com.norbetor.bean.msg.MyPrivateMessageBean;
import com.norbetor.bean.msg.MyQueAnswerBean;
import com.norbetor.bean.msg.NoticeDetaiBean;
import com.norbetor.bean.msg.NoticeListBean;
import com.norbetor.bean.praise.DetailPraiseBean;
import com.norbetor.bean.questionAnswer.CollectionQuestionBean;
import com.norbetor.bean.search.BrowseBean;
import com.norbetor.bean.user.ActivityListBean;
import com.norbetor.bean.user.BusinessListBean;
import com.norbetor.bean.user.CircleBean;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.bean.user.MyActivityListBean;
import com.norbetor.bean.user.MyBlackNameBean;
import com.norbetor.bean.user.MyCollectBean;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.bean.user.RecommendBean;
import com.norbetor.bean.user.ShieldListBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface NjuPersonApi {
    @FormUrlEncoded
    @POST("register.do")
    Observable<BaseBean> Register(@FieldMap Map<String,Object> map);

    /**
     * The part name carries embedded quotes: Retrofit writes the header as form-data; name="...",
     * so this name produces name="file"; filename="image.jpg", and the upload always arrives as a
     * file called image.jpg. fileName travels as its own separate part, and userId stays in the
     * query string outside the multipart body.
     */
    @POST("updateHeadImg.do")
    @Multipart
    Observable<BaseBean> uploadPhoto(@Query("userId") String userId,
                                     @Part("fileName") String fileName,
                                     @Part("file\"; filename=\"image.jpg") RequestBody file);

    /**
     * Fields come from a String-to-String map, so the caller must supply every value already as
     * text; as with Register, a null key or value makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("updateUser.do")
    Observable<BaseBean> UpdateUserInfo(@FieldMap Map<String,String> map);

    //查询个人用户信息
    @POST("myUserInfo.do")
    Observable<PersonInfoBean> getUserInfo(@Query("userId") String userId,@Query("id") String id);
    //发布首页
    @POST("searchPublishMsg.do")
    Observable<FirstPageBean> getFirstPageData(@Query("page") int page, @Query("rows") int rows, @Query("type") String type,
                                               @Query("userId") String userId, @Query("circleId") String circleId,
                                               @Query("city") String city);

    //首页详情
    @POST("getMessageDetail.do")
    Observable<MessageDetailBean> getMessageDetail(@Query("userId") String userId, @Query("msgId") String msgId);

    //首页删除
    @POST("deletePublish.do")
    Observable<BaseBean> DeletePublish(@Query("userId") String userId, @Query("msgId") int msgId);

    //点赞
    @POST("answerPraise.do")
    Observable<BaseBean> AnswerPraise(@Query("userId") String userId,@Query("answerId") String answerId, @Query("type")String type);
    //评论点赞
    @POST("commentPraise.do")
    Observable<MessageDetailBean> CommentPraise(@Query("userId") String userId,@Query("commentId") String commentId);

    /**
     * This method and getCircleDetailListInfo post to the same circlePublishMsg.do path. This
     * variant adds msgType and parses the reply as ActivityListBean. Its parameter order (userId,
     * circleId, page, rows) differs from getFirstPageData (page, rows, then type and userId), so
     * positional calls must follow each signature exactly.
     */
    @POST("circlePublishMsg.do")
    Observable<ActivityListBean> getActivityList(@Query("userId") String userId, @Query("circleId") String circleId,
                                                 @Query("page") int page, @Query("rows") int rows,
                                                 @Query("msgType") String msgType);

    /**
     * Same path as getActivityList, but no msgType parameter is ever sent, and the reply is parsed
     * as FirstPageBean, the bean the home feed also uses, so the two calls can evolve their
     * parsing separately.
     */
    @POST("circlePublishMsg.do")
    Observable<FirstPageBean> getCircleDetailListInfo(@Query("userId") String userId, @Query("circleId") String circleId,
                                               @Query("page") int page, @Query("rows") int rows);

    //关注
    @POST("addAttention.do")
    Observable<BaseBean> AddATTENTION(@Query("userId") String userId, @Query("id") String id);

    //取消关注
    @POST("cancelAttention.do")
    Observable<BaseBean> cancelAtttention(@Query("userId") String userId,@Query("id") String id);
    //发布
    @Multipart
    @POST("publishMessage.do")
    Observable<BaseBean> publishMessage(@PartMap() Map<String, RequestBody> map,
                                      @PartMap()  Map<String, RequestBody> fileMap);

    //活动列表
    @POST("acUserList.do")
    Observable<ActivityApplyBean> acUserList(@Query("userId") String userId,
                                             @Query("acId") String acId);

    //问题回答列表
    @POST("questionAnswer.do")
    Observable<AnswerQuestionListBean> GetAnswerQuestionList(@Query("queId") String queId, @Query("userId") String userId, @Query("page") String page, @Query("rows") String rows);

    //问题详情
    @POST("readQuestion.do")
    Observable<AnswerQuestionDetailBean> GetQuestionDetail(@Query("queId") String queId, @Query("userId") String userId);

    //所有问题
    @POST("questionList.do")
    Observable<HotAnswerBean> QuestionList(@Query("page") int page, @Query("rows") int rows);

    //问题回答
    @FormUrlEncoded
    @POST("addAnswer.do")
    Observable<BaseBean> AddAnswer(@FieldMap Map<String, String> map);

    //添加问题
    @Multipart
    @POST("addQuestion.do")
    Observable<BaseBean> addQuestion(@PartMap() Map<String, RequestBody> map, @PartMap() Map<String, RequestBody> fileMap);

    //获取标签
    @POST("getTypeList.do")
    Observable<QuestionSelectTypeBean> QuestionSelectType(@Query("type") String type);

    ///通知列表
    @POST("myNotice.do")
    Observable<NoticeListBean> MyNotice(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    //屏蔽列表
    @POST("myShieldList.do")
    Observable<ShieldListBean> MyShieldList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    //评论列表
    @POST("messageCommentList.do")
    Observable<DetailCommentBean> commentList(@Query("msgId") String msgId, @Query("page") int page,
                                              @Query("rows") int rows);

    //点赞列表
    @POST("praiseList.do")
    Observable<DetailPraiseBean> praiseList(@Query("articleId") String articleId, @Query("page") int page,
                                            @Query("rows") int rows);

    //获取所有商家
    @POST("businessList.do")
    Observable<BusinessListBean> getBusinessList();

    //删除评论
    @POST("deleteMsgComment.do")
    Observable<BaseBean> DeleteComment(@Query("coId") int coId);

    //申请书管委会
    @POST("applyCirclNotice.do")
    Observable<BaseBean> ApplyCircleNotice(@Query("userId") String userId,
                                           @Query("circleId") String circleId,
                                           @Query("noticeContent") String noticeContent);

    //获取圈子详情
    @POST("getCircleDetail.do")
    Observable<CircleDetailBean> getCirlceDetailUserInfo(@Query("userId") String userId,
                                                         @Query("circleId") String circleId
    );

    //我的问题回答列表
    @POST("myAnswerToQue.do")
    Observable<MyQueAnswerBean> MyQueAnswer(@Query("userId") String userId, @Query("page") String page, @Query("rows") String rows);

    //我的消息回答列表
    @POST("myAnswerToMessage.do")
    Observable<MyAnswerToMessageBean> MyAnswerToMessage(@Query("userId") String userId, @Query("page") String page, @Query("rows") String rows);

    //回答删除接口
    @POST("deleteAnswer.do")
    Observable<BaseBean> DeleteAnswer(@Query("answerId") int answerId);

    //我的评论列表
    @POST("myComment.do")
    Observable<MyCommentBean.DataBean> MyComment(@Query("userId") String userId, @Query("page") String page, @Query("rows") String rows);

    //处理通知关注；
    @POST("updateCircleMember.do")
    Observable<BaseBean> UpdateCircleMember(@Query("circleId") String circleId,
                                            @Query("circleUserId") int circleUserId,
                                            @Query("type") String type);


    /**
     * acId comes before userId here and in cancelActivity, the reverse of most methods that take
     * userId first. Both are Strings, so swapping them still compiles, and a null one is silently
     * left out of the query.
     */
    @POST("applyActivity.do")
    Observable<BaseBean> applyActivity(@Query("acId") String acId,@Query("userId") String userId);

    //不在看
    @POST("addOrDelShield.do")
    Observable<BaseBean> addOrDelShield(@Query("userId")String userIId, @Query("id") String id,
                                        @Query("type") String type);

    /**
     * The parsed shape is fixed by the declared bean, not by the path. MyShieldList and
     * getMyBlackName both post to myShieldList.do yet parse into ShieldListBean and
     * MyBlackNameBean respectively, so changing one bean leaves the other call untouched. Here
     * type is a String and is dropped from the query when null.
     */
    @POST("myAndOtherCircle.do")
    Observable<CircleBean> getCirle(@Query("userId") String userId,
                                    @Query("type") String type);
    //读取通知详情
    @POST("readNotice.do")
    Observable<NoticeDetaiBean> NoticeDetail(@Query("circleNoticeId")String circleNoticeId);

    //处理申请通知
    @POST("handleApplyNotice.do")
    Observable<BaseBean> HandleApplyNotice(@Query("circleNoticeId") String circleNoticeId,@Query("type") String type);

    //记录收藏问题
    @POST("collectionQuestion.do")
    Observable<CollectionQuestionBean> CollectQuestion(@Query("userId") String userId, @Query("questionId") String questionId);

    //我的关注列表
    @POST("attentionList.do")
    Observable<ConcernBean> getConcern(@Query("userId") String userId,
                                       @Query("type") int type, @Query("page") int page,
                                       @Query("rows") int rows);

    //商家的发布列表
    @POST("myPublish.do")
    Observable<PublishListBean> getPublish(@Query("userId") String userId,@Query("id") String id,
                                           @Query("page") int page,
                                           @Query("rows") int rows);

    //商家的活动列表
    @POST("myActivityLists.do")
    Observable<MyActivityListBean> getMyActivityList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    //商家的草稿列表
    @POST("myDraftAcLists.do")
    Observable<MyDraftBean> getDraftList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    //获取收藏列表
    @POST("getCollectList.do")
    Observable<MyCollectBean> getMyCollect(@Query("userId") String userId,
                                           @Query("page")int page,
                                           @Query("rows")int rows);

    //我的黑名单
    @POST("myShieldList.do")
    Observable<MyBlackNameBean> getMyBlackName(@Query("userId") String userId,
                                               @Query("page")int page,
                                               @Query("rows")int rows);

    //我的私信列表
    @POST("minePrivateLetter.do")
    Observable<MyPrivateMessageBean> getPrivateMessage(@Query("userId")String userId,
                                                       @Query("passifUserId")String passifUserId,
                                                       @Query("page")int page,
                                                       @Query("rows")int rows
    );
    ///发送私信
    @FormUrlEncoded
    @POST("sendPrivateLetter.do")
    Observable<BaseBean> SendPrivateLetter(@FieldMap Map<String,String> map);

    //我的联系人
    @POST("mineContacts.do")
    Observable<ContactsBean> getContacts(@Query("userId") String userId,
                                       @Query("page") int page,
                                       @Query("rows") int rows
    );

    //面对面建群
    @POST("faceTofaceCircle.do")
    Observable<FaceCircleBean> getFaceToFaceCircle(@Query("userId") String userId,
                                                     @Query("code") String code,
                                              @Query("lg") String lg,
                                              @Query("lt") String lt,
                                                   @Query("ip") String ip
    );
    /**
     * Posts to searchCircleByPY.do with no parameters and parses the reply as BrowseBean. What is
     * fetched follows from the path, not the method name; getFaceToFaceCircle is the call that
     * sends faceTofaceCircle.do with code, location and ip.
     */
    @POST("searchCircleByPY.do")
    Observable<BrowseBean> faceTofaceCircle();
    //查找其他圈子
    @POST("findOtherCircle.do")
    Observable<OtherCircleBean> getOtherCircle();
    //批量关注
    @POST("addAttentionBatch.do")
    Observable<BaseBean> addAttentionBatch(@Query("initiativeUserId") String initUserId,
                                      @Query("passiveUserIds") String userIds2A
    );

    //未读用户数量
    @POST("selectNoSeeUserCount.do")
    Observable<BaseBean> getNoSeeUserCount(@Query("userId")String userId);

    @FormUrlEncoded
    @POST("updateAcInstruction.do")
    Observable<BaseBean> UpdateAcInstruction(@Field("msgId") String msgId, @Field("acId")
            String acId, @Field("acInstruction") String acInstruction);
    //相似同行的学生
    @POST("sameLevelStudentList.do")
    Observable<RecommendBean> SameLevelStudentList(@Query("userId") String userId);
    //举报用户和圈子
    @POST("reportCircleOrUser.do")
    Observable<BaseBean> ReportCircleOrUser(@Query("userId") String userId,
                                            @Query("passiveId") String passiveId,
                                            @Query("reportType") String reportType,
                                            @Query("reportReason") String reportReason);
    //添加或取消收藏
    @POST("addOrDelMyCollection.do")
    Observable<BaseBean> AddOrDelMyCollection(@Query("userId") String userId,
                                              @Query("collectType") String collectType,
                                              @Query("msgQueId") String msgQueId,
                                              @Query("type") String type);
    //同行联谊 其他权限列表
    @POST("permissionsList.do")
    Observable<PermissionListBean> getPermissionList(@Query("userId") String userId);
    //对我的回答列表 问题
    @POST("answerToMeInQue.do")
    Observable<AnswerQueToMeBean> AnswerQuetoMe(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);
    //对我的回答列表 消息
    @POST("answerToMeInMessage.do")
    Observable<AnswerToMeInMessageBean> AnswerToMeInMessage(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);


    //评论或回复
    @POST("commentFirst.do")
    Observable<BaseBean> CommentFirst(@QueryMap Map<String, String> map);

    //取消报名
    @POST("cancelActivity.do")
    Observable<BaseBean> cancelActivity(@Query("acId") String acId, @Query("userId") String userId);

    //退出圈子
    @POST("exitCircle.do")
    Observable<BaseBean> exitCircle(@Query("userId") String userId, @Query("circleId") String circleId);
}
