/*
 * A RightFilterView filled from FilterDataSource.createDeptFilterItems; its setOnSelectListener
 * overload passes on only the shown text of the chosen item.
 */
package com.drarolor.utils.MyView.filter;

import android.content.Context;

/**
 * 地区筛选菜单
 */
public class MiddleFilterView extends RightFilterView {

    public MiddleFilterView(Context context) {
        super(context, FilterDataSource.createDeptFilterItems());
    }

    public void setOnSelectListener(final OnItemSelectListener onItemSelectListener) {
        setOnSelectListener(new OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                // RightFilterView puts the same item string in both arguments, so nothing is lost
                // by dropping the first.
                onItemSelectListener.getValue(showText);
            }
        });
    }

    public interface OnItemSelectListener {
        void getValue(String showText);
    }
}
