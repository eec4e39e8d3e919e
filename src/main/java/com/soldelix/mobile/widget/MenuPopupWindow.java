/*
 * A bottom menu popup showing a grid of labels loaded from a string array resource. Tapping a cell
 * passes its label to the listener set with setListener and closes the window. A touch released
 * above the grid also closes it. Width fills the screen and height wraps the grid. The
 * semi-transparent background, together with outside touch, lets taps elsewhere dismiss the menu.
 */
package com.soldelix.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.StringListAdapter;

import java.util.Arrays;
import java.util.List;

public class MenuPopupWindow extends PopupWindow {

	/**
	 * Package-visible so MenuItemClickListener can call it.
	 */
	MenuItemListener listener;

	public MenuPopupWindow(Activity ac) {
		final List<String> menus = Arrays.asList(ac.getResources().getStringArray(R.array.menu_item_name_array));

		final View contentView = ac.getLayoutInflater().inflate(R.layout.ac_my_popgrid, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.menu_gridView);
		if (menus != null) {
			gridView.setAdapter(new StringListAdapter(ac, menus, 0));
		}
		setContentView(contentView);
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.anim_menu_bottombar);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A background drawable is set alongside setOutsideTouchable so that touches outside the
		// popup dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(0xbb363535));
		setOnDismissListener(new MenuDismissListener(this));
		// 去掉边框
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(new MenuItemClickListener(this, menus));
		// 点击菜单以上的区域时关闭窗口
		contentView.setOnTouchListener(new MenuTouchListener(this, contentView));
	}

	/**
	 * Must be called before the user taps an item, since the item click handler calls this
	 * listener.
	 */
	public void setListener(MenuItemListener listener) {
		this.listener = listener;
	}
}
