/*
 * Drives the enterprise screens under Robolectric. A SearchTest name search fills the result list,
 * and overview taps its first row and waits for the overview activity. The overview's grid cells,
 * report button and annual-report icon then start EnterpriseInfoActivity with an expand-name extra
 * and an enterprise-id extra. The static helpers overview, resource, count and node read screen
 * state, and FollowTest and HistoryTest reuse them. Device.start runs before each test, and every
 * expected name, count and date must match the data behind the searched name.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseInfoActivity;
import com.drarolor.activity.enterprise.EnterpriseIntroActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.activity.user.LoginActivity;
import com.drarolor.activity.user.SuggestionActivity;
import com.drarolor.adapter.EnterpriseAdapter;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest {

    @Before
    public void start() throws Exception {
        Device.start();
    }

    /** Opens the overview of the first enterprise a name search finds, as a row tap does. */
    static EnterpriseIntroActivity overview(EnterpriseListActivity list) throws Exception {
        // Position 1, not 0, is tapped, matching how the other list tests in this document address
        // the first enterprise row.
        SearchTest.rows(list).performItemClick(null, 1, 0);
        EnterpriseIntroActivity intro = Device.next(list, EnterpriseIntroActivity.class);
        // The helper returns only after the grid holds 12 section cells and the update time is
        // non-empty, so callers can read counts and fields at once; any other cell count stalls
        // this wait.
        Device.waitFor(() -> ((GridView) intro.findViewById(R.id.gv_gridView)).getCount() == 12
                && Device.text(intro, R.id.tv_update_time).length() > 0);
        return intro;
    }

    /**
     * Gives the resource id the view's image was inflated from, trying the image drawable first
     * and the background when no image is set, so tests compare R.drawable ids rather than pixels.
     */
    static int resource(ImageView view) {
        return shadowOf(view.getDrawable() != null ? view.getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    static int count(EnterpriseIntroActivity intro, int cell) {
        GridView grid = (GridView) intro.findViewById(R.id.gv_gridView);
        // Builds a fresh view for the cell from the grid's adapter instead of reading a laid-out
        // child, so any cell can be read; the count text must be a plain integer or parseInt
        // throws and the test fails.
        return Integer.parseInt(((TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void overviewShowsTheEnterpriseAndItsCountedSections() throws Exception {
        EnterpriseIntroActivity intro = overview(SearchTest.search("海岸"));
        assertEquals("深圳市海岸贸易有限公司", Device.text(intro, R.id.tv_ent_name));
        assertEquals(R.drawable.status_opened, resource((ImageView) intro.findViewById(R.id.iv_ent_status)));
        assertEquals("深圳市罗湖区人民南路12号", Device.text(intro, R.id.tv_location));
        assertEquals("陈伟", Device.text(intro, R.id.tv_EntRepresentative));
        assertEquals("200万元", Device.text(intro, R.id.tv_registcapital));
        assertEquals("2010-07-20", Device.text(intro, R.id.tv_SetupDate));
        assertEquals("2026-12-01 08:00:00", Device.text(intro, R.id.tv_update_time));
        assertEquals("黑名单", Device.text(intro, R.id.tv_black_status));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_abnormol).getVisibility());
        ImageView annual = (ImageView) intro.findViewById(R.id.icon_annual_report);
        assertEquals(R.drawable.annual_report_new, resource(annual));
        assertTrue(annual.isEnabled());
        // One expected count per grid cell in grid order; only cells 0, 3 and 4 have entries for
        // this enterprise.
        int[] counts = {1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0};
        for (int cell = 0; cell < counts.length; cell++) {
            assertEquals(counts[cell], count(intro, cell));
        }

        GridView grid = (GridView) intro.findViewById(R.id.gv_gridView);
        // Cell 1 shows 0, so tapping it starts nothing, while cell 4 with a count of 1 opens the
        // report at its section and passes the enterprise id along.
        grid.performItemClick(null, 1, 1);
        assertNull(shadowOf(intro).getNextStartedActivity());
        grid.performItemClick(null, 4, 4);
        Intent report = shadowOf(intro).getNextStartedActivity();
        assertEquals("行政处罚信息", report.getStringExtra(EnterpriseInfoActivity.EXTRA_ExpandName));
        assertEquals("91440300MA5XH0003C", report.getStringExtra(EnterpriseIntroActivity.EXTRA_ENTID));

        // The enabled annual-report icon opens the report at the annual-report section instead of
        // a grid section.
        annual.performClick();
        assertEquals("企业年报信息", shadowOf(intro).getNextStartedActivity().getStringExtra(EnterpriseInfoActivity.EXTRA_ExpandName));
    }

    @Test
    public void overviewFieldsComeFromTheirAliasesAndATabSumsItsNodes() throws Exception {
        // A second enterprise covers the other states: a revoked-status icon, hidden blacklist and
        // abnormal markers, and a grey, disabled annual-report icon.
        EnterpriseIntroActivity intro = overview(SearchTest.search("精密"));
        assertEquals("周军", Device.text(intro, R.id.tv_EntRepresentative));
        assertEquals("50万元", Device.text(intro, R.id.tv_registcapital));
        assertEquals(R.drawable.status_revoke, resource((ImageView) intro.findViewById(R.id.iv_ent_status)));
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.tv_black_status).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.ll_abnormol).getVisibility());
        ImageView annual = (ImageView) intro.findViewById(R.id.icon_annual_report);
        assertEquals(R.drawable.annual_report_new_grey, resource(annual));
        assertFalse(annual.isEnabled());

        // Cell 1 must show 3 for this enterprise, and being nonzero its tap opens the shareholder
        // section, unlike cell 1 of the first enterprise.
        intro = overview(SearchTest.search("星河科技有限公司"));
        assertEquals(2 + 1, count(intro, 1));
        ((GridView) intro.findViewById(R.id.gv_gridView)).performItemClick(null, 1, 1);
        assertEquals("股东信息", shadowOf(intro).getNextStartedActivity().getStringExtra(EnterpriseInfoActivity.EXTRA_ExpandName));
    }

    @Test
    public void statusIconsTellStatusesApart() {
        // Both opening states share the opened icon, and an unlisted status or null falls back to
        // the others icon, so a missing status needs no special case.
        assertEquals(R.drawable.status_opened, EnterpriseAdapter.getEntStatusRes("开业"));
        assertEquals(R.drawable.status_opened, EnterpriseAdapter.getEntStatusRes("登记成立"));
        assertEquals(R.drawable.status_logout, EnterpriseAdapter.getEntStatusRes("注销"));
        assertEquals(R.drawable.status_revoke, EnterpriseAdapter.getEntStatusRes("被吊销"));
        assertEquals(R.drawable.status_proposed, EnterpriseAdapter.getEntStatusRes("拟吊销"));
        assertEquals(R.drawable.status_others, EnterpriseAdapter.getEntStatusRes("迁出"));
        assertEquals(R.drawable.status_others, EnterpriseAdapter.getEntStatusRes(null));
    }

    /**
     * Inflates a new view for one node with no convert view, so each call reflects the adapter's
     * current state; the test calls it again after every click instead of keeping an old view.
     */
    static View node(ExpandableListView groups, int group, int child) {
        return groups.getExpandableListAdapter().getChildView(group, child, false, null, groups);
    }

    @Test
    public void creditReportShowsGroupsNodesAndFields() throws Exception {
        EnterpriseIntroActivity intro = overview(SearchTest.search("星河科技有限公司"));
        intro.findViewById(R.id.rl_report).performClick();
        EnterpriseInfoActivity report = Device.next(intro, EnterpriseInfoActivity.class);
        ExpandableListView groups = (ExpandableListView) report.findViewById(R.id.lv_infos);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The report opens with three groups, each already expanded.
        assertEquals(3, adapter.getGroupCount());
        for (int group = 0; group < 3; group++) {
            assertTrue(groups.isGroupExpanded(group));
        }
        // Expected node order of group 0; below, index 2 needs login and index 4 gets its items
        // only after a tap.
        String[] basic = {"登记备案信息", "股东信息", "主要人员信息", "企业年报信息", "变更信息"};
        for (int child = 0; child < basic.length; child++) {
            assertEquals(basic[child], ((EnterpriseNodeEntity) adapter.getChild(0, child)).getNodeName());
        }

        // Tapping a node that needs login starts LoginActivity, shows a toast and leaves the node
        // collapsed.
        node(groups, 0, 2).findViewById(R.id.ll_expand).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录后查看该信息", ShadowToast.getTextOfLatestToast());
        assertFalse(((EnterpriseNodeEntity) adapter.getChild(0, 2)).isExpand());

        // An ordinary node expands in place; its field list has 4 rows, the first holding a
        // shareholder name.
        node(groups, 0, 1).findViewById(R.id.ll_expand).performClick();
        ListView fields = (ListView) node(groups, 0, 1).findViewById(R.id.lv_fields);
        assertEquals(4, fields.getCount());
        View field = fields.getAdapter().getView(0, null, fields);
        assertEquals("股东", ((TextView) field.findViewById(R.id.tv_field_name)).getText().toString());
        assertEquals("李明", ((TextView) field.findViewById(R.id.tv_field_value)).getText().toString());

        // The first tap on node 4 fetches its items, so the test waits until two have arrived; the
        // second tap then yields a field list of 8 rows for those two items.
        node(groups, 0, 4).findViewById(R.id.ll_expand).performClick();
        Device.waitFor(() -> ((EnterpriseNodeEntity) adapter.getChild(0, 4)).getItemEntities().size() == 2);
        node(groups, 0, 4).findViewById(R.id.ll_expand).performClick();
        assertEquals(8, ((ListView) node(groups, 0, 4).findViewById(R.id.lv_fields)).getCount());

        // The expand-all button toggles: the first press expands every node of group 0 and keeps
        // node 4's two fetched items, and the second collapses group 0 and its nodes.
        report.findViewById(R.id.tv_expand).performClick();
        for (int child = 0; child < basic.length; child++) {
            assertTrue(((EnterpriseNodeEntity) groups.getExpandableListAdapter().getChild(0, child)).isExpand());
        }
        assertEquals(2, ((EnterpriseNodeEntity) groups.getExpandableListAdapter().getChild(0, 4)).getItemEntities().size());
        report.findViewById(R.id.tv_expand).performClick();
        assertFalse(groups.isGroupExpanded(0));
        assertFalse(((EnterpriseNodeEntity) groups.getExpandableListAdapter().getChild(0, 1)).isExpand());

        // A third press expands everything again so the list is long enough to scroll to position
        // 8; delayed UI tasks are run so each scroll settles, and back-to-top must return to
        // position 0.
        report.findViewById(R.id.tv_expand).performClick();
        groups.setSelection(8);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(groups.getFirstVisiblePosition() > 0);
        report.findViewById(R.id.iv_bottom_to_top).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(0, groups.getFirstVisiblePosition());
    }

    @Test
    public void expandAllTappedBeforeTheReportArrivesDoesNothing() throws Exception {
        // Starts the report directly with the same three extras the overview passes, so expand-all
        // can be tapped before any report data is there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseInfoActivity.class);
        intent.putExtra(EnterpriseIntroActivity.EXTRA_RECORDID, "1001");
        intent.putExtra(EnterpriseIntroActivity.EXTRA_ENTID, "91440300MA5XH0001A");
        intent.putExtra(EnterpriseInfoActivity.EXTRA_ExpandName, "信用报告");
        EnterpriseInfoActivity report = Robolectric.buildActivity(EnterpriseInfoActivity.class, intent).create().start().resume().get();
        report.findViewById(R.id.tv_expand).performClick();
        ExpandableListView groups = (ExpandableListView) report.findViewById(R.id.lv_infos);
        // Once the three groups arrive, group 2 must still be expanded as on a normal open.
        Device.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(groups.isGroupExpanded(2));
    }

    @Test
    public void overviewBottomBarGoesHomeAndToFeedback() throws Exception {
        // Main is switched to the user tab first so the home button's effect on main can be seen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_activity_main_user).performClick();
        ShadowLooper.idleMainLooper();
        EnterpriseListActivity list = SearchTest.search("海岸");
        EnterpriseIntroActivity intro = overview(list);

        intro.findViewById(R.id.rl_suggestion).performClick();
        assertEquals(SuggestionActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // Home finishes both the result list and the overview and returns main to its home tab,
        // hiding the user tab's history entry.
        intro.findViewById(R.id.rl_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
        assertTrue(intro.isFinishing());
        assertTrue(main.findViewById(R.id.ac_name).isShown());
        assertFalse(main.findViewById(R.id.ll_history).isShown());
    }
}
