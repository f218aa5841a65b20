/*
 * Checks the home screen after Device.start, waiting each time until news has arrived and the
 * first hot word is visible. The tests cover news detail, the more-news list, a short list's extra
 * row, hot words, banner dots and a request with a forged signature.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.activity.news.NewsInfoActivity;
import com.drarolor.activity.news.NewsListActivity;
import com.drarolor.model.NewsListModel;
import com.drarolor.model.entity.news.NewsEntity;
import com.drarolor.utils.request.ServiceTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    MainActivity activity;
    ListView news;
    TextView hotOne;

    @Before
    public void start() throws Exception {
        Device.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        news = (ListView) activity.findViewById(R.id.lv_news);
        hotOne = (TextView) activity.findViewById(R.id.tv_hot_one);
        // The list counts one non-news row, so a count above 1 means news is in.
        Device.waitFor(() -> news.getCount() > 1 && hotOne.getVisibility() == View.VISIBLE);
    }

    @Test
    public void newsRowsOpenTheirDetail() throws Exception {
        // Five news rows plus the one extra row at the end.
        assertEquals(5 + 1, news.getCount());
        NewsEntity first = (NewsEntity) news.getItemAtPosition(0);
        assertEquals("市场监管部门发布2026年度企业年报公示提醒", first.getSubject());
        ImageView image = (ImageView) news.getAdapter().getView(0, null, news).findViewById(R.id.iv_image);
        // The row's image is a decoded bitmap 120 pixels wide.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        news.performItemClick(null, 0, 0);
        NewsInfoActivity info = Device.next(activity, NewsInfoActivity.class);
        LinearLayout images = (LinearLayout) info.findViewById(R.id.ll_images);
        // The detail waits for its text and for both images added under ll_images.
        Device.waitFor(() -> Device.text(info, R.id.tv_content).length() > 0 && images.getChildCount() == 2);
        assertEquals(first.getSubject(), Device.text(info, R.id.tv_news_title));
        assertEquals("2026-12-10", Device.text(info, R.id.tv_date));
        // U+FFFC is the object replacement character Android puts where an image span sits in
        // text; it is removed and the rest trimmed before comparing.
        assertEquals("各类市场主体应于每年1月1日至6月30日报送上一年度年度报告。", Device.text(info, R.id.tv_content).replace("\uFFFC", "").trim());
    }

    @Test
    public void moreNewsListsTheHomeScreensNews() throws Exception {
        activity.findViewById(R.id.tv_load).performClick();
        NewsListActivity list = Device.next(activity, NewsListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_news);
        // The more-news screen has 6 rows, and its last, position 5, opens record 206.
        assertEquals(6, rows.getCount());
        rows.performItemClick(null, 5, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("206", detail.getStringExtra(NewsInfoActivity.Extra_Recordid));
    }

    @Test
    public void theLineUnderAShortNewsListOpensNothing() {
        NewsListModel two = new ServiceTemplate().parseObject(ServiceTemplateTest.answer("<DraroLor status=\"0\" errorMessage=\"\">"
                + "<EntList><recordid>201</recordid><subject>甲</subject></EntList>"
                + "<EntList><recordid>202</recordid><subject>乙</subject></EntList></DraroLor>"), NewsListModel.class);
        // Feeding a two-news model straight to onSuccess as a news-list reply replaces the list,
        // giving 2 + 1 rows.
        activity.onSuccess(Constans.TYPE_REQUEST_GET_NEWS_LIST, two);
        assertEquals(2 + 1, news.getCount());
        // Position 2 is the extra row under the news, and tapping it starts no activity.
        news.performItemClick(null, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hotWordsChangeAndSearch() throws Exception {
        // The first and fourth hot words are joined as a snapshot; the change button must alter
        // it, and every other word must be filled.
        String before = Device.text(activity, R.id.tv_hot_one) + Device.text(activity, R.id.tv_hot_four);
        activity.findViewById(R.id.tv_change).performClick();
        Device.waitFor(() -> !before.equals(Device.text(activity, R.id.tv_hot_one) + Device.text(activity, R.id.tv_hot_four)));
        for (int id : new int[] {R.id.tv_hot_two, R.id.tv_hot_three, R.id.tv_hot_four}) {
            assertNotEquals("", Device.text(activity, id));
        }
        // Tapping a hot word opens the enterprise list searching with that word as the name.
        hotOne.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(hotOne.getText().toString(), search.getStringExtra(EnterpriseListActivity.Extra_EntName));
    }

    @Test
    public void bannerDotFollowsThePage() {
        ViewPager banner = (ViewPager) activity.findViewById(R.id.vp_verification);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.viewGroup);
        assertEquals(3, banner.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            // On each page only the dot at that index uses the red drawable; the others are grey.
            banner.setCurrentItem(page);
            for (int i = 0; i < 3; i++) {
                int dot = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
                assertEquals(i == page ? R.drawable.point_red : R.drawable.point_grey, dot);
            }
        }
    }

    @Test
    public void aSignatureTheServiceDidNotIssueIsRefused() throws Exception {
        ShadowToast.reset();
        // A request carrying a forged signature must end in the generic request-error toast, with
        // the screen still intact.
        activity.httpUtils.requestTask(Constans.TYPE_REQUEST_GET_NEWS_LIST, "signature=forged&timestamp=1&nonce=2", NewsListModel.class);
        Device.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_request), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.tv_hot_one));
    }
}
