package com.drarolor.utils.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drarolor.model.BaseResponseModel;

public class HttpUtils {

	public static final String TAG = HttpUtils.class.getName();
	public ServiceTemplate serviceTemplate;

	HttpBackListener mHttpBackListener;
	
	public HttpUtils(HttpBackListener httpBackListener) {
		mHttpBackListener = httpBackListener;
	}

	public void requestTask(final int postType, final String params, final Class clazz) {

		new Thread() {
			public void run() {

				Message msg = new Message();
				msg.arg1 = postType;

				try {
					String url = getUrl(postType);
					String method = getMethod(postType);
					if(method != null){
						url = url + "/" + method;
					}
					BaseResponseModel baseResponseModel = request(postType, url, params, clazz);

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

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Log.w(TAG, "请求成功!");
				mHttpBackListener.onSuccess(msg.arg1, (BaseResponseModel) msg.obj);
				break;

			case 1:
				Log.w(TAG, "请求失败...");
				mHttpBackListener.onFailure(msg.arg1, null);
				break;

			default:
				break;
			}
		}
	};

	private String getUrl(int postType) {

        String url;
        
		switch (postType) {
        // token request
        case 65537:
            url = "http://wap.example/getToken.do";
            break;

        default:
            url = "http://app.example/WapWebsrv/WebApp.asmx";
            break;

        }

		return url;

	}

	private String getMethod(int postType) {

		String method = null;

        switch (postType) {
        // LOGIN_MODULE
        case 65542:              // 获取单位注册信息
            method = "GetRegister";
            break;

        case 65543:              // 登录
            method = "GetLogin";
            break;

        case 65544:              // 重置密码
            method = "GetUpdatePwd";
            break;

        case 65545:              // 手机验证码设置
            method = "GetVerificationTel";
            break;

        case 65572:              // 工商备案信息变更
            method = "GetModifyInfo";
            break;
        
        // SEARCH
        case 65539:
            method = "GetInfo";
            break;
            
        case 65538:
            method = "GetList";
            break;
        
        // MINE MODULE
        case 65570:              // 企业用户修改密码
            method = "GetUpdatePwdBtn";
            break;
            
        case 65569:              // 舆情登记信息查询
            method = "GetInfoLogList";
            break;
            
        case 65560:              // 关注企业列表查询
            method = "GetFollowList";
            break;
            
        case 65559:              // 关注企业
            method = "GetFollow";
            break;
            
        case 65558:              // 已注销单位查询
            method = "GetBzxList";
            break;
            
        case 65557:              // 已被行政处罚单位查询
            method = "GetXzcfList";
            break;
            
        case 65556:              // 异常名录查询
            method = "GetYcmlList";
            break;
            
        case 65555:              // 年报查询
            method = "GetNBList";
            break;
            
        // HOME
        case 65540:
            method = "GetSysInfoList";
            break;

        case 65541:
            method = "GetNewsList";
            break;

        case 65552:
            method = "GetNewsInfoImg";
            break;

        case 65553:
            method = "GetNewsInfo";
            break;
        
        case 65554:
            method = "GetDateTimeNow";
            break;
        
        // 微信
        case 65561:
            method = "WriteWXFeedback";
            break;

        case 65568:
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
