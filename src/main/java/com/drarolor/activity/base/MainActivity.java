/*
 * Hosts the app's three main tabs as fragments stacked in one container and switches between them
 * by showing one and hiding the others, so each keeps its state while hidden. A bottom bar of
 * three layouts, matched by index to the fragment list, is restyled whenever the tab changes.
 * Network responses arriving through the base class callbacks are routed to the home or attention
 * fragment. A "backtofirst" broadcast returns to the first tab, a scan result is opened as a link,
 * and two back presses within two seconds leave the app.
 */
package com.drarolor.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.fragment.HomeAttentionFragment;
import com.drarolor.fragment.HomeFragment;
import com.drarolor.fragment.HomeUserFragment;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.EnterpriseListModel;
import com.drarolor.model.GeneralModel;
import com.drarolor.model.HotModel;
import com.drarolor.model.NewsListModel;
import com.drarolor.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	
    private FragmentManager fragmentManager;
    /**
     * Order is fixed in managerFragment as home, attention, user, and every index into this list
     * must match the same index in the three bottom-bar view lists.
     */
    private List<Fragment> fragments;
    
	HomeFragment homeFragment;
	HomeAttentionFragment homeAttentionFragment;
	HomeUserFragment homeUserFragment;
	
	int curIndex;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long firstTime = 0;

	/**
	 * In colors and bgs, index 0 styles the selected tab and index 1 the others.
	 */
	int[] colors = new int[] { Color.parseColor("#ffffff"), Color.parseColor("#5b5b5b") };
	int[] bgs = new int[] { Color.parseColor("#3780b3"), Color.parseColor("#ffffff") };
	/**
	 * Two icons per tab, selected first: tab i uses icons[i*2] when selected and icons[i*2+1]
	 * otherwise.
	 */
	int[] icons = new int[] { R.drawable.home_select, R.drawable.home, R.drawable.home_attention_select, R.drawable.home_attention, R.drawable.home_user_select, R.drawable.home_user };
	
	/**
	 * The three view lists are filled in initView in the same home, attention, user order as the
	 * fragments.
	 */
	List<RelativeLayout> toolRelativeLayout = new ArrayList<RelativeLayout>();
	List<TextView> textviewList = new ArrayList<TextView>();
	List<ImageView> imageviewList = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// managerFragment adds the tabs' fragments anew, so the saved ones are not restored
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		// Kept in a static field so requests elsewhere can send it, for example as the IPAddre
		// parameter in EnterpriseInfoActivity.
		Constans.imei = Util.getImei(this);
		
		initView();
		initData();
		
		registerBroadcastReceiver();
		
		// Clears the shared login state at every creation; screens such as EnterpriseInfoActivity
		// check it for null to decide whether the user is logged in.
		Constans.login=null;
	}

	@Override
	protected void initView() {
		textviewList.add((TextView) findViewById(R.id.tv_home));
		textviewList.add((TextView) findViewById(R.id.tv_attention));
		textviewList.add((TextView) findViewById(R.id.tv_user));

		imageviewList.add((ImageView) findViewById(R.id.iv_home));
		imageviewList.add((ImageView) findViewById(R.id.iv_attention));
		imageviewList.add((ImageView) findViewById(R.id.iv_user));

		toolRelativeLayout.add((RelativeLayout) findViewById(R.id.rl_activity_main_home));
		toolRelativeLayout.add((RelativeLayout) findViewById(R.id.rl_activity_main_attention));
		toolRelativeLayout.add((RelativeLayout) findViewById(R.id.rl_activity_main_user));
	}

	@Override
	protected void initData() {
		super.initData();
		// The fragments are created before the click listeners are set, because onClick reads the
		// fragment list.
		managerFragment();
		for(RelativeLayout layout:toolRelativeLayout){
			layout.setOnClickListener(this);
		}
	}

	private String BACK_TO_FIRST="backtofirst";
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(BACK_TO_FIRST);
		// Paired with unregisterReceiver in onDestroy; any sender of this action returns the
		// activity to the first tab.
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BACK_TO_FIRST) ) {
				setShowFragment_index(0);
			}
		}
	};
	
	public void managerFragment() {
		fragmentManager = getSupportFragmentManager();
		homeFragment = new HomeFragment();
		homeAttentionFragment = new HomeAttentionFragment();
		homeUserFragment = new HomeUserFragment();

		fragments = new ArrayList<Fragment>();
		fragments.add(homeFragment);
		fragments.add(homeAttentionFragment);
		fragments.add(homeUserFragment);

		// All three fragments are added to the container once; later switches only toggle
		// visibility, so views and loaded data survive tab changes.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.rl_main_body, homeFragment);
		fragmentTransaction.add(R.id.rl_main_body, homeAttentionFragment);
		fragmentTransaction.add(R.id.rl_main_body, homeUserFragment);

		fragmentTransaction.show(homeFragment);
		fragmentTransaction.hide(homeUserFragment);
		fragmentTransaction.hide(homeAttentionFragment);
		
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_activity_main_home:
			// Switching happens only when the tapped tab is hidden, so tapping the current tab
			// does nothing.
			if(fragments.get(0).isHidden()){
				setShowFragment_index(0);
			}
			break;
		case R.id.rl_activity_main_attention:
			if(fragments.get(1).isHidden()){
				setShowFragment_index(1);
			}
			break;
		case R.id.rl_activity_main_user:
			if(fragments.get(2).isHidden()){
				setShowFragment_index(2);
			}
			break;
		}
	}
	
	public void setShowFragment_index(int index) {
		// Out-of-range indexes are ignored, for example 3 or -1 with three fragments.
		if (fragments.size() > index && index >= 0) {
			curIndex = index;
			
			setToolBar_index(index);
			
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			for(int i=0;i<fragments.size();i++){
				if(i==index){
					fragmentTransaction.show(fragments.get(i));
				}else{
					fragmentTransaction.hide(fragments.get(i));
				}
			}
			// This can run from the broadcast receiver after the state has been saved, where a
			// plain commit would throw IllegalStateException; here the visibility change may
			// simply be lost on restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * For example index 1 gives the attention tab bgs[0], colors[0] and icons[2], while home gets
	 * icons[1] and user gets icons[5].
	 */
	private void setToolBar_index(int index) {
		for(int i=0;i<toolRelativeLayout.size();i++){
			if(i==index){
				toolRelativeLayout.get(i).setBackgroundColor(bgs[0]);
				textviewList.get(i).setTextColor(colors[0]);
				imageviewList.get(i).setImageResource(icons[i*2]);
			}else{
				toolRelativeLayout.get(i).setBackgroundColor(bgs[1]);
				textviewList.get(i).setTextColor(colors[1]);
				imageviewList.get(i).setImageResource(icons[i*2+1]);
			}
		}
	}

	@Override
	public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
		super.onSuccess(postType, baseResponseModel);
		// Across these responses a status of "0" marks success; any other value shows the server's
		// error message.
		switch(postType){
		case Constans.TYPE_REQUEST_GET_NEWS_LIST:
			NewsListModel newsListModel=(NewsListModel)baseResponseModel;
			// A null entity also takes the else branch and is handed to the home fragment as it
			// is.
			if(newsListModel.getNewsListEntity()!=null&&!"0".equals(newsListModel.getNewsListEntity().getStatus())){
				setErrorHintMsg(newsListModel.getNewsListEntity().getErrorMessage());
			}else{
				homeFragment.setNewsList(newsListModel.getNewsListEntity());
			}
			break;
		case Constans.TYPE_REQUEST_GET_HOTTEXTVIEW:
			super.onSuccess(postType, baseResponseModel);
			HotModel hotModel=(HotModel)baseResponseModel;
			if(hotModel.getHotListEntity()!=null){
				if("0".equals(hotModel.getHotListEntity().getStatus())){
					homeFragment.setHot(hotModel.getHotListEntity().getHotEntities());
				}else{
					setErrorHintMsg(hotModel.getHotListEntity().getErrorMessage());
				}
			}
			break;
		case Constans.TYPE_REQUEST_GET_FOLLOW_LIST:
			EnterpriseListModel enterpriseListModel=(EnterpriseListModel)baseResponseModel;
			if(enterpriseListModel.getEnterpriseListEntity()!=null&&!"0".equals(enterpriseListModel.getEnterpriseListEntity().getStatus())){
				// On an error status the attention list is cleared before the message is shown, so
				// stale entries are not left on screen.
				homeAttentionFragment.setEnterpriseList(new ArrayList<>());
				setErrorHintMsg(enterpriseListModel.getEnterpriseListEntity().getErrorMessage());
			}else{
				homeAttentionFragment.setEnterpriseList(enterpriseListModel.getEnterpriseListEntity().getEntlist());
			}
			break;
		case Constans.TYPE_REQUEST_GET_FOLLOW:
			super.onSuccess(postType, baseResponseModel);
			GeneralModel registerModel=(GeneralModel)baseResponseModel;
			if(registerModel.getRegisterEntity()!=null){
				// The server's message is shown whether or not the follow action succeeded; only a
				// "0" status reloads the attention list.
				setErrorHintMsg(registerModel.getRegisterEntity().getErrorMessage());
				if("0".equals(registerModel.getRegisterEntity().getStatus())){
					homeAttentionFragment.setRefresh();
				}
			}
			break;
		}
	}

	@Override
	public void onFailure(int postType, BaseResponseModel baseResponseModel) {
		super.onFailure(postType, baseResponseModel);
		switch(postType){
		case Constans.TYPE_REQUEST_GET_FOLLOW_LIST:
			// A failed follow-list request empties the attention list just as an error status
			// does.
			homeAttentionFragment.setEnterpriseList(new ArrayList<>());
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result is expected to carry a "result" string, which is shown in a toast
		// and then opened as a URI by a browsable ACTION_VIEW intent.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			if(!TextUtils.isEmpty(result)){
				Toast.makeText(this, "解析结果：" + result, Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);    
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                Uri content_url = Uri.parse(result);
                intent.setData(content_url);
                startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean onKeyUp = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis(); // 记录第二次点击时间
			// With a 2000 ms window, a press at 10000 shows the hint and stores 10000; a press at
			// 11500 exits, while one at 12500 shows the hint again.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(this, R.string.exit, Toast.LENGTH_LONG).show();
				firstTime = secondTime;
				// Returning true consumes the first press, so the base class does not also finish
				// the activity.
				onKeyUp = true;
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// The home screen is launched first so the user lands there before the process is
				// killed.
				System.exit(0);
			}
		default:
			break;
		}
		if (!onKeyUp) {
			onKeyUp = super.onKeyUp(keyCode, event);
		}
		return onKeyUp;
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
}
