/*
 * Contract for a view that can show and hide its menu.
 */
package com.drarolor.utils.MyView.filter;

public interface ViewBaseAction {
	//显示菜单
	public void showMenu();
	//隐藏菜单
	public void hideMenu();
	
}
