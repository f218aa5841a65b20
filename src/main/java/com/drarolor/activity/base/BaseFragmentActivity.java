/*
 * Provides the same token-then-request flow, wait indicator and toast helpers as BaseActivity, but
 * for screens built on the support-library FragmentActivity and without a header helper. request
 * creates a RequestTokenClass whose own HttpUtils fetches a token. On success it hands the token
 * to doRequest, which sends the real call through this activity's httpUtils, so the final result
 * reaches this class's onSuccess or onFailure.
 */
package com.drarolor.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.dialog.Indicator;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.TokenModel;
import com.drarolor.utils.request.HttpBackListener;
import com.drarolor.utils.request.HttpUtils;

public class BaseFragmentActivity extends FragmentActivity implements HttpBackListener
{
	/**
	 * Created in onCreate; the second step of request uses httpUtils, so request must not be
	 * called before then.
	 */
	public Indicator indicator;
	public HttpUtils httpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        indicator = new Indicator(BaseFragmentActivity.this);
        httpUtils = new HttpUtils(BaseFragmentActivity.this);
    }
    
    public void showWait()
    {
    	try
    	{
			// Repeated calls do nothing extra, and any exception is printed and ignored.
			if (!indicator.isShowing())
				indicator.show();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    public void dismissWait()
    {
    	try
    	{
			if (indicator.isShowing())
				indicator.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    protected void initView() 
    {
    	
    }
    
    protected void initData() 
    {
    	
    }
    
    public void setErrorHintMsg(String msg)
	{
		Toast.makeText(BaseFragmentActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

    public void setErrorHintMsg(int msgId)
	{
		Toast.makeText(BaseFragmentActivity.this, msgId, Toast.LENGTH_SHORT).show();
	}

	protected void onPause()
	{
		super.onPause();

	}

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * Makes two network calls per request: the token first, then the real one.
     */
    public void request(int postType, String params, Class clazz, boolean showWait)
	{
    	if (showWait)
            showWait();
		RequestTokenClass requestTokenClass = new RequestTokenClass(postType, params, clazz);
		
		requestTokenClass.execute();
    }
    
    @Override
	public void onSuccess(int postType, BaseResponseModel baseResponseModel)
	{
		dismissWait();
	}

	/**
	 * Shown only when the real request fails; a failed token fetch shows the signature message
	 * instead.
	 */
	@Override
	public void onFailure(int postType, BaseResponseModel baseResponseModel)
	{
		dismissWait();
		
		setErrorHintMsg(R.string.error_request);
	}
    
    /** Fetches a token first, then sends the actual request with the token prepended to its params. */
    class RequestTokenClass implements HttpBackListener
	{

		HttpUtils subHttpUtils;
		Class clazz;
		String params;
		int postType;

		public RequestTokenClass(int postType, String params, Class clazz)
		{
			this.clazz = clazz;
			this.params = params;
			this.postType = postType;
			subHttpUtils = new HttpUtils(this);
		}

		public void execute()
		{
			subHttpUtils.requestTask(Constans.TYPE_REQUEST_GETTOKEN, "", TokenModel.class);
		}

		@Override
		public void onSuccess(int postType, BaseResponseModel baseResponseModel)
		{
			// Only the token response continues the chain; any other code is ignored here.
			if (postType == Constans.TYPE_REQUEST_GETTOKEN)
			{
				TokenModel tokenModel = (TokenModel) baseResponseModel;
				doRequest(tokenModel);
			}
		}

		@Override
		public void onFailure(int postType, BaseResponseModel baseResponseModel)
		{
			dismissWait();
			setErrorHintMsg(R.string.error_request_signature);
		}

		public void doRequest(TokenModel tokenModel)
		{
			// The token string is prefixed directly to params, so null params would append the
			// text "null".
			httpUtils.requestTask(postType, tokenModel.toString() + params, clazz);
		}

	}
    
    
    
}
