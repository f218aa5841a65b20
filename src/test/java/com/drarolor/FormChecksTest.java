/*
 * Checks the input rules applied before a request. isMobileNO is tested on phone numbers first.
 * Then the register and find-password forms are tested, whose buttons toast the first rule that
 * fails.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarolor.activity.user.FindPsdActivity;
import com.drarolor.activity.user.RegistActivity;
import com.drarolor.utils.PhoneCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormChecksTest {

    @Test
    public void mobileNumbersAreElevenDigitsFromOneThreeToOneNine() {
        // Accepted numbers are 11 digits beginning 13 to 19; rejected ones have a 12 prefix, 10 or
        // 12 digits, a letter, a leading 2, or are empty.
        for (String number : new String[] {"13800000000", "15912345678", "19900000000"}) {
            assertTrue(number, PhoneCheck.isMobileNO(number));
        }
        for (String number : new String[] {"12800000000", "1380000000", "138000000001", "1380000000a", "23800000000", ""}) {
            assertFalse(number, PhoneCheck.isMobileNO(number));
        }
    }

    /**
     * Clears toasts before the click so the toast read is the one this click produced.
     */
    static void assertHint(Activity form, int button, String hint) {
        ShadowToast.reset();
        form.findViewById(button).performClick();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAndFindPasswordFormsCheckBeforeAsking() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // This number has 11 digits but starts with 12, so the code button refuses it.
        Device.type(regist, R.id.et_tel, "12345678901");
        assertHint(regist, R.id.btn_getcode, "请输入正确的手机号");
        // Register checks run in order: a password of 6 to 32 characters (5 fails, 6 passes), then
        // the name, then the code.
        Device.type(regist, R.id.et_psd, "12345");
        assertHint(regist, R.id.btn_register, "请输入6~32位密码");
        Device.type(regist, R.id.et_psd, "123456");
        assertHint(regist, R.id.btn_register, "请输入姓名");
        Device.type(regist, R.id.et_name, "李四");
        assertHint(regist, R.id.btn_register, "请输入手机验证码");
        regist.findViewById(R.id.tb_backto_login).performClick();
        assertTrue(regist.isFinishing());

        FindPsdActivity find = Robolectric.buildActivity(FindPsdActivity.class).setup().get();
        Device.type(find, R.id.et_tel, "1380000000");
        assertHint(find, R.id.btn_getcode, "请输入正确的手机号");
        // A 5-digit code fails the 6-digit rule.
        Device.type(find, R.id.et_checkcode, "12345");
        assertHint(find, R.id.btn_commit, "请输入6位数验证码");
    }
}
