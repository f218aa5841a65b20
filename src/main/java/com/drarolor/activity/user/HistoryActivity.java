/*
 * Shows the enterprises viewed on this device, fetched from the server in a pull-to-refresh list.
 * The first load shows a wait indicator; pulling reloads without one, and both success and failure
 * end the refresh animation. Tapping a row opens EnterpriseIntroActivity with that row's
 * enterprise id and record id. A broadcast with the BACK_TO_FIRST action closes the screen.
 */
package com.drarolor.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.activity.enterprise.EnterpriseIntroActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.adapter.EnterpriseAdapter;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.EnterpriseListModel;

/**
 * 浏览记录
 */
public class HistoryActivity extends BaseActivity {
    EnterpriseAdapter enterpriseAdapter;
    PullToRefreshListView lv_ents;
    /**
     * Broadcast action that closes this screen; senders must use the same string.
     */
    private String BACK_TO_FIRST = "backtofirst";
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. The two calls must stay
     * paired, since unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BACK_TO_FIRST)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        initView();
        initData();
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        setHeader(true, "浏览记录");

        enterpriseAdapter = new EnterpriseAdapter(this, -1);
        lv_ents.setAdapter(enterpriseAdapter);

        lv_ents.setShowIndicator(false);
        lv_ents.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reload passes false, so no wait indicator appears over the refresh
                // header; the first load below passes true.
                search(EnterpriseListActivity.TYPE_NAME, "华为技术", false);
            }
        });

        lv_ents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带下拉刷新头部，位置需减一
                Intent intent = new Intent(HistoryActivity.this, EnterpriseIntroActivity.class);
                intent.putExtra(EnterpriseIntroActivity.EXTRA_ENTID, enterpriseAdapter.getItem(position - 1).getEntID());
                intent.putExtra(EnterpriseIntroActivity.EXTRA_RECORDID, enterpriseAdapter.getItem(position - 1).getRecordid());
                startActivity(intent);
            }
        });

        search(EnterpriseListActivity.TYPE_NAME, "华为技术", true);
    }

    /**
     * Builds the browsing-history request from Constans.imei, set through setIPAddre. showWait is
     * passed on to request and chooses whether the wait indicator appears.
     */
    public void search(int type, String entName, boolean showWait) {
        CommandBuilder commandBuilder = new CommandBuilder();
        commandBuilder.setIPAddre(Constans.imei);
        request(Constans.TYPE_REQUEST_GET_INFOLOGLIST, commandBuilder.getParams(), EnterpriseListModel.class, showWait);
    }

    @Override
    protected void initView() {
        lv_ents = (PullToRefreshListView) findViewById(R.id.lv_ents);
    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        super.onSuccess(postType, baseResponseModel);
        switch (postType) {
            case Constans.TYPE_REQUEST_GET_INFOLOGLIST:
                // Ends the pull animation before the status is checked, so the list never stays in
                // its refreshing state after a reply.
                lv_ents.onRefreshComplete();
                EnterpriseListModel enterpriseListModel = (EnterpriseListModel) baseResponseModel;
                System.out.println("状态:" + enterpriseListModel.getEnterpriseListEntity().getStatus());
                // Status "0" replaces the adapter's data with the returned list; any other status
                // shows the server's error message.
                if (enterpriseListModel.getEnterpriseListEntity() != null
                        && !"0".equals(enterpriseListModel.getEnterpriseListEntity().getStatus())) {
                    setErrorHintMsg(enterpriseListModel.getEnterpriseListEntity().getErrorMessage());
                } else {
                    enterpriseAdapter.setData(enterpriseListModel.getEnterpriseListEntity().getEntlist());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(int postType, BaseResponseModel baseResponseModel) {
        super.onFailure(postType, baseResponseModel);
        // A failed request also ends the pull animation, otherwise the header would stay in its
        // refreshing state.
        lv_ents.onRefreshComplete();
    }

    /**
     * Listens only for the BACK_TO_FIRST action.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BACK_TO_FIRST);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
