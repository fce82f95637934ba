/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method binds a relative path to
 * an HTTP verb and returns a Call<JSONObject> that does nothing until it is executed or enqueued.
 * GET methods send their arguments as @Query parameters. Methods marked @FormUrlEncoded send them
 * as @Field form body entries, and uploadOssFile sends a multipart body with its type as a query
 * parameter. When a reply is handed to HttpCallback, that class decodes the body text and wraps it
 * in BaseCallModel; for non-POST calls it also caches the body under the full request URL, so
 * query values decide the cache key too.
 */
package com.evrovo.fhyy.framework.server;

import org.json.JSONObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 获取经验数据
     */
    @GET("v2/common/getExpData")
    Call<JSONObject> getExpData();

    /**
     * 查询横幅
     */
    @GET("v2/common/queryBanner")
    Call<JSONObject> queryBanner(@Query("type") String type, @Query("position") String position);

    /**
     * 查询微课包
     */
    @GET("v2/weiClass/queryList")
    Call<JSONObject> queryWeiClassList(@Query("seriesId") String seriesId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 查询我的微课课程
     */
    @GET("v2/weiClass/queryMyClass")
    Call<JSONObject> queryMyWeiClasses(@Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 查询微课课程评论
     */
    @GET("v2/weiClass/queryClassComments")
    Call<JSONObject> queryClassComments(@Query("weiClassId") String weiClassId, @Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 查询微课课时
     */
    @GET("v2/weiClass/queryClassChapter")
    Call<JSONObject> queryClassChapters(@Query("weiClassId") String weiClassId, @Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 查询会员权限
     */
    @GET("v2/common/queryVIPRight")
    Call<JSONObject> queryVipRights();

    /**
     * 查询微课课程学习进度
     */
    @GET("v2/weiClass/countProgress")
    Call<JSONObject> countWeiClassProgress(@Query("weiClassIds") String[] weiClassIds, @Query("userId") String userId);

    /**
     * 根据小节Id查询对应的练习
     */
    @GET("v2/weiClass/queryExerciseByChapterId")
    Call<JSONObject> queryExerciseByChapterId(@Query("chapterId") String chapterId);

    /**
     * 获取用户信息
     */
    @GET("v2/login/getMyInfo")
    Call<JSONObject> getUserInfo(@Query("userId") String userId);

    /**
     * 获取老师端Luck页面内容
     */
    @GET("common/getLuckHtmlByTeacher")
    Call<JSONObject> getLuckHtmlForTeacher();

    /**
     * 获取学生端Luck页面内容
     */
    @GET("common/getLuckHtmlByStudent")
    Call<JSONObject> getLuckHtmlForStudent();

    /**
     * 写入配音
     */
    @FormUrlEncoded
    @POST("v2/znq2018/submitDubbing")
    Call<JSONObject> submitDubbing(@Field("mp3Url") String mp3Url, @Field("dubbingId") String dubbingId, @Field("score") String score, @Field("userId") String userId);

    /**
     * 查询配音列表
     */
    @GET("v2/znq2018/queryDubbing")
    Call<JSONObject> queryDubbing();

    /**
     * 查询他人配音
     */
    @GET("v2/znq2018/queryUserDubbing")
    Call<JSONObject> queryUserDubbing(@Query("orderBy") String orderBy, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("dubbingId") String dubbingId);

    /**
     * 查询我的配音
     */
    @GET("v2/znq2018/queryMyDubbing")
    Call<JSONObject> queryMyDubbing(@Query("userId") String userId, @Query("dubbingId") String dubbingId);

    /**
     * 查询我的点赞
     */
    @GET("v2/znq2018/queryMyLike")
    Call<JSONObject> queryMyLike(@Query("userIds") String userIds);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("v2/znq2018/like")
    Call<JSONObject> likeDubbing(@Field("userId") String userId, @Field("dubbingUserId") String dubbingUserId);

    /**
     * 增加听他人配音次数
     */
    @FormUrlEncoded
    @POST("v2/znq2018/listen")
    Call<JSONObject> listenDubbing(@Field("userId") String userId, @Field("dubbingUserId") String dubbingUserId);

    /**
     * 抽奖
     */
    @FormUrlEncoded
    @POST("v2/activity/znqLuckOne")
    Call<JSONObject> drawZnqLuck(@Field("userId") String userId, @Field("dubbingId") String dubbingId);

    /**
     * 微课课程范围进度查询
     */
    @GET("v2/weiClass/queryClassProgress")
    Call<JSONObject> queryClassProgress(@Query("weiClassIds") String weiClassIds, @Query("userId") String userId);

    /**
     * 更新微课课程学习进度
     */
    @FormUrlEncoded
    @POST("v2/weiClass/updateProgress")
    Call<JSONObject> updateWeiClassProgress(@Field("userId") String userId, @Field("chapterId") String chapterId, @Field("weicalssId") String weicalssId,
                                            @Field("status") String status,
                                            @Field("startDate") String startDate, @Field("times") String times);


    /**
     * 收藏微课课程
     */
    @FormUrlEncoded
    @POST("v2/weiClass/collectClass")
    Call<JSONObject> collectWeiClass(@Field("userId") String userId, @Field("weiClassId") String weiClassId);


    /**
     * 取消收藏微课课程
     */
    @FormUrlEncoded
    @POST("v2/weiClass/cancelCollectClass")
    Call<JSONObject> cancelCollectWeiClass(@Field("userId") String userId, @Field("weiClassId") String weiClassId);

    /**
     * 查询我的收藏课程
     */
    @GET("v2/weiClass/queryCollectClass")
    Call<JSONObject> queryCollectedWeiClasses(@Query("userId") String userId, @Query("weiclassId") String weiclassId);

    /**
     * 查询我购买微课课程的数量
     */
    @GET("v2/weiClass/getMyBuyNum")
    Call<JSONObject> getMyBuyCount(@Query("userId") String userId, @Query("weiclassId") String weiclassId);

    /**
     * 获取广告信息
     */
    @GET("v2/common/getAdvData")
    Call<JSONObject> getAdvData(@Query("puserType") String puserType);

    /**
     * 查询相关课程
     */
    @GET("v2/weiClass/queryRelationClass")
    Call<JSONObject> queryRelatedClasses(@Query("weiClassId") String weiClassId);

    /**
     * 添加学习次数
     */
    @FormUrlEncoded
    @POST("v2/weiClass/addViewNum")
    Call<JSONObject> addViewNum(@Field("userId") String userId, @Field("weiClassId") String weiClassId, @Field("chapterId") String chapterId);

    /**
     * 查询试卷下载
     */
    @GET("v2/common/queryTestPaperDownloads")
    Call<JSONObject> queryTestPaperDownloads(@Query("bookId") String bookId, @Query("type") String type);

    /**
     * 获取课本列表（课本切换）
     */
    @GET("book/list")
    Call<JSONObject> getBookList(@Query("bookType") String bookType, @Query("gradeId") String gradeId);

    /**
     * 查询资讯列表
     */
    @GET("v2/common/queryAppNews")
    Call<JSONObject> queryNewsList(@Query("types") String types, @Query("keyword") String keyword, @Query("orderBy") String orderBy, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 保存地址
     */
    @FormUrlEncoded
    @POST("v2/login/saveAddress")
    Call<JSONObject> saveAddress(@Field("openId") String openId, @Field("userId") String userId, @Field("province") String province, @Field("city") String city, @Field("address") String address);

    /**
     * 添加学生作业完成记录
     */
    @FormUrlEncoded
    @POST("v2/homework/submit")
    Call<JSONObject> submitHomework(@Field("type") String type, @Field("userId") String userId, @Field("images") String images,
                                    @Field("vedios") String vedios, @Field("audios") String audios, @Field("results") String results,
                                    @Field("tf") String tf, @Field("detailId") String detailId, @Field("homeworkId") String homeworkId, @Field("moduleId") String moduleId);

    /**
     * 老师删除作业
     */
    @FormUrlEncoded
    @POST("v2/homework/deleteHomeworkById")
    Call<JSONObject> deleteHomework(@Field("userId") String userId, @Field("homeworkIds") String[] homeworkIds, @Field("clazzIds") String[] clazzIds);

    /**
     * 清除错题
     */
    @FormUrlEncoded
    @POST("v2/error/subject/remove")
    Call<JSONObject> removeErrorSubject(@Field("status") int status, @Field("puserId") String puserId,
                                        @Field("idList") String... idList);

    /**
     * 获取错题书名称列表
     */
    @GET("v2/error/subject/chepList")
    Call<JSONObject> queryErrorChepList(@Query("bookId") String bookId, @Query("puserId") String puserId, @Query("moduleId") String moduleId);

    /**
     * 获取错题
     */
    @GET("v2/error/subject/list")
    Call<JSONObject> queryErrorSubjects(@Query("bookId") String bookId, @Query("puserId") String puserId, @Query("moduleId") String moduleId, @Query("parentId") String parentId);

    /**
     * 收藏错题
     */
    @FormUrlEncoded
    @POST("v2/error/subject/collectionError")
    Call<JSONObject> collectErrorSubjects(@Field("bookId") String bookId, @Field("parentId") String parentId, @Field("puserId") String puserId, @Field("moduleId") String moduleId,
                                          @Field("idList") String... idList);

    /**
     * 查询主题
     */
    @GET("v2/common/queryThemes")
    Call<JSONObject> queryThemes(@Query("subjectId") String subjectId, @Query("moduleId") String moduleId, @Query("keyword") String keyword, @Query("orderBy") String orderBy, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 老师发布作业
     */
    @FormUrlEncoded
    @POST("v2/homework/publish")
    Call<JSONObject> publishHomework(@Field("userId") String userId, @Field("type") String type, @Field("contentJson") String contentJson,
                                     @Field("clazzIds") String[] clazzIds, @Field("leaveMessages") String[] contents, @Field("start_time") String startTime,
                                     @Field("end_time") String endTime);

    /**
     * 查询学生作业
     */
    @GET("v2/homework/queryByStudent")
    Call<JSONObject> queryHomeworkByStudent(@Query("type") String type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("clazzId") String clazzId, @Query("userId") String userId);

    /**
     * 查询作业包
     */
    @GET("v2/homework/queryPackage")
    Call<JSONObject> queryHomeworkPackage(@Query("type") String type, @Query("bookId") String bookId, @Query("moduleIds") String moduleIds);

    /**
     * 老师创建作业
     */
    @FormUrlEncoded
    @POST("v2/homework/create")
    Call<JSONObject> createHomework(@Field("teacherId") String teacherId, @Field("title") String title, @Field("content") String content,
                                    @Field("canSubmitAudio") String canSubmitAudio, @Field("canSubmitPic") String canSubmitPic, @Field("canSubmitVedio") String canSubmitVedio);

    /**
     * 查询公共字典
     */
    @GET("v2/common/querySysDic")
    Call<JSONObject> querySysDic(@Query("types") String... types);

    /**
     * 学生查询作业详情
     */
    @GET("v2/homework/getDetailByStudent")
    Call<JSONObject> getHomeworkDetailByStudent(@Query("homeworkId") String homeworkId, @Query("userId") String userId);

    /**
     * 老师查询作业详情
     */
    @GET("v2/homework/getDetailByTeacher")
    Call<JSONObject> getHomeworkDetailByTeacher(@Query("homeworkId") String homeworkId);

    /**
     * 获取老师总作业数
     */
    @GET("v2/homework/queryCountByTeacher")
    Call<JSONObject> queryHomeworkCountByTeacher(@Query("type") String type, @Query("userId") String userId);

    /**
     * 老师查询作业包完成情况
     */
    @GET("v2/homework/queryPackageFinishByTeacher")
    Call<JSONObject> queryPackageFinishByTeacher(@Query("type") String type, @Query("userId") String userId);

    /**
     * 查询所有模块
     */
    @GET("v2/common/queryAllModules")
    Call<JSONObject> queryAllModules(@Query("userId") String userId);

    /**
     * 查询错题模块数量
     */
    @GET("v2/error/subject/moduleCounts")
    Call<JSONObject> queryModuleCounts(@Query("puserId") String puserId);

    /**
     * 根据科目查询模块
     */
    @GET("v2/common/queryModulesBySubjectId")
    Call<JSONObject> queryModulesBySubjectId(@Query("subjectId") String subjectId);

    /**
     * 老师查询某个班级的作业
     */
    @GET("v2/homework/queryClassPackageFinishByTeacher")
    Call<JSONObject> queryClassPackageFinishByTeacher(@Query("type") String type, @Query("classId") String classId);

    /**
     * 老师查询某个学生的作业完成情况
     */
    @GET("v2/homework/queryStudentPackageFinishByTeacher")
    Call<JSONObject> queryStudentPackageFinishByTeacher(@Query("type") String type, @Query("studentId") String studentId);

    /**
     * 老师查询某个作业的完成情况
     */
    @GET("v2/homework/queryDetailFinishByTeacher")
    Call<JSONObject> queryDetailFinishByTeacher(@Query("homeworkId") String homeworkId, @Query("studentId") String studentId);

    /**
     * 获取作业包
     */
    @GET("v2/homework/getPackage")
    Call<JSONObject> getHomeworkPackage(@Query("homeworkPackageId") String homeworkPackageId);

    /**
     * 学生查询作业包完成率
     */
    @GET("v2/homework/queryPackageFinishRateByStudent")
    Call<JSONObject> queryPackageFinishRateByStudent(@Query("type") String type, @Query("clazzId") String clazzId, @Query("userId") String userId);

    /**
     * 学生查询(模块的)作业提交情况
     */
    @GET("v2/homework/queryFinishByStudent")
    Call<JSONObject> queryFinishedHomeworksByStudent(@Query("homeworkIds") String homeworkIds, @Query("userId") String userId);

    /**
     * 查询提问
     */
    @GET("v2/homework/queryQuestion")
    Call<JSONObject> queryHomeworkQuestion(@Query("type") String type, @Query("bookId") String bookId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 学生查询作业完成详情
     */
    @GET("v2/homework/queryDetailFinishByStudent")
    Call<JSONObject> queryDetailFinishByStudent(@Query("homeworkId") String homeworkId, @Query("userId") String userId);

    /**
     * 查询我的问题
     */
    @GET("v2/homework/queryMyQuestion")
    Call<JSONObject> queryMyQuestions(@Query("type") String type, @Query("userId") String userId);

    /**
     * 获取我的会员申请
     */
    @GET("v2/common/getMyVIPApply")
    Call<JSONObject> getMyVipApply(@Query("userId") String userId);

    /**
     * 申请会员
     */
    @FormUrlEncoded
    @POST("v2/common/applyVIP")
    Call<JSONObject> applyVip(@Field("userId") String userId, @Field("name") String name, @Field("school") String school, @Field("mobile") String mobile, @Field("photoUrl") String photoUrl,
                              @Field("teacherQuaUrl1") String teacherQuaUrl1, @Field("teacherQuaUrl2") String teacherQuaUrl2, @Field("book") String book, @Field("teacherTitle") String teacherTitle);

    /**
     * 更新模块状态
     */
    @FormUrlEncoded
    @POST("v2/common/updateModuleStatus")
    Call<JSONObject> updateModuleStatus(@Field("moduleId") String moduleId, @Field("userId") String userId);

    /**
     * 查询模块状态（红点标志，attributes 中为 {模块: 是否有新消息}）
     */
    @GET("v2/common/queryModuleStatus")
    Call<JSONObject> getFlagMap(@Query("userId") String userId);


    /**
     * 移动端绑定登录手机
     */
    @FormUrlEncoded
    @POST("user/bandLoginPhone")
    Call<JSONObject> bindLoginPhone(@Field("puserId") String puserId, @Field("newPhone") String newPhone,
                                    @Field("verifyCode") String verifyCode, @Field("password") String password);

    /**
     * 微信支付添加货币
     */
    @FormUrlEncoded
    @POST("currencyChange/wxpayAdd")
    Call<JSONObject> wxpayAdd(@Field("params") String params);

    /**
     * 支付宝支付添加货币
     */
    @FormUrlEncoded
    @POST("currencyChange/alipayAdd")
    Call<JSONObject> alipayAdd(@Field("params") String params);

    /**
     * 获取用户所有的中奖信息
     */
    @GET("v2/activity/queryMyLuckRecord")
    Call<JSONObject> queryMyLuckRecord(@Query("type") String type, @Query("userId") String userId,
                                       @Query("luckType") String luckType, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * 提交中奖地址
     */
    @FormUrlEncoded
    @POST("v2/activity/submitAddress")
    Call<JSONObject> submitAddress(@Field("id") String id, @Field("address") String address,
                                   @Field("receiver") String receiver, @Field("phone") String phone, @Field("note") String note,
                                   @Field("userId") String userId);

    /**
     * 第三方账号绑定
     */
    @FormUrlEncoded
    @POST("v2/login/bindThirdParty")
    Call<JSONObject> bindThirdParty(@Field("puserId") String puserId, @Field("userId") String userId, @Field("clientId") String clientId, @Field("platform") String platform, @Field("unionId") String unionId);

    /**
     * 上传文件到应用服务器（代替 OSS 存储），obj 为文件地址
     */
    @Multipart
    @POST("oss/upload")
    Call<JSONObject> uploadOssFile(@Query("type") String type, @Part MultipartBody.Part file);
}
