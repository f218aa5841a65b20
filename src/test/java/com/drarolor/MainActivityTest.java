/*
 * Checks MainActivity's three tabs. assertTab compares each bar's background, icon and panel
 * against the selected index. The tests cover switching, a recreate, the backtofirst broadcast and
 * the two-press back exit. The phone-state permission and device id are set before the activity is
 * built.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarolor.activity.base.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * For each tab, only the selected one has the blue 0xff3780b3 bar, its selected icon and a
     * shown panel; the rest are white with the normal icon and hidden.
     */
    private void assertTab(int selected) {
        int[] bars = {R.id.rl_activity_main_home, R.id.rl_activity_main_attention, R.id.rl_activity_main_user};
        int[] icons = {R.id.iv_home, R.id.iv_attention, R.id.iv_user};
        int[] selectedIcons = {R.drawable.home_select, R.drawable.home_attention_select, R.drawable.home_user_select};
        int[] panels = {R.id.ac_name, R.id.lv_ents, R.id.ll_history};
        for (int i = 0; i < 3; i++) {
            int background = ((ColorDrawable) activity.findViewById(bars[i]).getBackground()).getColor();
            assertEquals(i == selected ? 0xff3780b3 : 0xffffffff, background);
            int icon = shadowOf(((ImageView) activity.findViewById(icons[i])).getDrawable()).getCreatedFromResId();
            assertEquals(i == selected, icon == selectedIcons[i]);
            assertEquals(i == selected, activity.findViewById(panels[i]).isShown());
        }
    }

    @Test
    public void tabsSwapFragmentsAndBar() {
        assertTab(0);
        activity.findViewById(R.id.rl_activity_main_attention).performClick();
        // Idling the main looper runs the pending switch work before the bar and panels are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTab(1);
        assertEquals("我的关注", Device.text(activity, R.id.tv_title));
        activity.findViewById(R.id.rl_activity_main_user).performClick();
        ShadowLooper.idleMainLooper();
        assertTab(2);
        activity.findViewById(R.id.rl_activity_main_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTab(0);
    }

    @Test
    public void rotatingKeepsOneScreenPerTab() {
        // After recreate the body must hold 3 children, one per tab, not a second set, and tab
        // switching must still work.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.rl_main_body)).getChildCount());
        tabsSwapFragmentsAndBar();
    }

    @Test
    public void backToFirstShowsHome() {
        activity.findViewById(R.id.rl_activity_main_user).performClick();
        ShadowLooper.idleMainLooper();
        // The backtofirst broadcast, sent from the user tab, returns main to home.
        activity.sendBroadcast(new Intent("backtofirst"));
        ShadowLooper.idleMainLooper();
        assertTab(0);
    }

    @Test
    public void backTwiceLeaves() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back is consumed: it shows the exit hint and does not finish.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This security manager turns System.exit into a SecurityException carrying the status and
        // allows all other checks, so the second back can be observed without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
            fail("the second back within two seconds leaves");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps it from affecting later tests.
            System.setSecurityManager(null);
        }
        // Before exiting, the second back also launched the home screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
