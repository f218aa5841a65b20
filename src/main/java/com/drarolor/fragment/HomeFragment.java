/*
 * Builds the home screen: a search box with autocomplete, hot-search words shown four at a time,
 * an image banner with indicator dots, four shortcut panels that open filtered enterprise lists,
 * and a short news list. onCreateView runs initView, initViewPager and initData in that order,
 * because initData wires up views that the first two look up. News and hot words are requested
 * through the host MainActivity, and the results arrive through setNewsList and setHot(List).
 * Typed searches are saved through DBManager, which is opened in initData and closed in onDestroy.
 */
package com.drarolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.activity.news.NewsInfoActivity;
import com.drarolor.activity.news.NewsListActivity;
import com.drarolor.activity.user.AboutUsActivity;
import com.drarolor.activity.user.SuggestionActivity;
import com.drarolor.adapter.news.NewsAdapter;
import com.drarolor.adapter.search.AutoCompleteTextViewAdapter;
import com.drarolor.datebase.DBManager;
import com.drarolor.model.HotModel;
import com.drarolor.model.NewsListModel;
import com.drarolor.model.entity.enterprise.HotEntity;
import com.drarolor.model.entity.news.NewsListEntity;
import com.drarolor.threeparty.zxing.activity.CaptureActivity;
import com.drarolor.utils.MyView.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 首页
 */

