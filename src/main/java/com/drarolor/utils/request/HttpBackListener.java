/*
 * Callback receiving a request type code and its parsed response outcome.
 */
package com.drarolor.utils.request;

import com.drarolor.model.BaseResponseModel;

public interface HttpBackListener {

	void onSuccess(int postType, BaseResponseModel response);

	void onFailure(int postType, BaseResponseModel response);
}
