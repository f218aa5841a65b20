/*
 * A dialog that only shows the prodialog_default layout in the indicator_dialog style and has no
 * behaviour of its own.
 */
package com.drarolor.dialog;

import android.app.Dialog;
import android.content.Context;

import com.drarolor.R;

/**
 * 等待提示框
 */
public class Indicator extends Dialog {

    public Indicator(Context context) {
        super(context, R.style.indicator_dialog);
        setContentView(R.layout.prodialog_default);
    }
}
