/*
 * Runs one web request per call on a new background thread and reports the outcome to a listener
 * on the thread that owns the handler. requestTask builds the address from the request type, with
 * getUrl choosing the endpoint and getMethod appending an operation name, then delegates to a
 * lazily created ServiceTemplate. The result travels back as a Message whose arg1 carries the
 * request type and whose what code chooses between onSuccess and onFailure.
 */
package com.drarolor.utils.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drarolor.Constans;
import com.drarolor.model.BaseResponseModel;

public class HttpUtils {

	public static final String TAG = HttpUtils.class.getName();
	/**
	 * Created on the first request and then reused for later requests from this instance.
	 */
	public ServiceTemplate serviceTemplate;

	HttpBackListener mHttpBackListener;
	
	public HttpUtils(HttpBackListener httpBackListener) {
		mHttpBackListener = httpBackListener;
	}

	/**
	 * Returns at once; the request type is echoed back to the listener so one listener can serve
	 * several request kinds, and clazz selects the model type for responses that ServiceTemplate
	 * binds by class.
	 */
	public void requestTask(final int postType, final String params, final Class clazz) {

		new Thread() {
			public void run() {

				Message msg = new Message();
				msg.arg1 = postType;

				try {
					String url = getUrl(postType);
					String method = getMethod(postType);
					// Types without an operation name, such as the token request, use the endpoint
					// address unchanged; e.g. the login type yields the shared endpoint followed
					// by /GetLogin.
					if(method != null){
						url = url + "/" + method;
					}
					BaseResponseModel baseResponseModel = request(postType, url, params, clazz);

					// A null model, as returned when parsing fails, is reported as a failure.
					if (baseResponseModel != null) {
						msg.obj = baseResponseModel;
						msg.what = 0;
						handler.sendMessage(msg);
					} else {
						msg.obj = baseResponseModel;
						msg.what = 1;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
					handler.sendMessage(msg);
				}

			}
		}.start();

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread constructing this object, so
	 * HttpUtils must be created on a thread with a Looper, and callbacks run there rather than on
	 * the worker thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Log.w(TAG, "请求成功!");
				mHttpBackListener.onSuccess(msg.arg1, (BaseResponseModel) msg.obj);
				break;

			// The listener receives a null response on every failure.
			case 1:
				Log.w(TAG, "请求失败...");
				mHttpBackListener.onFailure(msg.arg1, null);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only the token request has its own endpoint; every other type, including unknown ones, goes
	 * to the shared web service address.
	 */
	private String getUrl(int postType) {

        String url;
        
		switch (postType) {
        // token request
        case Constans.TYPE_REQUEST_GETTOKEN:
            url = "http://wap.example/getToken.do";
            break;

        default:
            url = "http://app.example/WapWebsrv/WebApp.asmx";
            break;

        }

		return url;

	}

	/**
	 * Maps a request type to the operation appended to the service address; null for the token
	 * type and for any type not listed.
	 */
	private String getMethod(int postType) {

		String method = null;

        switch (postType) {
        // LOGIN_MODULE
        case Constans.TYPE_REQUEST_GET_REGISTER: // 获取单位注册信息
            method = "GetRegister";
            break;

        case Constans.TYPE_REQUEST_GET_LOGIN: // 登录
            method = "GetLogin";
            break;

        case Constans.TYPE_REQUEST_GET_UPDATE_PWD: // 重置密码
            method = "GetUpdatePwd";
            break;

        case Constans.TYPE_REQUEST_GET_VERIFICATIONTEL_TEL: // 手机验证码设置
            method = "GetVerificationTel";
            break;

        case Constans.TYPE_REQUEST_GET_MODIFY_INFO: // 工商备案信息变更
            method = "GetModifyInfo";
            break;
        
        // SEARCH
        case Constans.TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE:
            method = "GetInfo";
            break;
            
        case Constans.TYPE_REQUEST_GET_ENTERPRISE_LIST_BY_NAMEKEY:
            method = "GetList";
            break;
        
        // MINE MODULE
        case Constans.TYPE_REQUEST_GET_GETBACKPWD: // 企业用户修改密码
            method = "GetUpdatePwdBtn";
            break;
            
        case Constans.TYPE_REQUEST_GET_INFOLOGLIST: // 舆情登记信息查询
            method = "GetInfoLogList";
            break;
            
        case Constans.TYPE_REQUEST_GET_FOLLOW_LIST: // 关注企业列表查询
            method = "GetFollowList";
            break;
            
        case Constans.TYPE_REQUEST_GET_FOLLOW: // 关注企业
            method = "GetFollow";
            break;
            
        case Constans.TYPE_REQUEST_GET_BZX_LIST: // 已注销单位查询
            method = "GetBzxList";
            break;
            
        case Constans.TYPE_REQUEST_GET_XZCF_LIST: // 已被行政处罚单位查询
            method = "GetXzcfList";
            break;
            
        case Constans.TYPE_REQUEST_GET_YCML_LIST: // 异常名录查询
            method = "GetYcmlList";
            break;
            
        case Constans.TYPE_REQUEST_GET_NB_LIST: // 年报查询
            method = "GetNBList";
            break;
            
        // HOME
        case Constans.TYPE_REQUEST_GET_SYS_INFO_LIST:
            method = "GetSysInfoList";
            break;

        case Constans.TYPE_REQUEST_GET_NEWS_LIST:
            method = "GetNewsList";
            break;

        case Constans.TYPE_REQUEST_GET_NEWS_INFO_IMG:
            method = "GetNewsInfoImg";
            break;

        case Constans.TYPE_REQUEST_GET_NEWS_INFO:
            method = "GetNewsInfo";
            break;
        
        case Constans.TYPE_REQUEST_GET_DATE_TIME_NOW:
            method = "GetDateTimeNow";
            break;
        
        // 微信
        case Constans.TYPE_REQUEST_GET_SUGGESTION:
            method = "WriteWXFeedback";
            break;

        case Constans.TYPE_REQUEST_GET_HOTTEXTVIEW:
            method = "GetWXkeyWord";
            break;

        default:
            method = null;
            break;

		}

		return method;

	}

	private BaseResponseModel request(int postType, String url, String params,
			Class clazz) throws Exception {
		if(serviceTemplate == null){
			serviceTemplate = new ServiceTemplate();
		}
		return (BaseResponseModel) serviceTemplate.invoke(postType, url, params, clazz);
	}
}
