/*
 * Checks following from the overview and from the follow tab. toggle taps the overview's follow
 * button and waits for the expected toast, and assertFollowed reads the icon and text colour. The
 * follow tab lists followed enterprises, picks up new ones on a pull and drops one unfollowed from
 * its row. Each test uses its own device id and a main activity built after it.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseIntroActivity;
import com.drarolor.model.entity.enterprise.EnterpriseEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    MainActivity main;

    @Before
    public void start() throws Exception {
        Device.start();
        // a phone of its own, whose follows start empty
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000010");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void assertFollowed(EnterpriseIntroActivity intro, boolean followed) {
        int icon = EnterpriseTest.resource((ImageView) intro.findViewById(R.id.iv_attention));
        assertEquals(followed ? R.drawable.home_attention_select : R.drawable.home_attention, icon);
        // Followed text is red 0xffd60000; otherwise it is opaque black.
        assertEquals(followed ? 0xffd60000 : 0xff000000, ((TextView) intro.findViewById(R.id.tv_attention)).getCurrentTextColor());
    }

    static void toggle(EnterpriseIntroActivity intro, String message) throws Exception {
        // Clearing toasts first keeps an earlier toast with the same text from ending the wait.
        ShadowToast.reset();
        intro.findViewById(R.id.rl_attention).performClick();
        Device.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followTogglesAndTheFollowTabListsPullsAndUnfollows() throws Exception {
        EnterpriseIntroActivity intro = EnterpriseTest.overview(SearchTest.search("精密"));
        assertFollowed(intro, false);
        toggle(intro, "关注成功");
        assertFollowed(intro, true);
        // A freshly opened overview still shows the follow, so the state outlives the activity
        // that set it.
        assertFollowed(EnterpriseTest.overview(SearchTest.search("精密")), true);
        toggle(EnterpriseTest.overview(SearchTest.search("海岸")), "关注成功");

        main.findViewById(R.id.rl_activity_main_attention).performClick();
        ShadowLooper.idleMainLooper();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.lv_ents);
        ListView rows = pull.getRefreshableView();
        // Row 1 holds the enterprise followed first.
        Device.waitFor(() -> Device.rows(rows) == 2);
        assertEquals("深圳市宝安精密制造厂", ((EnterpriseEntity) rows.getItemAtPosition(1)).getEntName());

        toggle(EnterpriseTest.overview(SearchTest.search("星河科技有限公司")), "关注成功");
        // A follow made while the tab is showing appears only after a pull, so the wait also
        // requires the refresh to have ended.
        Device.pull(pull);
        Device.waitFor(() -> Device.rows(rows) == 3 && !pull.isRefreshing());

        ShadowToast.reset();
        // Unfollowing from the row icon drops the list to 2, and the next followed enterprise
        // moves up to row 1.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_attention).performClick();
        Device.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()) && Device.rows(rows) == 2);
        assertEquals("深圳市海岸贸易有限公司", ((EnterpriseEntity) rows.getItemAtPosition(1)).getEntName());

        rows.performItemClick(null, 1, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseIntroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("91440300MA5XH0003C", open.getStringExtra(EnterpriseIntroActivity.EXTRA_ENTID));
        // The overview opened from the row still counts as followed, so its toggle unfollows.
        toggle(Robolectric.buildActivity(EnterpriseIntroActivity.class, open).setup().get(), "已取消关注");
    }
}
