/*
 * Logs the user in with phone number and password, and links to registration and password
 * recovery. onClick validates the fields before sending the login request. onSuccess stores the
 * returned login info in the shared Constans.login field and closes the screen, so other screens
 * read the login state from there. A status other than "0" shows the server's message and keeps
 * the screen open.
 */
package com.drarolor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.LoginModel;
import com.drarolor.utils.PhoneCheck;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {
    EditText et_tel;

    EditText et_psd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_psd = (EditText) findViewById(R.id.et_psd);
        super.initView();
    }

    @Override
    protected void initData() {
        setHeader(true, "登录");
        super.initData();
    }

    /**
     * Dispatches on the clicked view's id. Login checks run in order and stop at the first
     * failure: phone format first, then password length.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String tel = et_tel.getText().toString();
                String psd = et_psd.getText().toString();
                if (!PhoneCheck.isMobileNO(tel)) {
                    setErrorHintMsg("请输入正确格式的手机号");
                    break;
                }
                // Rejects an empty password or one shorter than 6 characters; a 5-character entry
                // shows the hint and sends nothing.
                if (TextUtils.isEmpty(psd) || psd.length() < 6) {
                    setErrorHintMsg("请输入6~32位密码");
                    break;
                }
                CommandBuilder commandBuilder = new CommandBuilder();
                // The phone number goes in as the user field and the password as the pwd field.
                commandBuilder.setUser(tel);
                commandBuilder.setPwd(psd);
                request(Constans.TYPE_REQUEST_GET_LOGIN, commandBuilder.getParams(), LoginModel.class, true);
                break;
            case R.id.btn_register:
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_find_psd:
                Intent intent2 = new Intent(this, FindPsdActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        super.onSuccess(postType, baseResponseModel);
        switch (postType) {
            case Constans.TYPE_REQUEST_GET_LOGIN:
                LoginModel loginModel = (LoginModel) baseResponseModel;
                if (loginModel.getLoginEntity() != null && !"0".equals(loginModel.getLoginEntity().getStatus())) {
                    setErrorHintMsg(loginModel.getLoginEntity().getErrorMessage());
                } else {
                    setErrorHintMsg("登录成功");
                    // Login info is kept in a static field on Constans, so it is shared across the
                    // app and stays until it is replaced or the process ends.
                    Constans.login = loginModel.getLoginEntity().getLoginInfoEntity();
                    finish();
                }
                break;
        }
    }
}
