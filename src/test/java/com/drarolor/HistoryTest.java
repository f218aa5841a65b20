/*
 * Checks the browsing history on a device id of its own. Two overviews are opened, then the
 * history screen is reached from the user tab. It must list them newest first with a view time and
 * open the tapped one. On a backtofirst broadcast it must close while main returns to home.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseIntroActivity;
import com.drarolor.activity.user.HistoryActivity;
import com.drarolor.model.entity.enterprise.EnterpriseEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyListsTheViewedEnterprisesNewestFirst() throws Exception {
        Device.start();
        // a phone of its own, which has viewed nothing yet
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000020");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EnterpriseTest.overview(SearchTest.search("精密"));
        EnterpriseTest.overview(SearchTest.search("海岸"));

        // The history entry lives on the user tab, so that tab must be selected first.
        main.findViewById(R.id.rl_activity_main_user).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_history).performClick();
        HistoryActivity history = Device.next(main, HistoryActivity.class);
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.lv_ents)).getRefreshableView();
        // Only the two enterprises viewed in this test are listed, at positions 1 and 2.
        Device.waitFor(() -> Device.rows(rows) == 2);
        assertEquals("深圳市海岸贸易有限公司", ((EnterpriseEntity) rows.getItemAtPosition(1)).getEntName());
        assertEquals("深圳市宝安精密制造厂", ((EnterpriseEntity) rows.getItemAtPosition(2)).getEntName());
        String viewed = ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_entType)).getText().toString();
        // The view time is matched by pattern, yyyy-MM-dd HH:mm:ss after the label, because it is
        // the clock time of the visit.
        assertTrue(viewed, viewed.matches("浏览时间:\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // Position 2 is the older visit, so its intent carries the precision enterprise's id.
        rows.performItemClick(null, 2, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(EnterpriseIntroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("91440300MA5XH0004D", open.getStringExtra(EnterpriseIntroActivity.EXTRA_ENTID));

        // The broadcast finishes history and switches main back to its home tab.
        history.sendBroadcast(new Intent("backtofirst"));
        ShadowLooper.idleMainLooper();
        assertTrue(history.isFinishing());
        assertTrue(main.findViewById(R.id.ac_name).isShown());
    }
}
