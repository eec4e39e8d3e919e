package com.soldelix.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelix.mobile.R;

/**
 * 消息长按菜单: "copy" and "delete" for a text message (prepareTopMenu), only "delete" for the
 * other kinds (prepareMenu). The caller sets the buttons' actions.
 */
public class PopuCopy extends PopupWindow {

	private final View textLayout;
	private final View onlyDeleteLayout;
	private final TextView copyButton;
	private final TextView forwardButton;
	private final TextView deleteButton;

	public PopuCopy(Activity activity) {
		super(activity);
		View contentView = activity.getLayoutInflater().inflate(R.layout.popu_msg_copy, null);
		textLayout = contentView.findViewById(R.id.text_layout);
		onlyDeleteLayout = contentView.findViewById(R.id.only_dele_layout);
		copyButton = (TextView) contentView.findViewById(R.id.tv_copy);
		// tv_delete is the text menu's delete button, and callers reach it through
		// getForwardButton.
		forwardButton = (TextView) contentView.findViewById(R.id.tv_delete);
		deleteButton = (TextView) contentView.findViewById(R.id.img_delete);
		setContentView(contentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background, even a transparent one, lets a touch outside or the back key close the
		// popup.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** The text message menu: copy and delete. */
	public void prepareTopMenu() {
		// Exactly one of the two layouts is visible. Call one of the prepare methods before each
		// show.
		textLayout.setVisibility(View.VISIBLE);
		onlyDeleteLayout.setVisibility(View.GONE);
	}

	/** The menu of a picture, voice or place message: delete only. */
	public void prepareMenu() {
		textLayout.setVisibility(View.GONE);
		onlyDeleteLayout.setVisibility(View.VISIBLE);
	}

	public TextView getCopyButton() {
		return copyButton;
	}

	/** The delete button of the text menu. */
	public TextView getForwardButton() {
		return forwardButton;
	}

	/** The delete button of the delete-only menu. */
	public TextView getDeleteButton() {
		return deleteButton;
	}
}
