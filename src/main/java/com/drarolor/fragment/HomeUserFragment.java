/*
 * Runs the personal-center tab. Depending on the shared Constans.login, it shows either a sign-in
 * entry or the user's name with a logout row. Tapping a row opens the login, history, feedback,
 * about or version screen. setLoginState runs on every onResume, so a login made in another screen
 * appears when this tab comes back, and it runs again right after logout.
 */
package com.drarolor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.user.AboutUsActivity;
import com.drarolor.activity.user.HistoryActivity;
import com.drarolor.activity.user.LoginActivity;
import com.drarolor.activity.user.SuggestionActivity;
import com.drarolor.activity.user.VersionActivity;

public class HomeUserFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        setLoginState();
        super.onResume();
    }

    /**
     * ll_login only shows the user name and gets no click listener; every other row opens a
     * screen, or the logout dialog for ll_login_out.
     */
    LinearLayout ll_notlogin, ll_history, ll_feedback, ll_aboutus, ll_version, ll_login, ll_login_out;

    TextView tv_loginname;

    /**
     * Needs initView to have run. The login and not-logged-in views are always switched as
     * opposites, so the two states never show at once.
     */
    private void setLoginState() {
        if (Constans.login != null) {
            ll_notlogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            tv_loginname.setText(Constans.login.getUserName());
            ll_login_out.setVisibility(View.VISIBLE);
        } else {
            ll_notlogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            tv_loginname.setText("");
            ll_login_out.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this fragment as the click handler for the rows its onClick handles.
     */
    private void initData() {
        ll_notlogin.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_aboutus.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_login_out.setOnClickListener(this);
    }

    private void initView(View view) {
        ll_notlogin = (LinearLayout) view.findViewById(R.id.ll_notlogin);
        ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
        tv_loginname = (TextView) view.findViewById(R.id.tv_loginname);
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        ll_aboutus = (LinearLayout) view.findViewById(R.id.ll_aboutus);
        ll_version = (LinearLayout) view.findViewById(R.id.ll_version);
        ll_login_out = (LinearLayout) view.findViewById(R.id.ll_login_out);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
        // This tab has no back action, so the header's back arrow is hidden and the title is set
        // to the personal-center text.
        iv_back.setVisibility(View.GONE);
        titleTextView.setText("个人中心");
    }

    @Override
    public void onClick(View v) {
        // One empty Intent is made per click and given a target class in the matching case; the
        // logout case does not use it.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.ll_notlogin:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_history:
                intent.setClass(getActivity(), HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_feedback:
                intent.setClass(getActivity(), SuggestionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_aboutus:
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_version:
                intent.setClass(getActivity(), VersionActivity.class);
                startActivity(intent);
                break;
            // Logout only happens on the positive button. It clears the shared Constans.login, so
            // other screens that read it also see the user as signed out, and then it refreshes
            // this tab. The negative button just closes the dialog.
            case R.id.ll_login_out:
                    new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否确认退出登录！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Constans.login = null;
                                setLoginState();
                                dialog.dismiss();
                            }
                        }
                        )
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }
}
