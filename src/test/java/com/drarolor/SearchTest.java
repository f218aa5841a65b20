/*
 * Exercises enterprise search. A name key needs two characters, matches show the key in red, and
 * past keys come back as suggestions. Filter tabs narrow the list and still apply on
 * pull-to-refresh. The four category lists show their own line and open a report only once a user
 * is logged in. Each test starts from a fresh MainActivity, and the static helpers read
 * EnterpriseListActivity's inner ListView past its header row.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.support.v4.widget.CursorAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseInfoActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.activity.user.LoginActivity;
import com.drarolor.adapter.EnterpriseAdapter;
import com.drarolor.model.entity.enterprise.EnterpriseEntity;
import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;
import com.drarolor.model.entity.user.LoginInfoEntity;
import com.drarolor.utils.MyView.filter.ExpandTabView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    MainActivity main;

    @Before
    public void start() throws Exception {
        Device.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ListView rows(EnterpriseListActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.lv_ents)).getRefreshableView();
    }

    static int count(EnterpriseListActivity list) {
        return Device.rows(rows(list));
    }

    static EnterpriseEntity row(EnterpriseListActivity list, int index) {
        // Position 0 is a header, since the adapter is a HeaderViewListAdapter, so data row index
        // sits at index + 1; row 0 reads position 1.
        return (EnterpriseEntity) rows(list).getItemAtPosition(index + 1);
    }

    static TextView rowText(EnterpriseListActivity list, int index, int id) {
        ListAdapter adapter = rows(list).getAdapter();
        // Builds a new row view with nothing to recycle, so it checks what the adapter binds for
        // that row, not a view on screen.
        return (TextView) adapter.getView(index + 1, null, rows(list)).findViewById(id);
    }

    static EnterpriseListActivity search(String name) throws Exception {
        Intent intent = new Intent().putExtra(EnterpriseListActivity.Extra_EntName, name);
        EnterpriseListActivity list = Robolectric.buildActivity(EnterpriseListActivity.class, intent).setup().get();
        Device.waitFor(() -> count(list) > 0);
        return list;
    }

    @Test
    public void nameSearchShowsMatchesWithTheKeyInRedAndOffersTheNameBack() throws Exception {
        AutoCompleteTextView box = (AutoCompleteTextView) main.findViewById(R.id.ac_name);
        // A one-character key is refused with a toast, and no list activity starts.
        box.setText("星");
        main.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入至少两个汉字的字符进行查询", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        box.setText("星河");
        main.findViewById(R.id.iv_search).performClick();
        EnterpriseListActivity list = Device.next(main, EnterpriseListActivity.class);
        Device.waitFor(() -> count(list) == 2);
        Spanned name = (Spanned) rowText(list, 0, R.id.tv_entName).getText();
        assertEquals("深圳市星河科技有限公司", name.toString());
        // The first row's name must carry a ForegroundColorSpan of 0xffff0000, opaque red,
        // covering exactly the key 星河.
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xffff0000, red.getForegroundColor());
        assertEquals("星河", name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)).toString());

        AutoCompleteTextView listBox = (AutoCompleteTextView) list.findViewById(R.id.et_entName);
        listBox.setText("海岸");
        list.findViewById(R.id.iv_search).performClick();
        Device.waitFor(() -> count(list) == 1);
        assertEquals("深圳市海岸贸易有限公司", row(list, 0).getEntName());

        listBox.setText("河");
        // The list's search box suggests past keys through a CursorAdapter: typing 河 offers 星河,
        // not an enterprise name.
        CursorAdapter offered = (CursorAdapter) listBox.getAdapter();
        Device.waitFor(() -> offered.getCount() == 1);
        assertEquals("星河", offered.convertToString((Cursor) offered.getItem(0)).toString());
        listBox.setText("岸");
        // The text is checked as well as the count, because the old single suggestion 星河 already
        // gives a count of one before the new filter ends.
        Device.waitFor(() -> offered.getCount() == 1 && "海岸".equals(offered.convertToString((Cursor) offered.getItem(0)).toString()));
    }

    @Test
    public void filterTabsRetitleAndNarrowThePullRepeats() throws Exception {
        EnterpriseListActivity list = search("深圳市");
        assertEquals(6, count(list));
        ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.expandtab_view);
        // Child 0 of the ExpandTabView holds the toggles; the menu for tab n is child 1 + n.
        ViewGroup toggles = (ViewGroup) tabs.getChildAt(0);
        // Each pair is a menu label and the row count after picking it; the filters add up, 6 to 2
        // to 1. The trailing space is part of the label, since items are matched with equals.
        String[][] choices = {{"福田局", "2"}, {"有限责任公司 ", "1"}};
        for (int tab = 0; tab < choices.length; tab++) {
            ((ToggleButton) toggles.getChildAt(tab)).performClick();
            ListView menu = (ListView) tabs.getChildAt(1 + tab);
            assertTrue(menu.isShown());
            int item = 0;
            // Stops only on a match; a missing label runs past the last menu item.
            while (!menu.getItemAtPosition(item).equals(choices[tab][0])) {
                item++;
            }
            menu.performItemClick(null, item, 0);
            assertFalse(menu.isShown());
            assertEquals(choices[tab][0], tabs.getTitle(tab));
            // Copied to a local because the lambda cannot capture the changing loop variable tab.
            int expected = Integer.parseInt(choices[tab][1]);
            Device.waitFor(() -> count(list) == expected);
        }
        assertEquals("深圳市星河科技有限公司", row(list, 0).getEntName());
        assertEquals("不限行业", tabs.getTitle(2));

        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.lv_ents);
        ((EnterpriseAdapter) ((HeaderViewListAdapter) rows(list).getAdapter()).getWrappedAdapter()).clearData();
        Device.pull(pull);
        assertTrue(pull.isRefreshing());
        Device.waitFor(() -> !pull.isRefreshing() && count(list) == 1);
    }

    @Test
    public void categoryListsShowTheirLineAndOpenTheReportOnceLoggedIn() throws Exception {
        // Both arrays follow category order and type runs from 1 to 4, so they are read at type −
        // 1.
        int[] entries = {R.id.ll_abnormal, R.id.ll_annual_report, R.id.ll_punish, R.id.ll_carried_out};
        String[] lines = {"异常名录:", "最新年报:", "行政处罚:", "案件信息:"};
        EnterpriseListActivity list = null;
        for (int type = 1; type <= 4; type++) {
            main.findViewById(entries[type - 1]).performClick();
            EnterpriseListActivity category = Device.next(main, EnterpriseListActivity.class);
            Device.waitFor(() -> count(category) > 0);
            for (int i = 0; i < count(category); i++) {
                assertTrue(rowText(category, i, R.id.tv_entType).getText().toString().startsWith(lines[type - 1]));
            }
            list = category;
        }
        assertEquals("被执行人搜索", Device.text(list, R.id.tv_title));
        assertEquals("深圳市宝安精密制造厂", row(list, 0).getEntName());

        // Position 1 is the first data row. With no login, the tap raises a dialog whose positive
        // button starts LoginActivity.
        rows(list).performItemClick(null, 1, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // A login with a user ID lets the same tap open the report.
        Constans.login = new LoginInfoEntity();
        Constans.login.setUserID("U0001");
        rows(list).performItemClick(null, 1, 0);
        EnterpriseInfoActivity report = Device.next(list, EnterpriseInfoActivity.class);
        ExpandableListView groups = (ExpandableListView) report.findViewById(R.id.lv_infos);
        // The adapter is checked for null first, since asking a missing adapter for groups would
        // throw.
        Device.waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("司法信息", ((EnterpriseInfoTypeEntity) groups.getExpandableListAdapter().getGroup(1)).getTypeName());
        assertTrue(groups.isGroupExpanded(1));
        EnterpriseNodeEntity section = (EnterpriseNodeEntity) groups.getExpandableListAdapter().getChild(1, 1);
        assertEquals("被执行人案件信息", section.getNodeName());
        assertTrue(section.isExpand());
    }
}
