/*
 * Reacts to a tap on a category row. It stores the row index as the activity's sort type and marks
 * only that row as checked. It then gives the states to the category adapter, redraws it and
 * reloads the forums.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;
import android.widget.AdapterView;

/*************************************************************************
 * 功能：子菜单项点击监听类
 ************************************************************************/
class DiscForumMoreItemClickListener implements AdapterView.OnItemClickListener {
	final DiscForumMoreActivity activity;

	DiscForumMoreItemClickListener(DiscForumMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sortType = String.valueOf(position);

		// Every index is rewritten, so the previously checked row is cleared; tapping row 2 of
		// four stores false, false, true, false.
		for (int i = 0; i < activity.categoryNames.length; i++) {
			if (i == position)
				activity.checkedStates.put(i, true);
			else
				activity.checkedStates.put(i, false);
		}

		activity.categoryAdapter.setSelection(activity.checkedStates);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.loadForums();
	}
}
