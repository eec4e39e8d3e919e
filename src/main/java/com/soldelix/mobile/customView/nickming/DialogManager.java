/*
 * Builds and updates the floating recording dialog. showDialog inflates a fresh dialog and caches
 * its icon, volume and hint views. The hint methods swap which views are visible and what they
 * show, and dismissDialog closes the dialog and drops the reference. Each update method does
 * nothing unless a dialog exists and is showing, so calls made before showDialog or after
 * dismissal are ignored.
 */
package com.soldelix.mobile.customView.nickming;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.R;

public class DialogManager {
	private Dialog dialog;
	private Context context;
	private ImageView icon;
	private ImageView voiceLevelView;
	private TextView hintView;
	
	public DialogManager(Context context) {
		this.context = context;
	}

	public void showDialog()
	{
		// Each call creates a new dialog and replaces the cached views; one that is still showing
		// is not closed here.
		dialog = new Dialog(context,R.style.Theme_audioDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_manager, null);
		
		dialog.setContentView(view);
		
		icon = (ImageView) dialog.findViewById(R.id.dialog_icon);
		voiceLevelView = (ImageView) dialog.findViewById(R.id.dialog_voice);
		hintView = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
		
		dialog.show();
	}
	
	/**
	 * 更新音量
	 */
	public void updateVoiceLevel(int level)
	{
		// Looks up a drawable named v followed by the level, so level 4 resolves to v4;
		// getIdentifier returns 0 when no such drawable exists.
		if ((dialog != null) && dialog.isShowing()) {
			// 通过名称获取
			int resId = context.getResources().getIdentifier(
					"v" + level, "drawable",
					context.getPackageName());
			// 设置音量图片
			voiceLevelView.setImageResource(resId);
		}
	}
	
	public void showRecordingHint()
	{
		if ((dialog != null) && dialog.isShowing()) {
			icon.setVisibility(View.VISIBLE);
			voiceLevelView.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.recorder);
			hintView.setText(R.string.shouzhishanghua);
		}
	}
	
	public void showWantToCancelHint()
	{
		if ((dialog != null) && dialog.isShowing()) {
			icon.setVisibility(View.VISIBLE);
			voiceLevelView.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.cancel);
			hintView.setText(R.string.want_to_cancle);
			// The other hints do not reset this background, so it stays on the same dialog until
			// showDialog builds a new one.
			hintView.setBackgroundResource(R.drawable.btn_orange_normal);
		}
	}
	
	public void showTooShortHint()
	{
		if ((dialog != null) && dialog.isShowing()) {
			icon.setVisibility(View.VISIBLE);
			voiceLevelView.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.voice_to_short);
			hintView.setText(R.string.tooshort);
		}
	}
	
	public void dismissDialog()
	{
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
			// Clearing the reference turns later hint calls into no-ops until showDialog runs
			// again.
			dialog = null;
		}
	}
}
