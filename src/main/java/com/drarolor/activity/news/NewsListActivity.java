/*
 * Lists news headlines and opens the detail screen for a tapped row. The list either comes ready
 * in the intent as a serialized entity or is fetched from the server, and both paths fill the same
 * adapter through setData. A tap passes the row's record id to NewsInfoActivity, which loads the
 * full item.
 */
package com.drarolor.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.adapter.news.NewsAdapter;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.NewsListModel;
import com.drarolor.model.entity.news.NewsListEntity;

/**
 * 新闻列表
 */
public class NewsListActivity extends BaseActivity {
    /**
     * Intent extra key for a NewsListEntity that lets the caller skip the network fetch.
     */
    public static final String EXTRA_NewsListEntity = "NewsListEntity";

    ListView lv_news;

    NewsAdapter newsAdapter;

    NewsListEntity newsListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        lv_news = (ListView) findViewById(R.id.lv_news);
        super.initView();
    }

    @Override
    protected void initData() {
        setHeader(true, "信用动态");

        newsListEntity = (NewsListEntity) getIntent().getSerializableExtra(EXTRA_NewsListEntity);

        newsAdapter = new NewsAdapter(NewsListActivity.this);
        lv_news.setAdapter(newsAdapter);

        // With no entity passed in, the list is fetched with GetNewsList and filled in onSuccess.
        if (newsListEntity == null) {
            request(Constans.TYPE_REQUEST_GET_NEWS_LIST, "", NewsListModel.class, true);
        } else {
            newsAdapter.setData(newsListEntity.getNewsEntities(), false);
        }
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is used directly as the adapter index; only the record id is handed on,
                // and the detail screen fetches everything else.
                Intent intent = new Intent(NewsListActivity.this, NewsInfoActivity.class);
                intent.putExtra(NewsInfoActivity.Extra_Recordid, newsAdapter.getItem(position).getRecordid());
                startActivity(intent);
            }
        });

        super.initData();
    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        // super.onSuccess runs for every reply before the type-specific handling below.
        super.onSuccess(postType, baseResponseModel);
        switch (postType) {
            case Constans.TYPE_REQUEST_GET_NEWS_LIST:// 获取新闻列表信息
                NewsListModel newsListModel = (NewsListModel) baseResponseModel;
                // Status "0" means success and replaces the adapter data; any other status shows
                // the server's error message and leaves the list as it was.
                if (newsListModel.getNewsListEntity() != null && !"0".equals(newsListModel.getNewsListEntity().getStatus())) {
                    setErrorHintMsg(newsListModel.getNewsListEntity().getErrorMessage());
                } else {
                    newsAdapter.setData(newsListModel.getNewsListEntity().getNewsEntities(), false);
                }
                break;
        }
    }

}
