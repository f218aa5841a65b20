/*
 * Walks the feedback form opened from the main screen. A submit with an empty theme or content
 * shows a toast naming the first missing field. A full submit toasts success, finishes the
 * activity and leaves a line in Device.printed with the IMEI and the three fields joined by " / ".
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.user.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackNeedsTitleAndContentAndIsStored() throws Exception {
        Device.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the feedback row and the suggestion link start SuggestionActivity; only the second
        // is followed into the form.
        main.findViewById(R.id.ll_feedback).performClick();
        assertEquals(SuggestionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_suggestion).performClick();
        SuggestionActivity feedback = Device.next(main, SuggestionActivity.class);
        assertEquals("意见反馈", Device.text(feedback, R.id.tv_title));

        Device.tap(feedback, R.id.button, "主题不能为空");
        Device.type(feedback, R.id.et_theme, "查询建议");
        Device.tap(feedback, R.id.button, "内容不能为空");
        Device.type(feedback, R.id.et_content, "希望增加按行业浏览");
        Device.type(feedback, R.id.et_phone, "13800000000");
        Device.tap(feedback, R.id.button, "提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        assertTrue(Device.printed().contains("feedback received from " + Device.IMEI + ": 查询建议 / 希望增加按行业浏览 / 13800000000"));

        main.findViewById(R.id.tv_suggestion).performClick();
        SuggestionActivity marks = Device.next(main, SuggestionActivity.class);
        // The second submit uses &, =, %, + and spaces, which must appear unchanged in the printed
        // line; with no phone typed, the line ends after the last separator.
        Device.type(marks, R.id.et_theme, "查询 & 筛选");
        Device.type(marks, R.id.et_content, "行业=软件&地区=福田 100%+");
        Device.tap(marks, R.id.button, "提交成功，感谢您的反馈");
        assertTrue(Device.printed().contains("feedback received from " + Device.IMEI + ": 查询 & 筛选 / 行业=软件&地区=福田 100%+ / "));
    }
}
