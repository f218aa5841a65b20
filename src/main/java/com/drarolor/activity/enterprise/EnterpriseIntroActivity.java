/*
 * Shows one enterprise's summary screen: header fields, a 12-cell grid of record categories with
 * counts, an annual-report shortcut and a follow toggle. The entity ID and record ID come in
 * through the intent, and the grid starts as 12 entities built from parallel arrays. The tab
 * configuration response fills structMap (node name to grid indices) and only then triggers the
 * detail request. The detail response is stored statically, and setValue adds each node's count
 * into the mapped grid cells and records which node each tab opens. The current-time response,
 * requested alongside the configuration, sets the update time and the follow state.
 */
package com.drarolor.activity.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.activity.user.SuggestionActivity;
import com.drarolor.adapter.EnterpriseAdapter;
import com.drarolor.adapter.EnterpriseIntroGridViewAdapter;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.DateModel;
import com.drarolor.model.EnterpriseInfoModel;
import com.drarolor.model.GeneralModel;
import com.drarolor.model.SysInfoListModel;
import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;
import com.drarolor.model.entity.enterprise.GridItemEntity;
import com.drarolor.model.entity.enterprise.SysInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enterprise overview screen. Data arrives in a fixed chain: the tab configuration (GetSysInfoList)
 * loads first, and only its success starts the detail request (GetInfo). That way structMap is
 * complete before setValue adds counts into the grid.
 */
