/*
 * Drives the main screen under Robolectric, with Device.start granting permissions and starting
 * the service. Tapping tv_aboutus must start AboutUsActivity. Tapping ll_aboutus then opens the
 * about screen, where the test checks the title, the about_us text and that the back button
 * finishes it. Tapping ll_version opens the version screen, which must show 当前版本：1.0.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.user.AboutUsActivity;
import com.drarolor.activity.user.VersionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutAndVersionOpenWithTheirHeaderAndContent() throws Exception {
        Device.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_aboutus).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity removes the intent it returns, so the earlier tv_aboutus launch
        // is gone and Device.next sees only this one.
        main.findViewById(R.id.ll_aboutus).performClick();
        AboutUsActivity about = Device.next(main, AboutUsActivity.class);
        assertEquals("关于我们", Device.text(about, R.id.tv_title));
        assertTrue(shadowOf(about.getWindow().getDecorView()).innerText().contains(about.getString(R.string.about_us)));
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());

        main.findViewById(R.id.ll_version).performClick();
        VersionActivity version = Device.next(main, VersionActivity.class);
        assertEquals("版本信息", Device.text(version, R.id.tv_title));
        assertEquals("当前版本：1.0", Device.text(version, R.id.version_code));
    }
}
