/*
 * Shows a company's credit report as an expandable list: each group is an information type and its
 * children are nodes that can themselves be expanded. The report comes from the static model on
 * EnterpriseIntroActivity or, when that is null, from a request by record id. A name passed in the
 * intent selects which group or node opens first, and nodes that need a login stay closed for
 * anonymous users. A button toggles every node and group open or closed, and a second button
 * scrolls back to the top.
 */
package com.drarolor.activity.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.adapter.EnterpriseInfoAdapter.ExpandAdapter;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.EnterpriseInfoModel;
import com.drarolor.model.ModifyModel;
import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;

public class EnterpriseInfoActivity extends BaseActivity implements View.OnClickListener {

	public static String EXTRA_EnterpriseInfoModel = "EnterpriseInfoModel";
	/**
	 * Intent key for the type or node name to open on arrival; setData compares it with names, so
	 * it is expected to be present.
	 */
	public static String EXTRA_ExpandName = "EXTRA_ExpandName";
	ExpandableListView lv_infos;
	ExpandAdapter expandAdapter;
	EnterpriseInfoModel enterpriseInfoModel;
	ImageView tv_expand;
	ImageView iv_bottom_to_top;
	/**
	 * Current state of the expand-all toggle; the first tap sets it to true, opening everything.
	 */
	boolean expandAll = false;
	String expandTag;
	String recordid;
	String EntID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_info);

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Running initData on each resume rebuilds the adapter and reapplies the data, so the
		// report reflects changes such as a login made on another screen.
		initData();
	}

	@Override
	protected void initView() {
		lv_infos = (ExpandableListView) findViewById(R.id.lv_infos);
		tv_expand = (ImageView) findViewById(R.id.tv_expand);
		iv_bottom_to_top = (ImageView) findViewById(R.id.iv_bottom_to_top);

		super.initView();
	}

	@Override
	protected void initData() {
		// Read from another activity's static field; when it is null the report is fetched
		// instead.
		enterpriseInfoModel=EnterpriseIntroActivity.enterpriseInfoModel;
		expandTag = getIntent().getStringExtra(EXTRA_ExpandName);
		tv_expand.setOnClickListener(this);
		iv_bottom_to_top.setOnClickListener(this);
		
		recordid = getIntent().getStringExtra(EnterpriseIntroActivity.EXTRA_RECORDID);
		EntID = getIntent().getStringExtra(EnterpriseIntroActivity.EXTRA_ENTID);
		setHeader(true, "公共信用报告");
		expandAdapter = new ExpandAdapter(this,recordid,EntID,this);
		lv_infos.setGroupIndicator(null);// 去掉系统自带的graoup indicator
		lv_infos.setAdapter(expandAdapter);
		if (enterpriseInfoModel != null) {
			setData();
		} else {
			request(recordid);
		}
		super.initData();
	}

	public void request(String recordid) {
		CommandBuilder commandBuilder = new CommandBuilder();
		commandBuilder.setRecodrid(recordid);
		// Without a login the user id is sent as an empty string.
		if (Constans.login != null) {
			commandBuilder.setUserID(Constans.login.getUserID());
		} else {
			commandBuilder.setUserID("");
		}
		commandBuilder.setIPAddre(Constans.imei);
		commandBuilder.setEntId(EntID);
		request(Constans.TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE, commandBuilder.getParams(), EnterpriseInfoModel.class, true);
	}

	public void setData() {
		// -1 means nothing matched; when several names match, the last match wins.
		int expandGroup=-1;
		int expandChild=-1;
		for(int i=0;i<enterpriseInfoModel.getEnterpriseInfoTypeEntities().size();i++){
			EnterpriseInfoTypeEntity enterpriseInfoTypeEntity=enterpriseInfoModel.getEnterpriseInfoTypeEntities().get(i);
			if(enterpriseInfoTypeEntity.getTypeName().equals(expandTag)){
				expandGroup=i;
			}
			if(enterpriseInfoTypeEntity.getEnterpriseNodeEntities()!=null){
				for(int j=0;j<enterpriseInfoTypeEntity.getEnterpriseNodeEntities().size();j++){
					EnterpriseNodeEntity enterpriseNodeEntity=enterpriseInfoTypeEntity.getEnterpriseNodeEntities().get(j);
					// Every node is first reset to collapsed, so only a node whose name equals the
					// tag stays open.
					enterpriseNodeEntity.setExpand(false);
					if(enterpriseNodeEntity.getNodeName().equals(expandTag)){
						enterpriseNodeEntity.setExpand(true);
						expandGroup=i;
						expandChild=j;
					}
				}
			}
		}
		
		// Groups can only be expanded after the adapter has the data, so the matched group is
		// opened after this call.
		expandAdapter.setData(enterpriseInfoModel);
		if(expandGroup!=-1){
			lv_infos.expandGroup(expandGroup);
		}
		// This tag opens every group instead of a single one.
		if(expandTag.equals("信用报告")){
			for(int i=0;i<enterpriseInfoModel.getEnterpriseInfoTypeEntities().size();i++){
				lv_infos.expandGroup(i);
			}
		}
		if(expandGroup!=-1&&expandChild!=-1){
			boolean should_login=enterpriseInfoModel.getEnterpriseInfoTypeEntities().get(expandGroup).getEnterpriseNodeEntities().get(expandChild).isShould_login();
			// A node that needs a login is collapsed again for anonymous users and a hint is
			// shown; otherwise the list scrolls to the matched child.
			if(should_login&&Constans.login==null){
				enterpriseInfoModel.getEnterpriseInfoTypeEntities().get(expandGroup).getEnterpriseNodeEntities().get(expandChild).setExpand(false);
				expandAdapter.notifyDataSetChanged();
				Toast.makeText(EnterpriseInfoActivity.this, "请先登录后查看该信息", Toast.LENGTH_SHORT).show();
			}else{
				lv_infos.setSelectedChild(expandGroup, expandChild, true);
			}
		}
	}

	public void expandAllTag() {
		for(EnterpriseInfoTypeEntity enterpriseInfoTypeEntity:enterpriseInfoModel.getEnterpriseInfoTypeEntities()){
			if(enterpriseInfoTypeEntity.getEnterpriseNodeEntities()==null) continue;
			for(EnterpriseNodeEntity enterpriseNodeEntity:enterpriseInfoTypeEntity.getEnterpriseNodeEntities()){
				enterpriseNodeEntity.setExpand(expandAll);
			}
		}
		// Setting the adapter again resets the list before every group is expanded or collapsed to
		// match the toggle.
		lv_infos.setAdapter(expandAdapter);
		expandAdapter.setData(enterpriseInfoModel);
		for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
			if (expandAll) {
				lv_infos.expandGroup(i);
			} else {
				lv_infos.collapseGroup(i);
			}
		}
	}

	@Override
	public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
		switch (postType) {
		case Constans.TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE:
			super.onSuccess(postType, baseResponseModel);
			EnterpriseInfoModel enterpriseInfoModel = (EnterpriseInfoModel) baseResponseModel;
			System.out.println("状态:" + enterpriseInfoModel.getStatus());
			if ("0".equals(enterpriseInfoModel.getStatus())) {
				// The field is overwritten only on status "0", so a failed request leaves any
				// earlier report in place.
				this.enterpriseInfoModel = enterpriseInfoModel;
				setData();
			}else{
				setErrorHintMsg(enterpriseInfoModel.getErrorMessage());
			}
			break;
		case Constans.TYPE_REQUEST_GET_MODIFY_INFO:
			// Only the wait dialog is dismissed here; the changed node is handed to the adapter to
			// update in place.
			dismissWait();
			ModifyModel modifyModel=(ModifyModel)baseResponseModel;
			System.out.println("状态:" + modifyModel.getStatus());
			if ("0".equals(modifyModel.getStatus())) {
				expandAdapter.setChanged(modifyModel.getEnterpriseNodeEntity());
			}else{
				setErrorHintMsg(modifyModel.getErrorMessage());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_expand:
			if (enterpriseInfoModel == null) break;// 报告尚未返回
			expandAll = !expandAll;
			expandAllTag();
			break;
		case R.id.iv_bottom_to_top:
			lv_infos.setSelection(0);
			break;
		}
	}

}
