/*
 * First step of password recovery: the user enters a phone number, has the server check it, then
 * submits the verification code. onClick validates input locally and sends one of two requests;
 * onSuccess reads the status of each reply. When the code is accepted it opens ResetPsdActivity
 * with the phone number and closes this screen. Both replies are parsed as VerificationTelModel.
 */
package com.drarolor.activity.user;

import android.content.Intent;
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
import com.drarolor.model.VerificationTelModel;
import com.drarolor.utils.PhoneCheck;

/**
 * 找回密码首页
 *
 */
public class FindPsdActivity extends BaseActivity implements View.OnClickListener {
	EditText et_tel;
	EditText et_checkcode;
	Button btn_getcode;
	VerificationTelModel verificationTelModel;
	/**
	 * Set to true once the server accepts the phone number.
	 */
	boolean checkedTel;
	private String checkcode;
	private String tel;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_psd_check);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_checkcode = (EditText) findViewById(R.id.et_checkcode);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		super.initView();
	}

	@Override
	protected void initData() {
		setHeader(true, "找回密码");
		btn_getcode.setOnClickListener(this);
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, so tel holds the value from the latest click and is
		// what gets passed on to the reset screen.
		tel=et_tel.getText().toString();
		checkcode=et_checkcode.getText().toString();
		switch (v.getId()) {
		case R.id.btn_getcode:
			// Rejects an empty number, any length other than 11, or a number PhoneCheck.isMobileNO
			// refuses; a 10-digit entry shows the hint and sends nothing.
			if (TextUtils.isEmpty(tel) || tel.length() != 11
					|| !PhoneCheck.isMobileNO(tel)) {
				setErrorHintMsg("请输入正确的手机号");
				break;
			}
			CommandBuilder commandBuilder = new CommandBuilder();
			commandBuilder.setTel(tel);
			commandBuilder.setIsRegister("0");
			request(Constans.TYPE_REQUEST_GET_VERIFICATIONTEL_TEL,
					commandBuilder.getParams(), VerificationTelModel.class,
					true);
			break;

		case R.id.btn_commit:
			// Only the length is checked here: any 6-character entry is sent, and the server
			// decides whether the code is right.
			if (TextUtils.isEmpty(checkcode) || checkcode.length()!=6) {
				setErrorHintMsg("请输入6位数验证码");
				break;
			}
			CommandBuilder commandBuilder2 = new CommandBuilder();
			commandBuilder2.setTel(tel);
			commandBuilder2.setCode(checkcode);
			request(Constans.TYPE_REQUEST_GET_GETBACKPWD, commandBuilder2.getParams(),
					VerificationTelModel.class, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
		super.onSuccess(postType, baseResponseModel);
		switch (postType) {
		case Constans.TYPE_REQUEST_GET_VERIFICATIONTEL_TEL:
			verificationTelModel = (VerificationTelModel) baseResponseModel;
			System.out.println("状态:"
					+ verificationTelModel.getVerificationTelEntity()
							.getStatus());
			// On this screen status "0" means the phone check failed. For GetUpdatePwdBtn below, "0"
			// means the code was accepted.
			if (verificationTelModel.getVerificationTelEntity() != null
					&& "0".equals(verificationTelModel
							.getVerificationTelEntity().getStatus())) {
				setErrorHintMsg("手机号验证不通过,手机号可能未注册");
			} else {
				checkedTel = true;
				// The number field is locked once verified, so the code submitted later goes with
				// the same number.
				et_tel.setEnabled(false);
				setErrorHintMsg("手机号验证通过");
			}
			break;
		case Constans.TYPE_REQUEST_GET_GETBACKPWD:
			verificationTelModel=(VerificationTelModel)baseResponseModel;
			System.out.println("状态:"+verificationTelModel.getVerificationTelEntity().getStatus());
			if (verificationTelModel.getVerificationTelEntity() != null
					&& "0".equals(verificationTelModel
							.getVerificationTelEntity().getStatus())) {
				intent=new Intent(FindPsdActivity.this, ResetPsdActivity.class);
				intent.putExtra("tel", tel);
				startActivity(intent);
			    // finish removes this screen, so going back from the reset screen does not return
			    // here.
			    finish();
			}else{
				setErrorHintMsg("请输入正确验证码");
			}
			break;
		default:
			break;
		}
	}
}
