/*
 * Shows the installed versionName of the app's own package as 当前版本：<name> under a 版本信息 header;
 * with versionName 1.0, AboutTest reads 当前版本：1.0.
 */
package com.drarolor.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;

/**
 * 版本信息
 */
public class VersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version);
        setHeader(true, "版本信息");
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version_code)).setText("当前版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version view keeps whatever text the layout gives it.
            e.printStackTrace();
        }
    }
}
