/*
 * Registration screen: onClick validates the form fields and sends either a verification-code
 * request or a registration request through BaseActivity.request, and onSuccess receives the
 * matching reply by its request-type constant. Before a code is requested, the phone number is
 * checked locally. A verification reply with status "10" locks the phone field and sets
 * checkedTel. Registration first validates password, name and code through check, and the screen
 * closes when the server answers with status "0". In both flows the server's message is shown
 * through setErrorHintMsg.
 */
package com.drarolor.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.GeneralModel;
import com.drarolor.model.VerificationTelModel;
import com.drarolor.utils.PhoneCheck;

public class RegistActivity extends BaseActivity{
    EditText et_tel,et_psd,et_checkcode,et_name;
    /**
     * Set to true once the verification reply carries status "10"; nothing in this class resets
     * it.
     */
    boolean checkedTel=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById lookups search this
        // content.
        setContentView(R.layout.register);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        et_tel=(EditText)findViewById(R.id.et_tel);
        et_psd=(EditText)findViewById(R.id.et_psd);
        et_checkcode=(EditText)findViewById(R.id.et_checkcode);
        et_name=(EditText)findViewById(R.id.et_name);
        super.initView();
    }

    @Override
    protected void initData() {
        setHeader(true,"注册");
        super.initData();
    }


    public void onClick(View v) {
        // All four inputs are read on every click, even for the back buttons, so the fields must
        // already be bound by initView.
        String tel=et_tel.getText().toString();
        String pwd=et_psd.getText().toString();
        String checkcode=et_checkcode.getText().toString();
        String name=et_name.getText().toString();

        switch (v.getId()) {
            case R.id.btn_register:
                // A null result means every check passed; otherwise it is the first error message
                // to show.
                String resultPsdName=check(pwd,name,checkcode);
                if(resultPsdName==null) {
                    CommandBuilder commandBuilder=new CommandBuilder();
                    commandBuilder.setTel(tel);
                    commandBuilder.setName(name);
                    commandBuilder.setPwd(pwd);
                    commandBuilder.setCode(checkcode);
                    request(Constans.TYPE_REQUEST_GET_REGISTER,commandBuilder.getParams(), GeneralModel.class,true);
                }else {
                    setErrorHintMsg(resultPsdName);
                }
                break;
            case R.id.btn_getcode:
                // The number must be non-empty, exactly 11 characters long and accepted by
                // PhoneCheck; any failure shows one shared hint and sends nothing.
                if(TextUtils.isEmpty(tel)||tel.length()!=11||!PhoneCheck.isMobileNO(tel)){
                    setErrorHintMsg("请输入正确的手机号");
                }else {
                    CommandBuilder commandBuilder=new CommandBuilder();
                    commandBuilder.setTel(tel);
                    // Marks the code request as one made for registration.
                    commandBuilder.setIsRegister("1");
                    request(Constans.TYPE_REQUEST_GET_VERIFICATIONTEL_TEL,commandBuilder.getParams(), VerificationTelModel.class,true);
                }
                break;
            case R.id.ll_login:
            case R.id.tb_backto_login:
                //返回
                 finish();
                break;
        }
    }

    /**
     * Checks run in the order password, name, code and return at the first failure, so for
     * password "12345" with an empty name only the password message comes back; only a minimum
     * password length of 6 is enforced here.
     */
    private String check(String psd,String name,String checkCode){
        if(TextUtils.isEmpty(psd)||psd.length()<6){
            return  "请输入6~32位密码";
        }
        if(TextUtils.isEmpty(name)){
            return "请输入姓名";
        }
        if(TextUtils.isEmpty(checkCode)){
            return "请输入手机验证码";
        }
        return null;
    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        // Base handling runs first; the reply is then cast to the model class that was passed with
        // the matching request.
        super.onSuccess(postType, baseResponseModel);
        switch (postType){
            case Constans.TYPE_REQUEST_GET_REGISTER:
                GeneralModel registerModel=(GeneralModel)baseResponseModel;
                if(registerModel.getRegisterEntity()!=null) {
                    System.out.println("状态:"+registerModel.getRegisterEntity().getStatus());
                    setErrorHintMsg(registerModel.getRegisterEntity().getErrorMessage());
                    // Putting the constant first keeps a null status from throwing; any status
                    // other than "0" leaves the screen open, showing the server message.
                    if("0".equals(registerModel.getRegisterEntity().getStatus())){
                        finish();
                    }
                }
                break;
            case Constans.TYPE_REQUEST_GET_VERIFICATIONTEL_TEL:

                VerificationTelModel verificationTelModel=(VerificationTelModel)baseResponseModel;
                if(verificationTelModel.getVerificationTelEntity()!=null){
                    System.out.println("状态:"+verificationTelModel.getVerificationTelEntity().getStatus());
                }
                // A missing entity, or any status other than "10", falls through to the fixed
                // failure hint.
                if(verificationTelModel.getVerificationTelEntity()!=null&&"10".equals(verificationTelModel.getVerificationTelEntity().getStatus())) {
                    //验证通过
                    checkedTel=true;
                    // Disabling the field keeps the verified number from being edited before
                    // registering.
                    et_tel.setEnabled(false);
                    setErrorHintMsg(verificationTelModel.getVerificationTelEntity().getErrorMessage());
                }else{
                    setErrorHintMsg("手机号验证不通过,可能是手机号码已注册或手机号不存在");
                }
                break;
        }
    }

}