public class HomeFragment extends Fragment implements View.OnClickListener {
    ImageView iv_search;
    AutoCompleteTextView ac_name;
    // 自动补全控件
    private AutoCompleteTextViewAdapter autoAdapter;
    // 数据库管理
    private DBManager dbManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        initView(view);
        initViewPager(view);
        initData();
        return view;
    }

    private ImageView imageView;
    private ViewPager vp_verification;
    private LinearLayout dotGroup;
    private int[] images;
    /**
     * One dot per banner image, in the same order as images.
     */
    private ImageView[] imageViews;

    private void initView(View view) {
        /** 首页查询框 */
        ac_name = (AutoCompleteTextView) view.findViewById(R.id.ac_name);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);


        tv_change = (TextView) view.findViewById(R.id.tv_change);
        tv_hot_one = (TextView) view.findViewById(R.id.tv_hot_one);
        tv_hot_two = (TextView) view.findViewById(R.id.tv_hot_two);
        tv_hot_three = (TextView) view.findViewById(R.id.tv_hot_three);
        tv_hot_four = (TextView) view.findViewById(R.id.tv_hot_four);
        // Cleared first, so building the view again leaves no stale TextViews from an earlier view
        // in the list that setHot walks.
        hotTextView.clear();
        hotTextView.add(tv_hot_one);
        hotTextView.add(tv_hot_two);
        hotTextView.add(tv_hot_three);
        hotTextView.add(tv_hot_four);


        ll_carried_out = (LinearLayout) view.findViewById(R.id.ll_carried_out);
        ll_punish = (LinearLayout) view.findViewById(R.id.ll_punish);
        ll_abnormal = (LinearLayout) view.findViewById(R.id.ll_abnormal);
        ll_annual_report = (LinearLayout) view.findViewById(R.id.ll_annual_report);

        lv_news = (ListViewForScrollView) view.findViewById(R.id.lv_news);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_button, null);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        lv_news.addFooterView(footView);
        /** 关于我们、意见反馈*/
        tv_aboutus = (TextView) view.findViewById(R.id.tv_aboutus);
        tv_suggestion = (TextView) view.findViewById(R.id.tv_suggestion);
        /** 查询更多按钮*/
        tv_load = (TextView) view.findViewById(R.id.tv_load);
    }


    /**
     * Builds one indicator dot per banner image, red for the current page and grey for the rest,
     * plus an adapter that creates each page's ImageView when it is needed.
     */
    private void initViewPager(View view) {
        vp_verification = (ViewPager) view.findViewById(R.id.vp_verification);
        dotGroup = (LinearLayout) view.findViewById(R.id.viewGroup);
        images = new int[]{
                R.drawable.index_adv_1,
                R.drawable.index_adv_2,
                R.drawable.index_adv_3
        };

        imageViews = new ImageView[images.length];
        for (int i = 0; i < images.length; i++) {
            imageView = new ImageView(getActivity());
            //设置ivPointer的大小
            imageView.setLayoutParams(new ViewGroup.LayoutParams(14, 14));
            imageView.setPadding(5, 5, 5, 5);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            params.leftMargin = 5;
            params.rightMargin = 5;

            //存储图片,将小圆点组件存储到数组中
            imageViews[i] = imageView;

            if (i == 0) {
                //默认选中第一张图片
                imageViews[i].setBackgroundResource(R.drawable.point_red);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.point_grey);
            }
            //加载到布局中
            dotGroup.addView(imageViews[i], params);
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns.
                return view == object;
            }

            @Override
            public int getCount() {
                return images.length;
            }

            // Removes a page the pager no longer keeps; it undoes the addView in instantiateItem.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView im = new ImageView(getActivity());
                im.setImageResource(images[position]);
                container.addView(im);
                im.setOnClickListener(new View.OnClickListener() {

                    private Intent intent;

                    @Override
                    public void onClick(View v) {
                        // Only the first banner image is clickable. It opens the zxing capture
                        // screen with request code 1, and any result is delivered to this
                        // fragment.
                        if (position == 0) {
                            intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
                return im;
            }
        };
        vp_verification.setAdapter(pagerAdapter);
        //设置ViewPager的侦听事件
        vp_verification.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //遍历数组让当前选中图片下的小圆点设置颜色
                for (int i = 0; i < imageViews.length; i++) {
                    // Example with three dots and position 2: every pass paints dot 2 red, and
                    // dots 0 and 1 turn grey, so exactly one red dot remains.
                    imageViews[position].setBackgroundResource(R.drawable.point_red);

                    //其他选中小圆点设置背景为灰色
                    if (position != i) {
                        imageViews[i].setBackgroundResource(R.drawable.point_grey);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    TextView tv_change, tv_hot_one, tv_hot_two, tv_hot_three, tv_hot_four;
    LinearLayout ll_carried_out, ll_punish, ll_abnormal, ll_annual_report;
    ListViewForScrollView lv_news;
    NewsAdapter newsAdapter;
    private TextView tv_aboutus, tv_suggestion;
    private TextView tv_load;

    /**
     * Hot-search names from the last setHot(List) call; empty until the server reply arrives.
     */
    String[] hot = new String[0];
    int hotIndex = 0;
    /**
     * The four hot-word TextViews in display order; setHot(int) fills them from hot.
     */
    List<TextView> hotTextView = new ArrayList<>();

    /**
     * setHot(hotIndex) runs here while hot is still empty, so all four hot words stay hidden until
     * data arrives. The DBManager is created once per fragment instance, so a recreated view
     * reuses the open database.
     */
    public void initData() {
        setHot(hotIndex);
        //初始化数据库
        if (dbManager == null) dbManager = new DBManager(getActivity());
        AutoCompleteTextViewAdapter adapter = new AutoCompleteTextViewAdapter(
                getActivity(), android.R.layout.simple_dropdown_item_1line,
                null, "value", android.R.id.text1);
        ac_name.setAdapter(adapter);
        newsAdapter = new NewsAdapter(getActivity());
        iv_search.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_hot_one.setOnClickListener(this);
        tv_hot_two.setOnClickListener(this);
        tv_hot_three.setOnClickListener(this);
        tv_hot_four.setOnClickListener(this);
        ll_carried_out.setOnClickListener(this);
        ll_punish.setOnClickListener(this);
        ll_abnormal.setOnClickListener(this);
        ll_annual_report.setOnClickListener(this);
        tv_aboutus.setOnClickListener(this);
        tv_suggestion.setOnClickListener(this);
        tv_load.setOnClickListener(this);
        lv_news.setAdapter(newsAdapter);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the news rows (at most 5) open a news item. Any other position, the footer
                // included, does nothing.
                if (position < newsAdapter.getCount()) {
                    Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                    intent.putExtra("Recordid", newsAdapter.getItem(position).getRecordid());
                    startActivity(intent);
                }
            }
        });
        // 新闻列表
        ((MainActivity) getActivity()).request(Constans.TYPE_REQUEST_GET_NEWS_LIST, "", NewsListModel.class, true);
        // 热门搜索
        ((MainActivity) getActivity()).request(Constans.TYPE_REQUEST_GET_HOTTEXTVIEW, "", HotModel.class, false);
    }

    /**
     * Copies only the names, replacing any earlier list, and shows the first page of four. A null
     * list leaves the current words unchanged.
     */
    public void setHot(List<HotEntity> hotlist) {
        if (hotlist != null) {
            hot = new String[hotlist.size()];
            for (int i = 0; i < hotlist.size(); i++) {
                hot[i] = hotlist.get(i).getName();
            }
            setHot(0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_search:
                String name = ac_name.getText().toString();
                // The text must be non-empty and at least 4 bytes in the default charset, which is
                // UTF-8 on Android. Two Chinese characters give 6 bytes and pass, one gives 3 and
                // fails, and Latin text needs four letters.
                if (!TextUtils.isEmpty(name) && name.getBytes().length >= 4) {
                    search(EnterpriseListActivity.TYPE_NAME, name, null);
                    // The term is saved after the list screen starts, and only when it is not
                    // already stored, so this path adds each term at most once.
                    if (!dbManager.valueExist(name)) {
                        dbManager.addAutoValue(name);
                    }
                } else {
                    ((MainActivity) getActivity()).setErrorHintMsg("请输入至少两个汉字的字符进行查询");
                }
                break;
            case R.id.tv_suggestion:
                // The intent declared here stays in scope for the later cases, and each of them
                // assigns it before use.
                Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change:
                ((MainActivity) getActivity()).request(Constans.TYPE_REQUEST_GET_HOTTEXTVIEW, "", HotModel.class, true);
                break;
            case R.id.tv_hot_one:
                search(EnterpriseListActivity.TYPE_NAME, tv_hot_one.getText().toString(), null);
                break;
            case R.id.tv_hot_two:
                search(EnterpriseListActivity.TYPE_NAME, tv_hot_two.getText().toString(), null);
                break;
            case R.id.tv_hot_three:
                search(EnterpriseListActivity.TYPE_NAME, tv_hot_three.getText().toString(), null);
                break;
            case R.id.tv_hot_four:
                search(EnterpriseListActivity.TYPE_NAME, tv_hot_four.getText().toString(), null);
                break;
            // Each of the four panels opens the enterprise list in a fixed type, with a title and
            // no name filter.
            case R.id.ll_annual_report:
                search(EnterpriseListActivity.TYPE_ANNUAL_REPORT, null, "年度报表");
                break;
            case R.id.ll_abnormal:
                search(EnterpriseListActivity.TYPE_ABNORMAL, null, "异常名录");
                break;
            case R.id.ll_punish:
                search(EnterpriseListActivity.TYPE_PUNISH, null, "行政处罚");
                break;
            case R.id.ll_carried_out:
                search(EnterpriseListActivity.TYPE_CARRIED_OUT, null, "被执行人");
                break;
            case R.id.tv_aboutus:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_load:
                intent = new Intent(getActivity(), NewsListActivity.class);
                // Passes the last entity given to setNewsList, so the full news screen can start
                // from it.
                intent.putExtra(NewsListActivity.EXTRA_NewsListEntity, newsListEntity);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Closing here matches the creation in initData; valueExist and addAutoValue cannot be
        // used after this.
        super.onDestroy();
        // 释放数据库资源
        if (dbManager != null) {
            dbManager.dbClose();
        }
    }

    /**
     * Shows page number index of hot, four words per page. With 6 words, index 0 gives 0*4+4 = 4 <
     * 6, so words 0 to 3 fill all the views. Index 1 gives 8 >= 6, so count = 6 - 4 = 2: the first
     * two views show words 4 and 5 and the last two are hidden.
     */
    public void setHot(int index) {
        if ((index * 4 + 4) < hot.length) {
            for (int i = 0; i < hotTextView.size(); i++) {
                hotTextView.get(i).setVisibility(View.VISIBLE);
                hotTextView.get(i).setText(hot[index * 4 + i]);
            }
        } else {
            // count can be zero or negative, and then every view is hidden; INVISIBLE keeps each
            // view's space in the layout.
            int count = hot.length - (index * 4);
            for (int i = 0; i < hotTextView.size(); i++) {
                if (i < count) {
                    hotTextView.get(i).setVisibility(View.VISIBLE);
                    hotTextView.get(i).setText(hot[index * 4 + i]);
                } else {
                    hotTextView.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * type picks the kind of list. headname is always put, even when null, while EntName is only
     * added for a name search.
     */
    private void search(int type, String name, String headname) {
        Intent intent = new Intent(getActivity(), EnterpriseListActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("headname", headname);
        if (name != null) {
            intent.putExtra("EntName", name);
        }
        startActivity(intent);
    }

    NewsListEntity newsListEntity;

    /**
     * Keeps the entity for the more-news screen and hands its news entries to the adapter;
     * newsListEntity must not be null.
     */
    public void setNewsList(NewsListEntity newsListEntity) {
        this.newsListEntity = newsListEntity;
        newsAdapter.setData(newsListEntity.getNewsEntities(), true);
    }
}
