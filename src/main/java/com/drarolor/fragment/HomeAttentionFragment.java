/*
 * Shows the user's followed enterprises in a pull-to-refresh list. getActivity() is cast to
 * MainActivity, so this fragment only works inside that activity, and requests go through it.
 * setEnterpriseList receives the result, fills the adapter and ends the refresh state. Loading
 * starts the first time the fragment becomes visible, on a pull-down, or when setRefresh is
 * called. Tapping a row opens that enterprise's intro screen.
 */
package com.drarolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.MainActivity;
import com.drarolor.activity.enterprise.EnterpriseIntroActivity;
import com.drarolor.activity.enterprise.EnterpriseListActivity;
import com.drarolor.adapter.EnterpriseAdapter;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.EnterpriseListModel;
import com.drarolor.model.entity.enterprise.EnterpriseEntity;

import java.util.List;

public class HomeAttentionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * Set on the first show, so onHiddenChanged requests the list only once and later shows keep
     * the loaded data.
     */
    boolean loaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && !loaded) {
            loaded = true;
            request(true);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * The flag b goes unchanged to MainActivity.request: it is true for the first load and
     * setRefresh, and false for pull-to-refresh. Without a login the user id is sent as an empty
     * string.
     */
    public void  request(boolean b){
        CommandBuilder commandBuilder = new CommandBuilder();
        commandBuilder.setIpPhone(Constans.imei);
        if (Constans.login != null) {
            commandBuilder.setUserID(Constans.login.getUserID());
        } else {
            commandBuilder.setUserID("");
        }
        // 关注列表
        ((MainActivity) getActivity()).request(Constans.TYPE_REQUEST_GET_FOLLOW_LIST, commandBuilder.getParams(), EnterpriseListModel.class, b);
    }

    /**
     * onRefreshComplete ends the list's refresh state, which a pull-down started.
     */
    public void setEnterpriseList(List<EnterpriseEntity> data){
        enterpriseAdapter.setData(data);
        lv_ents.onRefreshComplete();
    }

    EnterpriseAdapter enterpriseAdapter;
    PullToRefreshListView lv_ents;
    /**
     * Must run after initView, since it uses lv_ents.
     */
    private void initData() {
        enterpriseAdapter = new EnterpriseAdapter(getActivity(), EnterpriseListActivity.TYPE_NAME, (MainActivity) getActivity());
        enterpriseAdapter.showAttention(true);
        lv_ents.setAdapter(enterpriseAdapter);
        lv_ents.setShowIndicator(false);
        lv_ents.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                request(false);
            }
        });
        lv_ents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), EnterpriseIntroActivity.class);
                // The pull-to-refresh list counts its header row in position, so position - 1 is
                // the adapter index; for example, the first enterprise arrives as position 1.
                intent.putExtra(EnterpriseIntroActivity.EXTRA_ENTID, enterpriseAdapter.getItem(position - 1).getEntID());
                intent.putExtra(EnterpriseIntroActivity.EXTRA_RECORDID, enterpriseAdapter.getItem(position - 1).getRecordid());
                startActivity(intent);
            }
        });
    }

    private void initView(View view) {
        lv_ents = (PullToRefreshListView) view.findViewById(R.id.lv_ents);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
        iv_back.setVisibility(View.GONE);
        titleTextView.setText("我的关注");
    }

    public void setRefresh() {
        request(true);
    }
}
