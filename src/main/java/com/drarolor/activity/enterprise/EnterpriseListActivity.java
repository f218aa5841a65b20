/*
 * Shows a searchable, filterable list of enterprises. The launching Intent sets the header text,
 * the list type and an initial name key, and a first search runs at once. Each search sends the
 * name key and the four filter tab titles through CommandBuilder and the inherited request call,
 * and onSuccess fills the adapter. Filter picks, the search icon and pull-to-refresh all lead into
 * search. Tapping an item opens the intro screen for name searches; for other types it opens the
 * info screen, but only when a login exists.
 */
package com.drarolor.activity.enterprise;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.activity.user.LoginActivity;
import com.drarolor.adapter.EnterpriseAdapter;
import com.drarolor.adapter.search.AutoCompleteTextViewAdapter;
import com.drarolor.command.CommandBuilder;
import com.drarolor.datebase.DBManager;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.EnterpriseListModel;
import com.drarolor.utils.MyView.filter.ExpandTabView;
import com.drarolor.utils.MyView.filter.FilterDataSource;
import com.drarolor.utils.MyView.filter.MiddleFilterView;
import com.drarolor.utils.MyView.filter.RightFilterView;

import java.util.ArrayList;

/**
 * @ClassName: EnterpriseListActivity
 * @Description: 企业搜索列表
 */
