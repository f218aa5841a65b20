/*
 * Shows the fixed about_us layout under a header titled 关于我们, whose back button closes the screen,
 * as AboutTest checks.
 */
package com.drarolor.activity.user;

import android.os.Bundle;

import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        setHeader(true, "关于我们");
    }
}
