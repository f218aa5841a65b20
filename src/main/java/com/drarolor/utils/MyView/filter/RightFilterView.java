/*
 * A white single-column list of the given strings that starts hidden. ExpandTabView shows and
 * hides it through ViewBaseAction, and a tap hands the tapped string to the listener.
 */
package com.drarolor.utils.MyView.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 筛选菜单：一列选项，选中一项即回调；由 ExpandTabView 显示和隐藏
 */
public class RightFilterView extends ListView implements ViewBaseAction {

    private OnSelectListener mOnSelectListener;

    public RightFilterView(Context context, final String[] items) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored.
                if (mOnSelectListener != null) {
                    // The item string fills both arguments, so tapping the third row calls
                    // getValue(items[2], items[2]).
                    mOnSelectListener.getValue(items[position], items[position]);
                }
            }
        });
        // Called last, so a new menu stays hidden until its tab opens it.
        hideMenu();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void showMenu() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideMenu() {
        setVisibility(GONE);
    }

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }
}
