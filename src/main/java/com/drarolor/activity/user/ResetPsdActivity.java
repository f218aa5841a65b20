/*
 * Password reset screen: the phone number arrives as the "tel" intent extra in initData. onClick
 * checks both password fields and sends the update-password request with that number. onSuccess
 * closes the screen when the reply's status is "0", and the server's message is shown whenever the
 * reply carries an entity.
 */
package com.drarolor.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.GeneralModel;

public class ResetPsdActivity extends BaseActivity{
    EditText et_repsd,et_psd;
    /**
     * Read once from the launching intent and sent unchanged with the new password.
     */
    String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_psd);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        et_repsd=(EditText)findViewById(R.id.et_repsd);
        et_psd=(EditText)findViewById(R.id.et_psd);
        super.initView();
    }

    @Override
    protected void initData() {
        tel=getIntent().getStringExtra("tel");
        setHeader(true,"找回密码");
        super.initData();
    }

    public void onClick(View v){
        String psd=et_psd.getText().toString();
        String repsd=et_repsd.getText().toString();
        switch(v.getId()){
            case R.id.btn_reset:
                // Either field shorter than 6 characters fails first, so the mismatch message only
                // appears when both are long enough, e.g. "123456" and "123457".
                if(psd.length()<6||repsd.length()<6){
                    setErrorHintMsg("请输入6~32位密码");
                }else if(!psd.equals(repsd)){
                    setErrorHintMsg("两次密码输入不一致");
                }else {
                    CommandBuilder commandBuilder=new CommandBuilder();
                    commandBuilder.setTel(tel);
                    commandBuilder.setPwd(psd);
                    request(Constans.TYPE_REQUEST_GET_UPDATE_PWD,commandBuilder.getParams(), GeneralModel.class,true);
                }
                break;
        }

    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        super.onSuccess(postType, baseResponseModel);
        switch (postType){
            case Constans.TYPE_REQUEST_GET_UPDATE_PWD:
                // The reply is read through the same register-entity accessor that the
                // registration screen uses.
                GeneralModel registerModel=(GeneralModel)baseResponseModel;
                if(registerModel.getRegisterEntity()!=null) {
                    System.out.println("状态:"+registerModel.getRegisterEntity().getStatus());
                    setErrorHintMsg(registerModel.getRegisterEntity().getErrorMessage());
                    // Any other status keeps the screen open with the server message shown.
                    if("0".equals(registerModel.getRegisterEntity().getStatus())){
                        finish();
                    }
                }
                break;
        }
    }
}