public class EnterpriseListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initData; Extra_Type carries one of the TYPE_ constants below.
     */
    public static final String Extra_Type = "Type";
    public static final String Extra_EntName = "EntName";
    public static final String Extra_HeadName = "headname";
    /**
     * List kinds: each selects a request code in search, and every kind except TYPE_NAME needs a
     * login before an item can be opened.
     */
    public static final int TYPE_ABNORMAL = 1;
    public static final int TYPE_ANNUAL_REPORT = 2;
    public static final int TYPE_PUNISH = 3;
    public static final int TYPE_CARRIED_OUT = 4;
    public static final int TYPE_NAME = 5;
    /**
     * Refers to the live activity from onCreate until onDestroy, and is null when no instance
     * exists.
     */
    public static EnterpriseListActivity instance = null;
    PullToRefreshListView lv_ents;
    ImageView iv_search;
    EnterpriseAdapter enterpriseAdapter;
    AutoCompleteTextView et_entName;
    private String entName;
    /**
     * Stays TYPE_NAME when the Intent has no type extra.
     */
    private int type = TYPE_NAME;
    private DBManager dbManager;
    private ExpandTabView expandTabView;
    /**
     * Holds the filter panels in tab order, so an index here equals the tab index used by
     * setTitle, getTitle and getPosition.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private MiddleFilterView area_view;
    private RightFilterView type_view;
    private RightFilterView time_view;
    private RightFilterView industry_view;
    private String headname;
    /**
     * Shared by the click handlers; each branch overwrites it before starting an activity.
     */
    Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_list);
        instance = this;
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        lv_ents = (PullToRefreshListView) findViewById(R.id.lv_ents);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_entName = (AutoCompleteTextView) findViewById(R.id.et_entName);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        // The filter views are built here so that initValue can place them into the tab view
        // later, during initData.
        type_view = new RightFilterView(this, FilterDataSource.createEntTypeFilterItems());
        area_view = new MiddleFilterView(this);
        industry_view = new RightFilterView(this, FilterDataSource.createIndNameFilterItems());
        time_view = new RightFilterView(this, FilterDataSource.createDataTimeFilterItems());
        super.initView();
    }

    @Override
    protected void initData() {
        headname = getIntent().getStringExtra(Extra_HeadName);
        if (headname != null) {
            setHeader(true, headname + "搜索");
        } else {
            setHeader(true, "搜索");
        }
        // The type must be read before the adapter is created, because the adapter receives it.
        type = getIntent().getIntExtra(Extra_Type, TYPE_NAME);
        enterpriseAdapter = new EnterpriseAdapter(this, type);
        iv_search.setOnClickListener(this);
        entName = getIntent().getStringExtra(Extra_EntName);
        lv_ents.setAdapter(enterpriseAdapter);
        lv_ents.setShowIndicator(false);
        // Pull-to-refresh repeats the last submitted key without the wait indicator. It uses the
        // entName field, not the current text in the box.
        lv_ents.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                search(entName, false);
            }
        });
        lv_ents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == TYPE_NAME) {
                    intent = new Intent(EnterpriseListActivity.this, EnterpriseIntroActivity.class);
                    // The list position is one ahead of the adapter index, so a tap at position 1
                    // reads item 0.
                    intent.putExtra(EnterpriseIntroActivity.EXTRA_ENTID, enterpriseAdapter.getItem(position - 1).getEntID());
                    intent.putExtra(EnterpriseIntroActivity.EXTRA_RECORDID, enterpriseAdapter.getItem(position - 1).getRecordid());
                    startActivity(intent);
                } else {
                    // Non-name lists need a logged-in user. Without one, a dialog offers to open
                    // the login screen, and its cancel button only closes the dialog.
                    if (Constans.login == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EnterpriseListActivity.this);
                        builder.setTitle("您还未登录！").setIcon(R.drawable.ic_dialog_tishi).setMessage("是否进入登录界面?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intent = new Intent(EnterpriseListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        intent = new Intent(EnterpriseListActivity.this, EnterpriseInfoActivity.class);
                        intent.putExtra(EnterpriseInfoActivity.EXTRA_ExpandName, enterpriseAdapter.getItem(position - 1).getLjbm());
                        intent.putExtra(EnterpriseIntroActivity.EXTRA_ENTID, enterpriseAdapter.getItem(position - 1).getEntID());
                        intent.putExtra(EnterpriseIntroActivity.EXTRA_RECORDID, enterpriseAdapter.getItem(position - 1).getRecordid());
                        startActivity(intent);
                    }
                }
            }
        });
        // Prefilling the box matters because later filter picks re-read the text box and so keep
        // the passed-in key.
        if (!TextUtils.isEmpty(entName)) {
            et_entName.setText(entName);
        }
        dbManager = new DBManager(this);
        AutoCompleteTextViewAdapter adapter = new AutoCompleteTextViewAdapter(EnterpriseListActivity.this, android.R.layout.simple_dropdown_item_1line, null, "value", android.R.id.text1);
        et_entName.setAdapter(adapter);
        // Runs the first search right away with the wait indicator, even when entName is null or
        // empty.
        search(entName, true);
        initValue();
        initListener();
        super.initData();
    }

    private void initValue() {
        mViewArray.add(area_view);
        mViewArray.add(type_view);
        mViewArray.add(industry_view);
        mViewArray.add(time_view);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("不限地区");
        mTextArray.add("不限类型");
        mTextArray.add("不限行业");
        mTextArray.add("不限年限");
        // These texts are the starting titles of the tabs. Because search sends whatever title
        // each tab shows, these placeholders go to the server until the user picks a value.
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(mTextArray.get(0), 0);
        expandTabView.setTitle(mTextArray.get(1), 1);
        expandTabView.setTitle(mTextArray.get(2), 2);
        expandTabView.setTitle(mTextArray.get(3), 3);
    }

    /**
     * @Description: 监听事件
     */
    private void initListener() {
        // The four panels behave the same way: update the tab title, clear the list, re-read the
        // box, and search again only if the key passes the length check. The distance argument is
        // not used.
        type_view.setOnSelectListener(new RightFilterView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(type_view, showText);
                enterpriseAdapter.clearData();
                entName = et_entName.getText().toString();
                // getBytes uses the platform default charset, which is UTF-8 on Android. So "abc"
                // is 3 bytes and rejected, "abcd" is 4 bytes and passes, one CJK character is 3
                // bytes and rejected, and two are 6 bytes and pass.
                if (TextUtils.isEmpty(entName) || entName.getBytes().length < 4) {
                    setErrorHintMsg("请输入至少两个汉字的字符进行查询");
                } else {
                    search(entName, true);
                }
            }
        });

        area_view.setOnSelectListener(new MiddleFilterView.OnItemSelectListener() {
            @Override
            public void getValue(String showText) {
                onRefresh(area_view, showText);
                enterpriseAdapter.clearData();
                entName = et_entName.getText().toString();
                if (TextUtils.isEmpty(entName) || entName.getBytes().length < 4) {
                    setErrorHintMsg("请输入至少两个汉字的字符进行查询");
                } else {
                    search(entName, true);
                }
            }
        });

        time_view.setOnSelectListener(new RightFilterView.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(time_view, showText);
                enterpriseAdapter.clearData();
                entName = et_entName.getText().toString();
                if (TextUtils.isEmpty(entName) || entName.getBytes().length < 4) {
                    setErrorHintMsg("请输入至少两个汉字的字符进行查询");
                } else {
                    search(entName, true);
                }
            }
        });

        industry_view.setOnSelectListener(new RightFilterView.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(industry_view, showText);
                enterpriseAdapter.clearData();
                entName = et_entName.getText().toString();
                if (TextUtils.isEmpty(entName) || entName.getBytes().length < 4) {
                    setErrorHintMsg("请输入至少两个汉字的字符进行查询");
                } else {
                    search(entName, true);
                }
            }
        });

    }

    /**
     * Closes the open panel, then writes the picked text into the matching tab title. This is
     * skipped when the view is not in mViewArray (position -1) or when the title is unchanged.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPosition(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    private int getPosition(View tView) {
        // Linear scan over the four panels; returns the first index whose entry is the same
        // object.
        for (int i = 0; i < mViewArray.size(); i++) {
            // Matches by identity, not equals(), so only the exact view instances added in
            // initValue() are found.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param entName
     * @Title: search
     */
    public void search(String entName, boolean showWait) {
        // The adapter is given the key before the request goes out.
        enterpriseAdapter.setKey(entName);
        CommandBuilder commandBuilder = new CommandBuilder();
        commandBuilder.setsNameKey(entName);
        // Tab titles are sent as the filter values, in the tab order set in initValue: area, type,
        // industry, time.
        commandBuilder.setDeptName(expandTabView.getTitle(0));
        commandBuilder.setEntType(expandTabView.getTitle(1));
        commandBuilder.setIndName(expandTabView.getTitle(2));
        commandBuilder.setDataTime(expandTabView.getTitle(3));
        // Anonymous users are sent with an empty user ID.
        if (Constans.login != null) {
            commandBuilder.setUserID(Constans.login.getUserID());
        } else {
            commandBuilder.setUserID("");
        }
        commandBuilder.setIPAddre(Constans.imei);
        // request code for each list type
        int postType = -1;
        // A type outside the five constants leaves postType at -1, which is still passed to
        // request.
        switch (type) {
            case TYPE_ABNORMAL:
                postType = Constans.TYPE_REQUEST_GET_YCML_LIST;
                break;
            case TYPE_ANNUAL_REPORT:
                postType = Constans.TYPE_REQUEST_GET_NB_LIST;
                break;
            case TYPE_PUNISH:
                postType = Constans.TYPE_REQUEST_GET_XZCF_LIST;
                break;
            case TYPE_CARRIED_OUT:
                postType = Constans.TYPE_REQUEST_GET_BZX_LIST;
                break;
            case TYPE_NAME:
                postType = Constans.TYPE_REQUEST_GET_ENTERPRISE_LIST_BY_NAMEKEY;
                break;
        }
        // The response is parsed as EnterpriseListModel, and onSuccess receives it with the same
        // postType.
        request(postType, commandBuilder.getParams(), EnterpriseListModel.class, showWait);
    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        super.onSuccess(postType, baseResponseModel);
        // Ends the pull-to-refresh animation whether the result holds an error or data.
        lv_ents.onRefreshComplete();
        EnterpriseListModel enterpriseListModel = (EnterpriseListModel) baseResponseModel;
        System.out.println("状态:" + enterpriseListModel.getEnterpriseListEntity().getStatus());
        // Status "0" means success. Any other status shows the server's error message and leaves
        // the current list as it is.
        if (enterpriseListModel.getEnterpriseListEntity() != null && !"0".equals(enterpriseListModel.getEnterpriseListEntity().getStatus())) {
            setErrorHintMsg(enterpriseListModel.getEnterpriseListEntity().getErrorMessage());
        } else {

            // A successful response without a list leaves the adapter data unchanged.
            if (enterpriseListModel.getEnterpriseListEntity().getEntlist() != null) {
                enterpriseAdapter.setData(enterpriseListModel.getEnterpriseListEntity().getEntlist());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                entName = et_entName.getText().toString();
                if (TextUtils.isEmpty(entName) || entName.getBytes().length < 4) {
                    setErrorHintMsg("请输入至少两个汉字的字符进行查询");
                } else {
                    search(entName, true);
                    // Only searches started from the icon are stored in the DBManager history,
                    // once per distinct key.
                    if (!dbManager.valueExist(entName)) {
                        dbManager.addAutoValue(entName);
                    }
                }
                break;
        }

    }

}
