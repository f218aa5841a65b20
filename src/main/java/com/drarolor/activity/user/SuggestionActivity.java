/*
 * Feedback form: initView binds the inputs and the submit button, and initData attaches a click
 * listener to that button. The listener requires a non-empty theme and content, then sends them
 * with the optional contact text and Constans.imei as a suggestion request. onSuccess shows the
 * server's message and closes the screen on status "0".
 */
package com.drarolor.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.GeneralModel;

public class SuggestionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);
		// initView must run before initData, because initData attaches the listener to the button
		// field that initView looks up.
		initView();
		initData();

	}

	@Override
	protected void initData() {
		setHeader(true, "意见反馈");

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String theme = et_title.getText().toString();
				String content = et_content.getText().toString();
				String phone = et_phone.getText().toString();

				// The theme is checked before the content, so with both empty only the theme
				// message is shown; the contact text may be empty.
				if (!TextUtils.isEmpty(theme)) {
					if(!TextUtils.isEmpty(content)){
						CommandBuilder commandBuilder = new CommandBuilder();
						commandBuilder.setTitle(theme);
						commandBuilder.setContact(phone);
						commandBuilder.setContent(content);
						// The device identifier from Constans.imei is passed through setIPAddre.
						commandBuilder.setIPAddre(Constans.imei);
						request(Constans.TYPE_REQUEST_GET_SUGGESTION, commandBuilder.getParams(), GeneralModel.class, true);
					}else {
						setErrorHintMsg("内容不能为空");
					}
				} else {
					setErrorHintMsg("主题不能为空");

				}

			}
		});

	}

	private EditText et_title;
	private EditText et_content;
	private EditText et_phone;
	private Button button;

	@Override
	protected void initView() {
		et_title = (EditText) findViewById(R.id.et_theme);
		et_content = (EditText) findViewById(R.id.et_content);
		et_phone = (EditText) findViewById(R.id.et_phone);
		button = (Button) findViewById(R.id.button);

	}
	
	@Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        super.onSuccess(postType, baseResponseModel);
        switch (postType){
            case Constans.TYPE_REQUEST_GET_SUGGESTION:
                GeneralModel registerModel=(GeneralModel)baseResponseModel;
                if(registerModel.getRegisterEntity()!=null) {
                    System.out.println("状态:"+registerModel.getRegisterEntity().getStatus());
                    setErrorHintMsg(registerModel.getRegisterEntity().getErrorMessage());
                    // Only status "0" closes the form; any other status leaves the entered text in
                    // place with the server message shown.
                    if("0".equals(registerModel.getRegisterEntity().getStatus())){
                        finish();
                    }
                }
                break;
        }
    }

}