public class EnterpriseIntroActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the last successful GetInfo response and is cleared in onDestroy.
	 */
	public static EnterpriseInfoModel enterpriseInfoModel;
	ImageView iv_back;
	GridView gv_gridView;
	EnterpriseIntroGridViewAdapter enterpriseIntroGridViewAdapter;
	/**
	 * Both IDs are read from the intent in initData and forwarded to EnterpriseInfoActivity and
	 * the detail request.
	 */
	String EntID, recordid;
	public static String EXTRA_RECORDID = "RECORDID";
	public static String EXTRA_ENTID = "ENTID";
	/**
	 * Grid labels; position i here lines up with tabNameArr, both icon arrays and
	 * gridItemEntities, so all five must keep the same length and order.
	 */
	String[] gridItemNameArr = { "登记备案", "股东高管", "行政许可", "行业黑名单", "行政处罚", "欠薪欠保", "法院结案", "被执行人", "检查检测", "标准认证",
			"知识产权", "抵押担保" };
	/**
	 * Tab names matched against the configuration's tabType/tabContentNm; the array index found
	 * becomes the grid cell index.
	 */
	String[] tabNameArr = { "登记备案信息", "股东高管", "行政许可", "行业黑名单", "行政处罚", "欠薪欠保", "结案信息", "被执行人", "检查检测", "标准认证",
			"知识产权", "抵押担保" };
	int[] gridItemUsableIconArr = { R.drawable.firm_1, R.drawable.firm_2, R.drawable.firm_3, R.drawable.firm_4,
			R.drawable.firm_5, R.drawable.firm_6, R.drawable.firm_7, R.drawable.firm_8, R.drawable.firm_9,
			R.drawable.firm_10, R.drawable.firm_11, R.drawable.firm_12 };
	/**
	 * Grey icons shown for cells that are not usable; entry 0 reuses the coloured icon.
	 */
	int[] gridItemUnusableIconArr = { R.drawable.firm_1, R.drawable.firm_g_2, R.drawable.firm_g_3, R.drawable.firm_g_4,
			R.drawable.firm_g_5, R.drawable.firm_g_6, R.drawable.firm_g_7, R.drawable.firm_g_8, R.drawable.firm_g_9,
			R.drawable.firm_g_10, R.drawable.firm_g_11, R.drawable.firm_g_12 };
	/**
	 * List view of tabNameArr so configuration names can be turned into grid indices with indexOf.
	 */
	List<String> list;
	/**
	 * Maps a configuration tabContentNm to a comma-separated string of grid indices, e.g. "4" or
	 * "4,6" when two entries share the name.
	 */
	Map<String, String> structMap = new HashMap<String, String>();
	/**
	 * Maps a tab name to the first node name that fed it; the grid click handler sends that node
	 * name as the expand name.
	 */
	Map<String, String> tabMap = new HashMap<String, String>();

	/**
	 * 列表entities
	 */
	List<GridItemEntity> gridItemEntities = new ArrayList<GridItemEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterpriseintro1);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		// Drops the static detail model so it is not kept after the screen goes away.
		enterpriseInfoModel = null;
		super.onDestroy();
	}

	@Override
	protected void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		icon_annual_report = (ImageView) findViewById(R.id.icon_annual_report);
		tv_ent_name = (TextView) findViewById(R.id.tv_ent_name);
		iv_ent_status = (ImageView) findViewById(R.id.iv_ent_status);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_EntRepresentative = (TextView) findViewById(R.id.tv_EntRepresentative);
		tv_registcapital = (TextView) findViewById(R.id.tv_registcapital);
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		tv_black_status = (TextView) findViewById(R.id.tv_black_status);
		tv_SetupDate = (TextView) findViewById(R.id.tv_SetupDate);
		ll_abnormol = (LinearLayout) findViewById(R.id.ll_abnormol);
		gv_gridView = (GridView) findViewById(R.id.gv_gridView);
		iv_attention = (ImageView) findViewById(R.id.iv_attention);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		super.initView();
	}

	@Override
	protected void initData() {
		list = Arrays.asList(tabNameArr);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		icon_annual_report.setOnClickListener(this);
		enterpriseIntroGridViewAdapter = new EnterpriseIntroGridViewAdapter(EnterpriseIntroActivity.this);
		EntID = getIntent().getStringExtra(EXTRA_ENTID);
		recordid = getIntent().getStringExtra(EXTRA_RECORDID);
		// Sets every value of the shared view-data map to null while keeping its keys, so the
		// header fields read in setValue start empty.
		for (HashMap.Entry<String, String> entry : Constans.viewDataValueMap.entrySet()) {
			entry.setValue(null);
		}

		// Counts start at the entity's default; setValue only ever adds to them.
		for (int i = 0; i < gridItemNameArr.length; i++) {
			GridItemEntity gridItemEntity = new GridItemEntity();
			gridItemEntity.setUnusableIconRes(gridItemUnusableIconArr[i]);
			gridItemEntity.setUsableIconRes(gridItemUsableIconArr[i]);
			gridItemEntity.setItemName(gridItemNameArr[i]);

			gridItemEntities.add(gridItemEntity);
		}

		// The adapter gets no data here; setData in setValue fills it once the detail response
		// arrives.
		gv_gridView.setAdapter(enterpriseIntroGridViewAdapter);
		gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GridItemEntity gridItemEntity = gridItemEntities.get(position);
				if (gridItemEntity.isAble()) {
					Intent intent = new Intent(EnterpriseIntroActivity.this, EnterpriseInfoActivity.class);
					// The position indexes tabNameArr; if no node reached this tab, tabMap has no
					// entry and expandName is null.
					String expandName = tabMap.get(tabNameArr[position]);
					intent.putExtra(EnterpriseInfoActivity.EXTRA_ExpandName, expandName);
					intent.putExtra(EXTRA_ENTID, EntID);
					intent.putExtra(EXTRA_RECORDID, recordid);
					startActivity(intent);
				}

			}

		});

		// These parameters are only used by the current-time request; the configuration request
		// below sends empty parameters.
		CommandBuilder commandBuilder = new CommandBuilder();
		commandBuilder.setIpPhone(Constans.imei);
		if (Constans.login != null) {
			commandBuilder.setUserID(Constans.login.getUserID());
		} else {
			commandBuilder.setUserID("");
		}
		commandBuilder.setEntId(EntID);
		request(Constans.TYPE_REQUEST_GET_SYS_INFO_LIST, "", SysInfoListModel.class, true);
		// Runs in parallel with the configuration chain, so the update time and follow state can
		// arrive before or after the grid.
		request(Constans.TYPE_REQUEST_GET_DATE_TIME_NOW, commandBuilder.getParams(), DateModel.class, false);
		super.initData();
	}

	/**
	 * Builds the detail (GetInfo) request for the given record ID, identifying the user by login
	 * ID (empty when not logged in) and the device by Constans.imei.
	 */
	public void request(String recordid) {
		CommandBuilder commandBuilder = new CommandBuilder();
		commandBuilder.setRecodrid(recordid);
		if (Constans.login != null) {
			commandBuilder.setUserID(Constans.login.getUserID());
		} else {
			commandBuilder.setUserID("");
		}
		commandBuilder.setIPAddre(Constans.imei);
		commandBuilder.setEntId(EntID);
		request(Constans.TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE, commandBuilder.getParams(), EnterpriseInfoModel.class, true);
	}

	/**
	 * Set to true when an annual-report node is present; neither flag is ever reset to false.
	 */
	boolean NB;
	boolean isAbnormal = false;

	/**
	 * Needs enterpriseInfoModel to be set and structMap to be filled, which onSuccess ensures by
	 * calling it only after a successful GetInfo that was started by a successful configuration
	 * response.
	 */
	public void setValue() {
		if (enterpriseInfoModel.getEnterpriseInfoTypeEntities() != null) {
			for (EnterpriseInfoTypeEntity enterpriseInfoTypeEntity : enterpriseInfoModel
					.getEnterpriseInfoTypeEntities()) {
				if (enterpriseInfoTypeEntity.getEnterpriseNodeEntities() != null) {

					for (EnterpriseNodeEntity enterpriseNodeEntity : enterpriseInfoTypeEntity
							.getEnterpriseNodeEntities()) {
						if (enterpriseNodeEntity.getNodeName().equals("企业年报信息")) {
							NB = true;
						}
						if (enterpriseNodeEntity.getNodeName().equals("商事主体经营异常名录信息")) {
							isAbnormal = true;
						}
						// 节点名对应的格子下标列表，以逗号分隔
						String indexs = structMap.get(enterpriseNodeEntity.getNodeName());
						if (indexs != null) {
							// Example: indexs "4,6" with a node count of 3 adds 3 to cell 4 and 3
							// to cell 6.
							String[] indexArr = indexs.split(",");
							for (String string : indexArr) {
								Integer index = Integer.parseInt(string);
								if (index != null) {
									// Indices outside 0..11 are skipped rather than throwing.
									if (index >= 0 && index < gridItemEntities.size()) {
										// When several nodes feed one cell, the first node seen
										// decides where a click on that cell leads.
										if (!tabMap.containsKey(tabNameArr[index])) {
											tabMap.put(tabNameArr[index], enterpriseNodeEntity.getNodeName());
										}
										// Counts add up across nodes, so two nodes with counts 2
										// and 5 on the same cell give 7.
										gridItemEntities.get(index).setCount(gridItemEntities.get(index).getCount()
												+ enterpriseNodeEntity.getCount());
									}
								}
							}
						}

					}
				}
			}
		}
		// Cell 3 is the blacklist category; any positive count there shows the label.
		tv_black_status.setVisibility(gridItemEntities.get(3).getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
		if (gridItemEntities.get(3).getCount() > 0) {
			tv_black_status.setText("黑名单");
		} else {
			// Beyond INVISIBLE, width, text, text size and padding are zeroed so the hidden label
			// takes up no space.
			tv_black_status.setWidth(0);
			tv_black_status.setText("");
			tv_black_status.setTextSize(0);
			tv_black_status.setPadding(0, 0, 0, 0);
		}
		// The annual-report icon is grey and disabled unless an annual-report node was found, so
		// its click case only fires when data exists.
		icon_annual_report.setBackgroundResource(NB ? R.drawable.annual_report_new : R.drawable.annual_report_new_grey);
		icon_annual_report.setEnabled(NB);

		ll_abnormol.setVisibility(isAbnormal ? View.VISIBLE : View.INVISIBLE);
		// Header values come from fixed positions of Constans.viewDataFields: 1 name, 4 status, 2
		// location, 6 setup date, 0 representative, 3 registered capital.
		tv_ent_name.setText(Constans.viewDataValueMap.get(Constans.viewDataFields[1]));
		iv_ent_status.setImageResource(
				EnterpriseAdapter.getEntStatusRes(Constans.viewDataValueMap.get(Constans.viewDataFields[4])));
		tv_location.setText(Constans.viewDataValueMap.get(Constans.viewDataFields[2]));
		tv_SetupDate.setText(Constans.viewDataValueMap.get(Constans.viewDataFields[6]));

		tv_EntRepresentative.setText(Constans.viewDataValueMap.get(Constans.viewDataFields[0]));
		tv_registcapital.setText(Constans.viewDataValueMap.get(Constans.viewDataFields[3]));
		enterpriseIntroGridViewAdapter.setData(gridItemEntities);
	}

	@Override
	public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
		switch (postType) {
		case Constans.TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE:
			super.onSuccess(postType, baseResponseModel);
			EnterpriseInfoModel enterpriseInfoModel = (EnterpriseInfoModel) baseResponseModel;
			System.out.println("状态:" + enterpriseInfoModel.getStatus());
			// Status "0" means success; any other status only shows the error message and leaves
			// the grid unfilled.
			if (!"0".equals(enterpriseInfoModel.getStatus())) {
				setErrorHintMsg(enterpriseInfoModel.getErrorMessage());
			} else {
				// Stored statically before setValue because setValue reads the static field, not
				// the local one.
				EnterpriseIntroActivity.enterpriseInfoModel = enterpriseInfoModel;
				setValue();
			}
			break;
		case Constans.TYPE_REQUEST_GET_SYS_INFO_LIST:
			SysInfoListModel sysInfoListModel = (SysInfoListModel) baseResponseModel;
			System.out.println("状态:" + sysInfoListModel.getSysInfoListEntity().getStatus());
			// A non-"0" status shows the error and stops the chain; the detail request is never
			// sent.
			if (sysInfoListModel.getSysInfoListEntity() != null
					&& !"0".equals(sysInfoListModel.getSysInfoListEntity().getStatus())) {
				setErrorHintMsg(sysInfoListModel.getSysInfoListEntity().getErrorMessage());
			} else {
				for (SysInfoEntity sysinfoEntity : sysInfoListModel.getSysInfoListEntity().getSysInfoEntities()) {
					String tabContentNm = sysinfoEntity.getTabContentNm();
					String tabType = sysinfoEntity.getTabType();
					// 首先匹配tabType
					int index = list.indexOf(tabType);
					// 如果没有匹配上再根据tabContentNm来匹配
					if (index == -1) {
						index = list.indexOf(tabContentNm);
					}
					// Entries that match no tab name are ignored and never reach structMap.
					if (index != -1) {
						String indexs = structMap.get(tabContentNm);
						if (TextUtils.isEmpty(indexs)) {
							// Example: tabType matching index 4 with tabContentNm "X" stores
							// "X"→"4"; a later "X" entry matching index 6 makes it "4,6".
							structMap.put(tabContentNm, (index + ""));
						} else {
							structMap.put(tabContentNm, indexs + "," + index);
						}
					}
				}
				// Started only here, so the detail request always sees a complete structMap.
				request(recordid);
			}
			break;
		case Constans.TYPE_REQUEST_GET_DATE_TIME_NOW:// 获取数据更新时间
			DateModel dateModel = (DateModel) baseResponseModel;
			if (dateModel.getDateEntity() != null) {
				if (!"0".equals(dateModel.getDateEntity().getStatus())) {
					setErrorHintMsg(dateModel.getDateEntity().getErrorMessage());
				} else {
					tv_update_time.setText(dateModel.getDateEntity().getDateInfoEntity().getDateTimeNow());
					// IsF "1" means the user already follows this enterprise; any other value
					// shows it as not followed.
					if ("1".equals(dateModel.getDateEntity().getDateInfoEntity().getIsF())) {
						setIsFollow(true);
					} else {
						setIsFollow(false);
					}

				}
			}
			break;
		case Constans.TYPE_REQUEST_GET_FOLLOW:
			super.onSuccess(postType, baseResponseModel);
			GeneralModel registerModel = (GeneralModel) baseResponseModel;
			System.out.println("状态:" + registerModel.getRegisterEntity().getStatus());
			// The server message is shown in every case; status "0" shows not followed, "1" shows
			// followed, and any other status leaves the icon unchanged.
			if (registerModel.getRegisterEntity() != null) {
				setErrorHintMsg(registerModel.getRegisterEntity().getErrorMessage());
				if ("0".equals(registerModel.getRegisterEntity().getStatus())) {
					setIsFollow(false);
				} else if ("1".equals(registerModel.getRegisterEntity().getStatus())) {
					setIsFollow(true);
				}
			}

			break;
		default:
			break;
		}

	}

	ImageView icon_annual_report;
	TextView tv_ent_name;
	ImageView iv_ent_status;
	TextView tv_location;
	TextView tv_registcapital;
	TextView tv_EntRepresentative;
	TextView tv_update_time;
	TextView tv_black_status;
	TextView tv_SetupDate;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Closes the list screen and this screen, and sends the "backtofirst" broadcast for any
		// receiver listening for it.
		case R.id.rl_home:
			if (EnterpriseListActivity.instance != null) {
				EnterpriseListActivity.instance.finish();
			}
			Intent intent1 = new Intent("backtofirst");
			sendBroadcast(intent1);
			finish();
			break;
		case R.id.rl_report:// 我要报告
			intent = new Intent(EnterpriseIntroActivity.this, EnterpriseInfoActivity.class);
			// Opens the detail screen on the fixed credit-report section, passing only the
			// enterprise ID.
			intent.putExtra(EnterpriseInfoActivity.EXTRA_ExpandName, "信用报告");
			intent.putExtra(EXTRA_ENTID, EntID);
			startActivity(intent);
			break;
		case R.id.rl_suggestion:// 我的意见
			intent = new Intent(EnterpriseIntroActivity.this, SuggestionActivity.class);
			startActivity(intent);
			break;
		// Sends the follow request; the new follow state is applied in the follow case of
		// onSuccess.
		case R.id.rl_attention:// 加关注
			CommandBuilder commandBuilder = new CommandBuilder();
			commandBuilder.setIpPhone(Constans.imei);
			if (Constans.login != null) {
				commandBuilder.setUserID(Constans.login.getUserID());
			} else {
				commandBuilder.setUserID("");
			}
			commandBuilder.setEntId(EntID);
			request(Constans.TYPE_REQUEST_GET_FOLLOW, commandBuilder.getParams(), GeneralModel.class, true);
			break;
		case R.id.icon_annual_report:
			intent = new Intent(EnterpriseIntroActivity.this, EnterpriseInfoActivity.class);
			intent.putExtra(EnterpriseInfoActivity.EXTRA_ExpandName, "企业年报信息");
			intent.putExtra(EXTRA_ENTID, EntID);
			startActivity(intent);
			break;
		}
	}

	LinearLayout ll_abnormol;

	ImageView iv_attention;

	TextView tv_attention;

	/**
	 * Red icon and text mark followed, black mark not followed; called from both the time response
	 * and the follow response.
	 */
	public void setIsFollow(boolean isFollow) {
		if (isFollow) {
			iv_attention.setImageResource(R.drawable.home_attention_select);
			tv_attention.setTextColor(Color.parseColor("#d60000"));
		} else {
			iv_attention.setImageResource(R.drawable.home_attention);
			tv_attention.setTextColor(Color.parseColor("#000000"));
		}
	}
}
