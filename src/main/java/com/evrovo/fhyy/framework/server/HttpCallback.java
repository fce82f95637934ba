/*
 * Turns a Retrofit reply into one of three subclass callbacks. A 200 reply's body text is decoded
 * by CommonUtils.decode and parsed by fastjson into BaseCallModel. On success, a non-POST reply's
 * raw body is cached under its full URL, with its cacheSeconds header, before onSuccess runs. A
 * failed reply either triggers a force-offline broadcast or goes to onBusinessError with a
 * translated message. Any exception while parsing or inside onSuccess becomes onBusinessError with
 * 解析错误; other statuses except 400, and all transport failures, go to onError.
 */
package com.evrovo.fhyy.framework.server;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.receiver.ForceOfflineReceiver;
import com.evrovo.fhyy.framework.utils.ActivityCollector;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.crash.CrashReporter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the reply body's type; the body is only used through
 * toString(), whose text is what CommonUtils.decode receives.
 */
public abstract class HttpCallback<T> implements Callback<T> {
	private final static String logTag=HttpCallback.class.getSimpleName();
	/**
	 * Maps server error names, as sent in msg, to user-facing Chinese text; a constant's name must
	 * equal the server string exactly.
	 */
	public enum eError{
		oldPassError				("原密码错误"),
		teacherDoing				("用户申请教师处理中"),
		parentDoing					("用户申请家长处理中"),
		invalidIsbn					("无效的书号！"),
		bookDisable					("非常抱歉，您查看的图书已被禁用~"),
		bookNoPublish				("非常抱歉，您查看的图书还未发布~"),
		bookAdded					("图书已收藏过"),
		notFullParams				("不完整的参数"),
		loginname_exsits			("登录名已存在"),
		loginname_notexsits			("登录名不存在"),
		password_error				("密码错误"),
		email_error					("邮箱地址错误"),
		email_exsits				("邮箱地址已存在"),
		over_studentnums			("超过最大接纳学生数"),
		over_currencycycle			("超过最大每周期货币数"),
		over_ordercycle             ("超过最大订阅周期"),
		not_exists             		("不存在的数据"),
		exists             			("已存在的数据"),
		not_sign_teacher           	("未申请图书资质的教师"),
		currency_lack              	("货币数不足"),
		noEmail						("用户还未绑定邮箱地址"),
		noFile						("该模块没有文件"),
		noUser						("用户不存在"),
		hasParise					("已对该评论点赞"),
		machUserEmail				("邮箱被多人使用"),
		verify_sended				("短信验证码已发送"),
		send_fail					("短信验证码发送失败"),
		verify_code_error			("短信验证码错误"),	
		verify_code_invaild			("短信验证码无效"),
		phone_has_register			("手机号码已注册"),
		DuoDianLogin				("多点登录"),
		already_evaluate            ("您已经评论过了"),
		not_enough_point            ("积分不足"),
		clazz_delete	            ("班级已删除"),
		member_existed              ("已加入别的班级"),
		approved                   ("申请已被批准"),
		unapproved                  ("申请已被拒绝"),
		no_applys                   ("没有申请记录"),
		clazz_not_exist             ("班级不存在"),
		fileNotExist                ("参赛表不存在"),
		teacher_user    ("老师用户不能加入班级"),
		no_homework("暂无班级作业"),
		max_clazzs("最多创建十个班级"),
		homework_is_deleted("作业已被删除"),
		login_from_student("学生账号请在学生页面登录"),
		login_from_teacher("教师账号请在教师页面登录"),
		field_too_long("超过文字限制"),
		student_canceled_apply("学生已取消申请"),
		entry_exsits("已收藏")
		;
		private String value;
		private eError(String value) {
			this.value = value;
		}
		/**
		 * Linear scan that returns the text of the constant whose name equals name, so
		 * password_error gives 密码错误, or returns name itself when nothing matches, so xyz gives
		 * xyz. Name must not be null, since name.equals runs on it.
		 */
		public static String getMsg(String name) {
			String result = "";
			for (eError e : eError.values()) {
				if(result.length()>0) break;
				if(name.equals(e.name())){
					result=e.value;
				}
			}
			return (result.length() == 0)?name:result;
		}
	}	
	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		Log.i(logTag,response.body()!=null?response.body().toString():TextUtils.isEmpty(response.message())?"返回空":response.message());
		if(response.raw().code()==200){
            try {
                // A null body or unparsable text throws here and lands in the catch below as 解析错误.
                BaseCallModel model = JSON.parseObject(CommonUtils.decode(response.body().toString()),BaseCallModel.class);
                if (model.success) {

                    //首先验证是否为POST请求
                    Request request = call.request();

                    //缓存验证
                    try {
                        // Only non-POST replies are cached, keyed by the final request URL with
                        // its query string, and the undecoded body text is what gets stored;
                        // remove then put replaces any earlier entry.
                        if(!"POST".equals(request.method())){
                            //添加缓存
                            if(ApiClient.getInstance().getCache()!=null){
                                // 取真实URL地址
                                String url = response.raw().request().url().url().toString();
                                ApiClient.getInstance().getCache().remove(url);
                                ApiClient.getInstance().getCache().put(url, response.body().toString());
                                // A missing cacheSeconds header yields an empty string, which is
                                // passed on unchanged.
                                String cacheSeconds = response.raw().header("cacheSeconds", "");
                                ApiClient.getInstance().setCacheSeconds(url, cacheSeconds);
                                LogUtils.debug(cacheSeconds+":"+"缓存时间（"+url+"）");
                            }
                        }
                    }catch (Exception ex){
                        Log.e("HttpCallback","缓存错误："+ex.getMessage());
                    }

					// Runs inside the outer try, so a JSONException or any other exception from
					// onSuccess is reported and then also produces onBusinessError.
					onSuccess(model);
				} else {
                    // A DuoDianLogin message, or any code beginning with 61 such as 6101, sends an
                    // explicit broadcast to ForceOfflineReceiver from the top activity. No
                    // subclass callback runs then, and without a top activity nothing happens.
                    if (("DuoDianLogin".equals(model.msg))||(!TextUtils.isEmpty(model.code)&&model.code.startsWith("61"))) {
                        if(ActivityCollector.INSTANCE.peek()!=null){
                            Intent intent = new Intent(ActivityCollector.INSTANCE.peek(), ForceOfflineReceiver.class);
                            ActivityCollector.INSTANCE.peek().sendBroadcast(intent);
                        }
                    }else{
                        model.msg=eError.getMsg(model.msg);
                        onBusinessError(model);
                    }

				}
			} catch (Exception e) {
				LogUtils.error(Log.getStackTraceString(e));

                // The crash report needs a context, so it is skipped when no activity is on top.
                if(ActivityCollector.INSTANCE.peek()!=null) {
                    CrashReporter.getInstance().handleException(ActivityCollector.INSTANCE.peek(), e);
                }
				// Synthetic failure model: code, obj and attributes stay null.
				BaseCallModel model=new BaseCallModel();
				model.success=false;
				model.msg="解析错误";
				onBusinessError(model);
			}
		}else if(response.raw().code()==400){
			// A 400 status is logged only; none of the callbacks is invoked.
			Log.e(logTag,response.raw().toString());
		} else {
			Log.e(logTag,response.raw().toString());
			onError("解析错误");
		}
	}
	@Override
	public void onFailure(Call<T> call, Throwable t) {
		// Timeouts and refused connections both read 连接超时; unresolved hosts and any
		// RuntimeException read 请连接网络.
		if (t instanceof SocketTimeoutException) {
			onError("连接超时");
		} else if (t instanceof ConnectException) {
			onError("连接超时");
		} else if (t instanceof RuntimeException) {
			onError("请连接网络");
		}else if (t instanceof UnknownHostException) {
			onError("请连接网络");
		} else {
			// Other failures show their own message, or 未知异常 when it is null.
			if(t.getMessage()!=null){
				onError(t.getMessage());
			}else{
				onError("未知异常");
			}
		}
	}
	/**
	 * Receives only models with success true; throwing here is caught and becomes onBusinessError
	 * with 解析错误.
	 */
	public abstract void onSuccess(BaseCallModel model) throws JSONException;
	public abstract void onError(String msg);
	public abstract void onBusinessError(BaseCallModel model);
}
