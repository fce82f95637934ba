package com.evrovo.fhyy.framework.server;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService2 extends ApiService {

    /**
     * 登录
     *
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("https://auth.service.example/phone/v2/login")
    Call<JSONObject> loginByPhone(@Field("username") String username, @Field("password") String password);

    /**
     * 登录
     *
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("https://auth.service.example/phone/login")
    Call<JSONObject> loginWithPageType(@Field("username") String username, @Field("password") String password, @Field("pageType") String pageType);

    /**
     * 学习模块-获取书配音
     *
     * @param puserId
     * @param bookId
     * @return
     */
    @GET("bookDubbing/list")
    Call<JSONObject> listDubbings(@Query("puserId") String puserId, @Query("bookId") String bookId);

    /**
     * 通用-添加用户配音信息
     *
     * @param puserId
     * @param resourceId
     * @return
     */
    @FormUrlEncoded
    @POST("bookDubbing/addDubbingUser")
    Call<JSONObject> addDubbingUser(@Field("puserId") String puserId, @Field("resourceId") String resourceId);

    /**
     * 通用-重置密码
     *
     * @param username
     * @param password
     * @param verifyCode
     * @return
     */
    @FormUrlEncoded
    @POST("user/verifyResetPass")
    Call<JSONObject> verifyResetPassword(@Field("username") String username, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * 通用-验证管理密码
     *
     * @param userId
     * @param password
     * @param enpassword
     * @return
     */
    @GET("user/verifyManagePassword")
    Call<JSONObject> verifyManagePassword(@Query("userId") String userId, @Query("password") String password, @Query("enpassword") String enpassword);

    /**
     * 通用-重置管理密码
     *
     * @param userId
     * @param password
     * @param phoneNo
     * @param verifyCode
     * @return
     */
    @FormUrlEncoded
    @POST("user/verifyResetManagePass")
    Call<JSONObject> verifyResetManagePassword(@Field("userId") String userId, @Field("password") String password, @Field("phoneNo") String phoneNo, @Field("verifyCode") String verifyCode);

    /**
     * 学习模块-获取书跟读
     *
     * @param bookId
     * @return
     */
    @GET("moduleListen/list")
    Call<JSONObject> listListenModules(@Query("bookId") String bookId);

    /**
     * 学习模块-获取视频列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleVideo/list")
    Call<JSONObject> listVideoModules(@Query("bookId") String bookId);

    /**
     * 学习模块-获取微课视频列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleVideo/listByMicro")
    Call<JSONObject> listMicroVideos(@Query("bookId") String bookId);

    /**
     * 学习模块-获取挑战详情列表
     *
     * @param recordId
     * @return
     */
    @GET("homework/findChallengeDetailList")
    Call<JSONObject> findChallengeDetails(@Query("recordId") String recordId);

    /**
     * 通用模块-微信登录交换token
     *
     * @param appId
     * @param secret
     * @param code
     * @param grant_type
     * @return
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<JSONObject> getWeixinAccessToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * 通用模块-获取微信的用户信息
     *
     * @param access_token
     * @param openid
     * @param lang
     * @param grant_type
     * @return
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Call<JSONObject> getWeixinUserInfo(@Query("access_token") String access_token, @Query("openid") String openid, @Query("lang") String lang, @Query("grant_type") String grant_type);

    /**
     * 个人中心模块-修改昵称
     *
     * @param userId
     * @param name
     * @param mpassword
     * @return
     */
    @FormUrlEncoded
    @POST("user/changeName")
    Call<JSONObject> changeName(@Field("userId") String userId, @Field("name") String name, @Field("mpassword") String mpassword);

    /**
     * 个人中心模块-修改邮箱
     *
     * @param userId
     * @param email
     * @param npassword
     * @return
     */
    @FormUrlEncoded
    @POST("user/changeEmail")
    Call<JSONObject> changeEmail(@Field("userId") String userId, @Field("email") String email, @Field("npassword") String npassword);

    /**
     * 个人中心模块-修改性别
     *
     * @param userId
     * @param sex
     * @param mpassword
     * @return
     */
    @FormUrlEncoded
    @POST("user/changeSex")
    Call<JSONObject> changeSex(@Field("userId") String userId, @Field("sex") String sex, @Field("mpassword") String mpassword);

    /**
     * 个人中心模块-修改登录密码
     *
     * @param userId
     * @param oldPass
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("user/changePass")
    Call<JSONObject> changePassword(@Field("userId") String userId, @Field("oldPass") String oldPass, @Field("password") String password);

    /**
     * 个人中心模块-修改管理密码
     *
     * @param userId
     * @param oldPass
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("user/changeManagePass")
    Call<JSONObject> changeManagePassword(@Field("userId") String userId, @Field("oldPass") String oldPass, @Field("password") String password);

    /**
     * 个人中心模块-修改登录手机号
     *
     * @param puserId
     * @param newPhone
     * @param password
     * @param verifyCode
     * @return
     */
    @FormUrlEncoded
    @POST("user/changeLoginPhone")
    Call<JSONObject> changeLoginPhone(@Field("puserId") String puserId, @Field("newPhone") String newPhone, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * 个人中心模块-添加意见反馈信息
     *
     * @param puserId
     * @param content
     * @param contact
     * @return
     */
    @FormUrlEncoded
    @POST("feedback/add")
    Call<JSONObject> addFeedback(@Field("puserId") String puserId, @Field("content") String content, @Field("contact") String contact);

    /**
     * 个人中心模块-获取意见反馈列表
     *
     * @param puserId
     * @return
     */
    @GET("feedback/getFeedbackList")
    Call<JSONObject> getFeedbackList(@Query("puserId") String puserId);

    /**
     * 个人中心模块-获取收藏资源
     *
     * @param puserId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("exp/getUserCollectResource")
    Call<JSONObject> getUserCollectedResources(@Query("puserId") String puserId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 个人中心模块-新注册用户
     *
     * @param username
     * @param password
     * @param userType
     * @param verifyCode
     * @return
     */
    @FormUrlEncoded
    @POST("https://auth.service.example/phone/register")
    Call<JSONObject> registerPhone(@Field("username") String username, @Field("password") String password, @Field("userType") String userType, @Field("verifyCode") String verifyCode);

    /**
     * 个人中心模块-第三方关联登录
     *
     * @param type
     * @param openId
     * @param nickname
     * @param headImgurl
     * @param gender
     * @return
     */
    @FormUrlEncoded
    @POST("https://auth.service.example/phone/v2/login/AssociatedLogin")
    Call<JSONObject> loginAssociated(@Field("type") String type, @Field("openId") String openId, @Field("nickname") String nickname, @Field("headImgurl") String headImgurl, @Field("gender") String gender);

    /**
     * 个人中心模块-修改第三方登录
     *
     * @param type
     * @param openId
     * @return
     */
    @FormUrlEncoded
    @POST("https://auth.service.example/phone/v2/login/saveType")
    Call<JSONObject> saveLoginType(@Field("type") String type, @Field("openId") String openId);

    /**
     * 个人中心模块-获取用户积分记录列表
     *
     * @param userId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("point/pointRecordlist")
    Call<JSONObject> getPointRecords(@Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 个人中心模块-修改用户积分规则
     *
     * @param userId
     * @param rule
     * @return
     */
    @FormUrlEncoded
    @POST("point/updatePoint")
    Call<JSONObject> updatePoint(@Field("userId") String userId, @Field("rule") String rule);

    /**
     * 个人中心模块-获取签到信息
     *
     * @param userId
     * @return
     */
    @GET("user/getSignInfo")
    Call<JSONObject> getSignInfo(@Query("userId") String userId);

    /**
     * 个人中心模块-上传用户头像
     *
     * @param userId
     * @param file
     * @return
     */
    @Multipart
    @POST("user/headUpload")
    Call<JSONObject> uploadUserHead(@Query("userId") String userId, @Part MultipartBody.Part file);

    /**
     * 个人中心模块-积分物品列表
     *
     * @param userId
     * @return
     */
    @GET("product/list")
    Call<JSONObject> listProducts(@Query("userId") String userId);

    /**
     * 个人中心模块-获取用户已兑换的物品列表
     *
     * @param userId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("product/exchangeLog")
    Call<JSONObject> getExchangeLog(@Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 个人中心模块-获取用户选择物品的收货地址
     *
     * @param userId
     * @param productId
     * @return
     */
    @GET("product/getExchangeContactInfo")
    Call<JSONObject> getExchangeContactInfo(@Query("userId") String userId, @Query("productId") String productId);

    /**
     * 个人中心模块-兑换物品
     *
     * @param userId
     * @param productId
     * @param receiver
     * @param provinceCode
     * @param provinceName
     * @param cityCode
     * @param cityName
     * @param districtCode
     * @param districtName
     * @param address
     * @param phone
     * @param note
     * @return
     */
    @FormUrlEncoded
    @POST("product/exchange")
    Call<JSONObject> exchangeProduct(@Field("userId") String userId,
                                     @Field("productId") String productId,
                                     @Field("receiver") String receiver,
                                     @Field("provinceCode") String provinceCode,
                                     @Field("provinceName") String provinceName,
                                     @Field("cityCode") String cityCode,
                                     @Field("cityName") String cityName,
                                     @Field("districtCode") String districtCode,
                                     @Field("districtName") String districtName,
                                     @Field("address") String address,
                                     @Field("phone") String phone,
                                     @Field("note") String note);

    /**
     * 个人中心模块-设置配音活动收货地址
     *
     * @param puserId
     * @param name
     * @param phone
     * @param provinceCode
     * @param provinceName
     * @param cityCode
     * @param cityName
     * @param districtCode
     * @param districtName
     * @param address
     * @param guideTeacher
     * @param schoolName
     * @param dubbingId
     * @return
     */
    @FormUrlEncoded
    @POST("bookDubbing/addDubbingUserContactInfo")
    Call<JSONObject> addDubbingContactInfo(@Field("puserId") String puserId,
                                           @Field("name") String name,
                                           @Field("phone") String phone,
                                           @Field("provinceCode") String provinceCode,
                                           @Field("provinceName") String provinceName,
                                           @Field("cityCode") String cityCode,
                                           @Field("cityName") String cityName,
                                           @Field("districtCode") String districtCode,
                                           @Field("districtName") String districtName,
                                           @Field("address") String address,
                                           @Field("guideTeacher") String guideTeacher,
                                           @Field("schoolName") String schoolName,
                                           @Field("dubbingId") String dubbingId);

    /**
     * 个人中心模块-获取配音活动收货地址
     *
     * @param puserId
     * @return
     */
    @GET("bookDubbing/getDubbingUserContactInfo")
    Call<JSONObject> getDubbingContactInfo(@Query("puserId") String puserId);

    /**
     * 个人中心模块-发送比赛表格到邮箱
     *
     * @param userId
     * @param email
     * @return
     */
    @GET("bookDubbing/sendCompetitionTable")
    Call<JSONObject> sendCompetitionTable(@Query("userId") String userId, @Query("email") String email);

    /**
     * 个人中心模块-通用，获取支付宝充值信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("currencyChange/alipayAdd")
    Call<JSONObject> addAlipayCurrency(@Field("params") String params);

    /**
     * 个人中心模块-通用，获取微信充值信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("currencyChange/wxpayAdd")
    Call<JSONObject> addWxpayCurrency(@Field("params") String params);

    /**
     * 班级管理模块-我加入的班级列表
     *
     * @param userId
     * @return
     */
    @GET("clazz/myclazzList")
    Call<JSONObject> listMyClazzes(@Query("userId") String userId);

    /**
     * 班级管理模块-创建班级
     *
     * @param userId
     * @param teacherName
     * @param clazzName
     * @param schoolName
     * @param remarks
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/create")
    Call<JSONObject> createClazz(@Field("userId") String userId,
                                 @Field("teacherName") String teacherName,
                                 @Field("clazzName") String clazzName,
                                 @Field("schoolName") String schoolName,
                                 @Field("remarks") String remarks);

    /**
     * 班级管理模块-修改班级信息
     *
     * @param clazzId
     * @param userId
     * @param clazzName
     * @param clazzDesc
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/modifyClazzInfo")
    Call<JSONObject> modifyClazzInfo(@Field("clazzId") String clazzId, @Field("userId") String userId, @Field("clazzName") String clazzName, @Field("clazzDesc") String clazzDesc);

    /**
     * 班级管理模块-获取班级代码信息
     *
     * @param clazzNo
     * @return
     */
    @GET("clazz/get")
    Call<JSONObject> getClazz(@Query("clazzNo") String clazzNo);

    /**
     * 班级管理模块-读取班级成员信息
     *
     * @param clazzNo
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("clazz/clazzMemberList")
    Call<JSONObject> getClazzMembers(@Query("clazzNo") String clazzNo, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 班级管理模块-删除班级成员
     *
     * @param clazzId
     * @param userIds
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/deleteClazzMember")
    Call<JSONObject> deleteClazzMember(@Field("clazzId") String clazzId, @Field("userIds") String userIds);

    /**
     * 班级管理模块-解散班级
     *
     * @param clazzNo
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/dismissClazz")
    Call<JSONObject> dismissClazz(@Field("clazzNo") String clazzNo, @Field("userId") String userId);

    /**
     * 班级管理模块-发布班级公告
     *
     * @param userId
     * @param content
     * @param clazzId
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/publishClazzNotice")
    Call<JSONObject> publishClazzNotice(@Field("userId") String userId, @Field("content") String content, @Field("clazzId") String clazzId);

    /**
     * 班级管理模块-读取班级公告
     *
     * @param clazzId
     * @return
     */
    @GET("clazz/getClazzNotice")
    Call<JSONObject> getClazzNotice(@Query("clazzId") String clazzId);

    /**
     * 班级管理模块-学生申请加入班级
     *
     * @param userId
     * @param studentName
     * @param clazzNo
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/joinClazz")
    Call<JSONObject> joinClazz(@Field("userId") String userId, @Field("studentName") String studentName, @Field("clazzNo") String clazzNo);

    /**
     * 班级管理模块-班级申请列表
     *
     * @param clazzId
     * @return
     */
    @GET("clazz/getApplyMemberList")
    Call<JSONObject> getApplyMemberList(@Query("clazzId") String clazzId);

    /**
     * 班级管理模块-审批学生加入班级
     *
     * @param studentId
     * @param clazzNo
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/approveJoinApply")
    Call<JSONObject> approveJoinApply(@Field("studentId") String studentId, @Field("clazzNo") String clazzNo, @Field("type") String type);

    /**
     * 班级管理模块-学生取消申请加入班级
     *
     * @param clazzId
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/cancelApply")
    Call<JSONObject> cancelClazzApply(@Field("clazzId") String clazzId, @Field("userId") String userId);

    /**
     * 班级管理模块-获得学生申请班级结果
     *
     * @param clazzNo
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("clazz/getStudentApplyStatus")
    Call<JSONObject> getStudentApplyStatus(@Field("clazzNo") String clazzNo, @Field("userId") String userId);

    /**
     * 作业模块-学生端作业模块
     *
     * @param userId
     * @param clazzId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("homework/getHomeworkList")
    Call<JSONObject> getHomeworkList(@Query("userId") String userId, @Query("clazzId") String clazzId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 作业模块-获取作业内容
     *
     * @param userId
     * @param homeworkId
     * @return
     */
    @GET("homework/getHomeworkDetail")
    Call<JSONObject> getHomeworkDetail(@Query("userId") String userId, @Query("homeworkId") String homeworkId);

    /**
     * 作业模块-提交作业
     *
     * @param userId
     * @param homeworkId
     * @param clazzId
     * @param resourceId
     * @param chapterNo
     * @param chapterPage
     * @param listenTimes
     * @param status
     * @param voicetestTimes
     * @param challengeTimes
     * @param detailId
     * @param unitId
     * @param unitDetailIds
     * @param scores
     * @param files
     * @param tf
     * @return
     */
    @Multipart
    @POST("homework/submitHomework")
    Call<JSONObject> submitHomework(@Part("userId") String userId,
                                    @Part("homeworkId") String homeworkId,
                                    @Part("clazzId") String clazzId,
                                    @Part("resourceId") String resourceId,
                                    @Part("chapterNo") String chapterNo,
                                    @Part("chapterPage") String chapterPage,
                                    @Part("listenTimes") String listenTimes,
                                    @Part("status") String status,
                                    @Part("voicetestTimes") String voicetestTimes,
                                    @Part("challengeTimes") String challengeTimes,
                                    @Part("detailId") String detailId,
                                    @Part("unitId") String unitId,
                                    @Part("unitDetailIds") String unitDetailIds,
                                    @Part("scores") String scores,
                                    @Part List<MultipartBody.Part> files,
                                    @Part("tf") String tf);

    /**
     * 学习模块-获取课程训练列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleCoursetrain/list")
    Call<JSONObject> listCourseTrains(@Query("bookId") String bookId);

    /**
     * 作业模块-发布作业
     *
     * @param userId
     * @param name
     * @param publishTime
     * @param endTime
     * @param effDays
     * @param subjectCount
     * @param clazzIds
     * @param bookId
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("homework/publishHomework")
    Call<JSONObject> publishHomework(@Field("userId") String userId,
                                     @Field("name") String name,
                                     @Field("publishTime") String publishTime,
                                     @Field("endTime") String endTime,
                                     @Field("effDays") String effDays,
                                     @Field("subjectCount") String subjectCount,
                                     @Field("clazzIds") String clazzIds,
                                     @Field("bookId") String bookId,
                                     @FieldMap Map<String, String> ids);

    /**
     * 作业模块-获取作业统计信息
     *
     * @param homeworkId
     * @param userId
     * @return
     */
    @GET("homework/getHomeworkReport")
    Call<JSONObject> getHomeworkReport(@Query("homeworkId") String homeworkId, @Query("userId") String userId);

    /**
     * 作业模块-获取班级完成情况
     *
     * @param homeworkId
     * @param clazzId
     * @return
     */
    @GET("homework/getHomeworkFinishInfo")
    Call<JSONObject> getHomeworkFinishInfo(@Query("homeworkId") String homeworkId, @Query("clazzId") String clazzId);

    /**
     * 作业模块-删除作业
     *
     * @param userId
     * @param homeworkId
     * @param clazzId
     * @return
     */
    @FormUrlEncoded
    @POST("homework/deleteHomework")
    Call<JSONObject> deleteHomework(@Field("userId") String userId, @Field("homeworkId") String homeworkId, @Field("clazzId") String clazzId);

    /**
     * 学习模块-获取资源素材列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleResmat/listQw")
    Call<JSONObject> listResourceMaterials(@Query("bookId") String bookId);

    /**
     * 学习模块-获取词汇信息
     *
     * @param unitId
     * @return
     */
    @GET("moduleWord/wordDetailList")
    Call<JSONObject> getWordDetails(@Query("unitId") String unitId);

    /**
     * 学习模块-口语单元列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleOralunit/oralunitList")
    Call<JSONObject> listOralUnits(@Query("bookId") String bookId);

    /**
     * 学习模块-口语单元详情
     *
     * @param oralunitId
     * @return
     */
    @GET("moduleOralunit/detailList")
    Call<JSONObject> getOralUnitDetails(@Query("oralunitId") String oralunitId);

    /**
     * 学习模块-模块词汇列表
     *
     * @param bookId
     * @param moduleId
     * @return
     */
    @GET("moduleWord/wordUnitList")
    Call<JSONObject> listWordUnits(@Query("bookId") String bookId, @Query("moduleId") String moduleId);

    /**
     * 学习模块-获取训练单元列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleTrain/unitList")
    Call<JSONObject> listTrainUnits(@Query("bookId") String bookId);

    /**
     * 学习模块-获取练习列表
     *
     * @param bookId
     * @return
     */
    @GET("moduleExerciseEn/exerciseList")
    Call<JSONObject> listExercises(@Query("bookId") String bookId);

    /**
     * 学习模块-获取查询练习问题
     *
     * @param puserId
     * @param exerciseId
     * @return
     */
    @GET("moduleExerciseEn/quesitonList")
    Call<JSONObject> listExerciseQuestions(@Query("puserId") String puserId, @Query("exerciseId") String exerciseId);

    /**
     * 听说模块-发送单个附件到邮箱
     *
     * @param puserId
     * @param bookId
     * @param resourceId
     * @return
     */
    @GET("moduleResmat/sendSingleAttch")
    Call<JSONObject> sendSingleAttachment(@Query("puserId") String puserId, @Query("bookId") String bookId, @Query("resourceId") String resourceId);

    /**
     * 听说模块-发送整本书附件到邮箱
     *
     * @param puserId
     * @param bookId
     * @param moduleId
     * @return
     */
    @GET("moduleResmat/sendAllToEmail")
    Call<JSONObject> sendAllToEmail(@Query("puserId") String puserId, @Query("bookId") String bookId, @Query("moduleId") String moduleId);

    /**
     * 首页模块-获取最近播放资源
     *
     * @param puserId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("exp/getPlayHis")
    Call<JSONObject> getPlayHistory(@Query("puserId") String puserId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 首页模块-获取模块列表
     *
     * @param puserId
     * @param themeId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("exp/getModuleEntrys")
    Call<JSONObject> getModuleEntries(@Query("puserId") String puserId, @Query("themeId") String themeId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 首页模块-模块子项节点列表
     *
     * @param moduleId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("exp/getModuleThemes")
    Call<JSONObject> getModuleThemes(@Query("moduleId") String moduleId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 首页模块-保存行为数据
     *
     * @param entryId
     * @param puserId
     * @return
     */
    @FormUrlEncoded
    @POST("exp/savePlayAction")
    Call<JSONObject> savePlayAction(@Field("entryId") String entryId, @Field("puserId") String puserId);

    /**
     * 首页模块-收藏数据
     *
     * @param entryId
     * @param puserId
     * @return
     */
    @FormUrlEncoded
    @POST("exp/collectResourceAction")
    Call<JSONObject> collectResourceAction(@Field("entryId") String entryId, @Field("puserId") String puserId);

    /**
     * 首页模块-取消收藏
     *
     * @param entryId
     * @param puserId
     * @return
     */
    @FormUrlEncoded
    @POST("exp/cancelUserCollection")
    Call<JSONObject> cancelUserCollection(@Field("entryId") String entryId, @Field("puserId") String puserId);

    /**
     * 首页模块-获取书籍信息
     *
     * @param id
     * @param puserId
     * @return
     */
    @GET("book/get")
    Call<JSONObject> getBook(@Query("id") String id, @Query("puserId") String puserId);


    /**
     * 首页模块-获取用户收藏列表
     *
     * @param puserId
     * @param searchType
     * @return
     */
    @GET("userFavorite/list")
    Call<JSONObject> listUserFavorites(@Query("puserId") String puserId, @Query("searchType") String searchType);

    /**
     * 书城模块-获取书籍列表
     *
     * @param title
     * @param subject
     * @param grade
     * @param version
     * @param type
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("shopBook/getBooks")
    Call<JSONObject> getShopBooks(@Query("title") String title,
                                  @Query("subject") String subject,
                                  @Query("grade") String grade,
                                  @Query("version") String version,
                                  @Query("type") String type,
                                  @Query("pageSize") int pageSize,
                                  @Query("pageIndex") int pageIndex);

    /**
     * 社区模块-获取教学资讯
     *
     * @param puserId
     * @param pageSize
     * @param pageIndex
     * @param type
     * @return
     */
    @GET("appNews/list")
    Call<JSONObject> listAppNews(@Query("puserId") String puserId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("type") String type);

    /**
     * 个人中心模块-按分类获取积分物品列表
     *
     * @param typeId
     * @param userId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("product/listByType")
    Call<JSONObject> listProductsByType(@Query("typeId") String typeId, @Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 社区模块-获取教学资讯详情
     *
     * @param id
     * @return
     */
    @GET("appNews/get")
    Call<JSONObject> getNews(@Query("id") String id);

    /**
     * 社区模块-获取教学资讯回复列表
     *
     * @param id
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("appNews/getReplyList")
    Call<JSONObject> getReplyList(@Query("id") String id, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 社区模块-回复教学资讯
     *
     * @param puserId
     * @param content
     * @param newsId
     * @return
     */
    @FormUrlEncoded
    @POST("appNews/addNewsReply")
    Call<JSONObject> addNewsReply(@Field("puserId") String puserId, @Field("content") String content, @Field("newsId") String newsId);


    /**
     * 配音模块-获取配音用户列表
     *
     * @param puserId
     * @param resourceId
     * @param searchKey
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("bookDubbing/userList")
    Call<JSONObject> listDubbingUsers(@Query("puserId") String puserId, @Query("resourceId") String resourceId, @Query("searchKey") String searchKey, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 配音模块-获取用户配音信息
     *
     * @param puserId
     * @param userId
     * @param resourceId
     * @return
     */
    @GET("bookDubbing/getUserDubbingAudio")
    Call<JSONObject> getUserDubbingAudio(@Query("puserId") String puserId, @Query("userId") String userId, @Query("resourceId") String resourceId);

    /**
     * 配音模块-获取配音背景图
     *
     * @param puserId
     * @param resourceId
     * @return
     */
    @GET("bookDubbing/pictureList")
    Call<JSONObject> getDubbingPictures(@Query("puserId") String puserId, @Query("resourceId") String resourceId);

    /**
     * 配音模块-上传用户配音录音
     *
     * @param puserId
     * @param pictureId
     * @param file
     * @return
     */
    @Multipart
    @POST("bookDubbing/audioUpload")
    Call<JSONObject> uploadDubbingAudio(@Query("puserId") String puserId, @Query("pictureId") String pictureId, @Part MultipartBody.Part file);

    /**
     * 配音模块-配音点赞
     *
     * @param puserId
     * @param userId
     * @param resourceId
     * @return
     */
    @FormUrlEncoded
    @POST("bookDubbing/addLikes")
    Call<JSONObject> addDubbingLike(@Field("puserId") String puserId, @Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * 配音模块-获取配音评论
     *
     * @param puserId
     * @param userId
     * @param resourceId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("bookDubbing/evaluateList")
    Call<JSONObject> listDubbingEvaluations(@Query("puserId") String puserId, @Query("userId") String userId, @Query("resourceId") String resourceId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 配音模块-添加配音评论
     *
     * @param puserId
     * @param userId
     * @param resourceId
     * @param star
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("bookDubbing/addComment")
    Call<JSONObject> addDubbingComment(@Field("puserId") String puserId, @Field("userId") String userId, @Field("resourceId") String resourceId, @Field("star") String star, @Field("content") String content);

    /**
     * 配音模块-配音分享
     *
     * @param puserId
     * @param userId
     * @param resourceId
     * @return
     */
    @FormUrlEncoded
    @POST("bookDubbing/addShare")
    Call<JSONObject> addDubbingShare(@Field("puserId") String puserId, @Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * 活动模块-获取评论列表
     *
     * @param puserId
     * @param gradeId
     * @param userId
     * @return
     */
    @GET("activity/getEvaluateList")
    Call<JSONObject> getActivityEvaluates(@Query("puserId") String puserId, @Query("gradeId") String gradeId, @Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 活动模块-获取参赛用户列表
     *
     * @param puserId
     * @param gradeId
     * @param searchKey
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("activity/getActivityUsers")
    Call<JSONObject> getActivityUsers(@Query("puserId") String puserId, @Query("gradeId") String gradeId, @Query("searchKey") String searchKey, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 活动模块-上传作品文件
     *
     * @param puserId
     * @param gradeId
     * @param file
     * @return
     */
    @Multipart
    @POST("activity/addActivityUserFile")
    Call<JSONObject> uploadActivityUserFile(@Query("puserId") String puserId, @Query("gradeId") String gradeId, @Part MultipartBody.Part file);

    /**
     * 活动模块-评论
     *
     * @param puserId
     * @param userId
     * @param gradeId
     * @param content
     * @param star
     * @return
     */
    @FormUrlEncoded
    @POST("activity/addComment")
    Call<JSONObject> addActivityComment(@Field("puserId") String puserId, @Field("userId") String userId, @Field("gradeId") String gradeId, @Field("content") String content, @Field("star") String star);

    /**
     * 活动模块-点赞
     *
     * @param puserId
     * @param userId
     * @param gradeId
     * @return
     */
    @FormUrlEncoded
    @POST("activity/addLikes")
    Call<JSONObject> addActivityLike(@Field("puserId") String puserId, @Field("userId") String userId, @Field("gradeId") String gradeId);

    /**
     * 活动模块-获取活动组别信息
     *
     * @param activityId
     * @return
     */
    @GET("activity/getActivityGrades")
    Call<JSONObject> getActivityGrades(@Query("activityId") String activityId);

    /**
     * 活动模块-分享
     *
     * @param puserId
     * @param gradeId
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("activity/addShare")
    Call<JSONObject> addActivityShare(@Field("puserId") String puserId, @Field("gradeId") String gradeId, @Field("userId") String userId);

    /**
     * 活动模块-获取用户作品
     *
     * @param puserId
     * @param gradeId
     * @param userId
     * @return
     */
    @GET("activity/getUserWorks")
    Call<JSONObject> getUserWorks(@Query("puserId") String puserId, @Query("gradeId") String gradeId, @Query("userId") String userId);

    /**
     * 活动模块-获取个人信息
     *
     * @param puserId
     * @return
     */
    @GET("activity/getActivityUserContactInfo")
    Call<JSONObject> getActivityUserContactInfo(@Query("puserId") String puserId);

    /**
     * 活动模块-提交个人信息
     *
     * @param puserId
     * @param name
     * @param phone
     * @param provinceCode
     * @param provinceName
     * @param cityCode
     * @param cityName
     * @param districtCode
     * @param districtName
     * @param address
     * @param guideTeacher
     * @param schoolName
     * @param gradeId
     * @return
     */
    @FormUrlEncoded
    @POST("activity/addActivityNotifyUser")
    Call<JSONObject> addActivityNotifyUser(@Field("puserId") String puserId,
                                           @Field("name") String name,
                                           @Field("phone") String phone,
                                           @Field("provinceCode") String provinceCode,
                                           @Field("provinceName") String provinceName,
                                           @Field("cityCode") String cityCode,
                                           @Field("cityName") String cityName,
                                           @Field("districtCode") String districtCode,
                                           @Field("districtName") String districtName,
                                           @Field("address") String address,
                                           @Field("guideTeacher") String guideTeacher,
                                           @Field("schoolName") String schoolName,
                                           @Field("gradeId") String gradeId);

    /**
     * 获取商城信息
     *
     * @return
     */
    @GET("http://www.service.example/phone/common/getyxshop")
    Call<JSONObject> getYxShop();

    /**
     * 获取句子列表
     *
     * @param publishDate
     * @param content
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("sentence/getSentences")
    Call<JSONObject> getSentences(@Query("publishDate") String publishDate, @Query("content") String content, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 更新句子点击数
     *
     * @param sentenceId
     * @return
     */
    @FormUrlEncoded
    @POST("sentence/updateHits")
    Call<JSONObject> updateSentenceHits(@Field("sentenceId") String sentenceId);

    /**
     * 获取字典信息
     *
     * @return
     */
    @GET("dict/getDictInfo")
    Call<JSONObject> getDictInfo(@Query("types") String types);

    /**
     * 检查版本
     *
     * @return
     */
    @GET("systemCheck/checkAndroidVersion")
    Call<JSONObject> checkAppVersion();

    /**
     * 上传应用分发信息
     *
     * @param userId
     * @param province
     * @param city
     * @param address
     * @param appVersion
     * @param phoneName
     * @param platformName
     * @param platformVersion
     * @return
     */
    @FormUrlEncoded
    @POST("appDistribution/update")
    Call<JSONObject> updateAppDistribution(@Field("userId") String userId,
                                           @Field("province") String province,
                                           @Field("city") String city,
                                           @Field("address") String address,
                                           @Field("appVersion") String appVersion,
                                           @Field("phoneName") String phoneName,
                                           @Field("platformName") String platformName,
                                           @Field("platformVersion") String platformVersion);

    /**
     * 上传推送注册信息
     *
     * @param userId
     * @param auroraId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("appDistribution/updateAuroraInfo")
    Call<JSONObject> updateAuroraInfo(@Field("userId") String userId, @Field("auroraId") String auroraId, @Field("type") String type);

    /**
     * 上传用户活跃信息
     *
     * @param userId
     * @param appVersion
     * @param phoneName
     * @param platformName
     * @param platformVersion
     * @return
     */
    @FormUrlEncoded
    @POST("userActivity/addActivityInfo")
    Call<JSONObject> addActivityInfo(@Field("userid") String userId, @Field("appVersion") String appVersion, @Field("phoneName") String phoneName, @Field("platformName") String platformName, @Field("platformVersion") String platformVersion);

    /**
     * 获取短信验证码
     *
     * @param phone    手机号
     * @param codeType 类别
     * @return
     */
    @GET("systemCheck/sendMsgCode")
    Call<JSONObject> sendVerifyCode(@Query("userPhoneNo") String phone, @Query("codeType") String codeType);

    /**
     * 获取活动列表
     *
     * @return
     */
    @GET("activity/getActivities")
    Call<JSONObject> getActivities();

    /**
     * 上传口语单元录音
     *
     * @param unitId
     * @param puserId
     * @param unitDetailIds
     * @param files
     * @return
     */
    @Multipart
    @POST("moduleOralunit/uploadRecord")
    Call<JSONObject> uploadOralRecord(@Query("unitId") String unitId, @Query("puserId") String puserId, @Query("unitDetailIds") String unitDetailIds, @Part List<MultipartBody.Part> files);

    /**
     * 获取区域信息
     *
     * @param puserId
     * @param resourceId
     * @return
     */
    @GET("moduleListen/getRectInfo")
    Call<JSONObject> getRectInfo(@Query("puserId") String puserId, @Query("resourceId") String resourceId);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("https://auth.service.example/phone/logout")
    Call<JSONObject> logout(@Field("userId") String userId, @Field("token") String token, @Field("orderId") String orderId);
}
