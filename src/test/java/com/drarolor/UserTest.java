/*
 * Walks the account screens from MainActivity's user page. These are login with its input checks,
 * logout behind a confirmation dialog, registration with an SMS code, and password recovery
 * followed by a reset. The helpers login, register and logIn open the screens in the order the app
 * needs, with Device.code supplying the code sent to a number. Several checks read the static
 * Constans.login once the screens close.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.user.FindPsdActivity;
import com.drarolor.activity.user.LoginActivity;
import com.drarolor.activity.user.RegistActivity;
import com.drarolor.activity.user.ResetPsdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Kept so a test can pause and resume MainActivity after another screen closes.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() throws Exception {
        Device.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    LoginActivity login() {
        main.findViewById(R.id.rl_activity_main_user).performClick();
        // Lets work queued by the user-tab tap run before ll_notlogin is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_notlogin).performClick();
        return Device.next(main, LoginActivity.class);
    }

    static void register(LoginActivity login, String tel, String name, String password) throws Exception {
        login.findViewById(R.id.btn_register).performClick();
        RegistActivity regist = Device.next(login, RegistActivity.class);
        Device.type(regist, R.id.et_tel, tel);
        Device.tap(regist, R.id.btn_getcode, "验证码已发送");
        // Once a code is sent the phone field is locked, so the number cannot change between the
        // code and registration.
        assertFalse(regist.findViewById(R.id.et_tel).isEnabled());
        Device.type(regist, R.id.et_checkcode, Device.code(tel));
        Device.type(regist, R.id.et_name, name);
        Device.type(regist, R.id.et_psd, password);
        Device.tap(regist, R.id.btn_register, "注册成功");
        // RegistActivity closes on success, so later logIn calls go to the same LoginActivity.
        assertTrue(regist.isFinishing());
    }

    static void logIn(LoginActivity login, String tel, String password, String message) throws Exception {
        Device.type(login, R.id.et_tel, tel);
        Device.type(login, R.id.et_psd, password);
        Device.tap(login, R.id.btn_login, message);
    }

    @Test
    public void loginShowsTheUserAndLogoutAsksFirst() throws Exception {
        LoginActivity login = login();
        // The checks run in order. A ten-digit number fails the format, a five-character password
        // fails the 6 to 32 rule, and a wrong password gives 手机号或密码错误. Only the last pair logs in
        // and closes the screen.
        logIn(login, "1380000000", "123456", "请输入正确格式的手机号");
        logIn(login, "13800000000", "12345", "请输入6~32位密码");
        logIn(login, "13800000000", "654321", "手机号或密码错误");
        assertFalse(login.isFinishing());
        logIn(login, "13800000000", "123456", "登录成功");
        assertTrue(login.isFinishing());

        // The user area is read after a pause and resume, the lifecycle that returning from the
        // login screen passes through.
        controller.pause().resume();
        assertEquals("张三", Device.text(main, R.id.tv_loginname));
        assertEquals(View.GONE, main.findViewById(R.id.ll_notlogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_out).getVisibility());

        main.findViewById(R.id.ll_login_out).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出登录！", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the dialog clears the static login and restores the logged-out view.
        assertNull(Constans.login);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_notlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void registerSendsACodeAndTheNewUserLogsIn() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.btn_register).performClick();
        RegistActivity taken = Device.next(login, RegistActivity.class);
        Device.type(taken, R.id.et_tel, "13800000000");
        // A number that is already registered is refused a code, and its field stays editable.
        Device.tap(taken, R.id.btn_getcode, "手机号验证不通过,可能是手机号码已注册或手机号不存在");
        assertTrue(taken.findViewById(R.id.et_tel).isEnabled());

        register(login, "13912345678", "李四", "abcdef");
        logIn(login, "13912345678", "abcdef", "登录成功");
        assertEquals("李四", Constans.login.getUserName());
    }

    @Test
    public void findPasswordChecksTheCodeAndSetsANewPassword() throws Exception {
        LoginActivity login = login();
        register(login, "13712345678", "王五", "oldpass");
        login.findViewById(R.id.btn_find_psd).performClick();
        FindPsdActivity find = Device.next(login, FindPsdActivity.class);
        // Recovery needs a registered number, so the unregistered 13612345678 is refused before
        // the registered one passes.
        Device.type(find, R.id.et_tel, "13612345678");
        Device.tap(find, R.id.btn_getcode, "手机号验证不通过,手机号可能未注册");
        Device.type(find, R.id.et_tel, "13712345678");
        Device.tap(find, R.id.btn_getcode, "手机号验证通过");
        String code = Device.code("13712345678");
        // Only the first digit changes, to 2 if it was 1 and otherwise to 1, so the code is sure
        // to differ while keeping its length.
        Device.type(find, R.id.et_checkcode, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        Device.tap(find, R.id.btn_commit, "请输入正确验证码");
        Device.type(find, R.id.et_checkcode, code);
        find.findViewById(R.id.btn_commit).performClick();
        // The right code closes FindPsdActivity with no toast checked, so the test waits for it to
        // finish before looking for ResetPsdActivity.
        Device.waitFor(find::isFinishing);

        ResetPsdActivity reset = Device.next(find, ResetPsdActivity.class);
        Device.type(reset, R.id.et_psd, "newpass");
        Device.type(reset, R.id.et_repsd, "newpas2");
        Device.tap(reset, R.id.btn_reset, "两次密码输入不一致");
        Device.type(reset, R.id.et_repsd, "newpass");
        Device.tap(reset, R.id.btn_reset, "密码重置成功");
        assertTrue(reset.isFinishing());

        // After the reset the old password fails and the new one logs in.
        logIn(login, "13712345678", "oldpass", "手机号或密码错误");
        logIn(login, "13712345678", "newpass", "登录成功");
    }
}
