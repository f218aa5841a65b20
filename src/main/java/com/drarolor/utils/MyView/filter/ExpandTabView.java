/*
 * A vertical bar whose first child is a horizontal row of toggle tabs. setValue adds one tab per
 * menu view to that row and places the menus below it; each menu must implement ViewBaseAction, or
 * the cast throws. Only one menu is open at a time, and a tab click closes the current one first,
 * as onPressBack does. setValue must run before setTitle can reach a tab, and textArray needs at
 * least as many titles as viewArray has views.
 */
package com.drarolor.utils.MyView.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.drarolor.R;

import java.util.ArrayList;

/**
 * 筛选标签栏：每个标签一个 ToggleButton，选中时在其下方展开对应的菜单（ViewBaseAction），再点或选定后收起
 */
public class ExpandTabView extends LinearLayout {

    private final LinearLayout tabs;
    private final ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private ArrayList<View> views;
    /**
     * -1 means no menu is open; otherwise it is the index into toggleButtons and views.
     */
    private int openPosition = -1;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        views = viewArray;
        for (int i = 0; i < viewArray.size(); i++) {
            final int position = i;
            ToggleButton toggleButton = (ToggleButton) LayoutInflater.from(getContext()).inflate(R.layout.toggle_button, tabs, false);
            tabs.addView(toggleButton);
            toggleButtons.add(toggleButton);
            setTitle(textArray.get(i), i);
            toggleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before onPressBack unchecks the open tab. Tapping the open tab flips it
                    // to unchecked, so everything ends up shut. Tapping another tab closes the old
                    // menu and opens this one.
                    boolean open = toggleButtons.get(position).isChecked();
                    onPressBack();
                    if (open) {
                        toggleButtons.get(position).setChecked(true);
                        ((ViewBaseAction) views.get(position)).showMenu();
                        openPosition = position;
                    }
                }
            });
            // Each menu is added after the tab row, so an open menu appears beneath the tabs.
            addView(viewArray.get(i));
        }
    }

    public void setTitle(String title, int position) {
        ToggleButton toggleButton = toggleButtons.get(position);
        toggleButton.setTextOn(title);
        toggleButton.setTextOff(title);
        toggleButton.setText(title);
    }

    /**
     * "" for a tab not set yet: EnterpriseListActivity's first search runs before setValue.
     */
    public String getTitle(int position) {
        return position < toggleButtons.size() ? toggleButtons.get(position).getText().toString() : "";
    }

    /**
     * Closes the open menu, if any.
     */
    public void onPressBack() {
        if (openPosition != -1) {
            toggleButtons.get(openPosition).setChecked(false);
            ((ViewBaseAction) views.get(openPosition)).hideMenu();
            openPosition = -1;
        }
    }
}
