/*
 * Full-screen translucent dialog wrapping a DatePicker, with left and right buttons and a tappable
 * outer container. The left button, and a container tap when outside cancelling is on, send the
 * stored extra string to the chosen-text listener. The right button calls the reset listener. Each
 * path then cancels the dialog if outside cancelling is on. The back key also reports the extra
 * string before the default key handling runs.
 */
package com.soldelix.mobile.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.soldelix.mobile.R;

public class SoldelixDatePickerDialog extends Dialog implements View.OnClickListener {

	private OnTextChosenListener leftListener;
	private OnDateResetListener rightListener;
	private String extra;
	private boolean outsideCancelable = false;
	private DatePicker datePicker;
	
	public SoldelixDatePickerDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.dialog_date_picker);
		datePicker = (DatePicker) findViewById(R.id.dialog_date_picker);
		findViewById(R.id.dialog_date_picker_outContainer).setOnClickListener(this);
		findViewById(R.id.string_picker_left).setOnClickListener(this);
		findViewById(R.id.string_picker_right).setOnClickListener(this);
		// Goes through the override below, so the local flag the click handlers check starts
		// enabled.
		setCanceledOnTouchOutside(true);
	}
	
	private void dismissIfOutsideCancelable()
	{
		if(outsideCancelable)
		{
			cancel();
		}
	}
	
	public DatePicker getDatePicker() {
		return datePicker;
	}

	public void setResultListener(OnTextChosenListener listener,String extra)
	{
		this.leftListener = listener;
		this.extra = extra;
	}
	
	public void setConfirmListener(OnDateResetListener listener)
	{
		this.rightListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.string_picker_left:
			// extra + "" turns a null extra into the text null, while the back-key path passes the
			// raw value.
			leftListener.onTextChosen(extra+"");
			dismissIfOutsideCancelable();
			break;
			
		case R.id.string_picker_right:
			rightListener.onReset();
			dismissIfOutsideCancelable();
			break;

		default:
			// A tap on the outer container counts as a choice only when outside cancelling is on;
			// otherwise it is ignored.
			if(outsideCancelable)
			{
				leftListener.onTextChosen(extra+"");
				dismissIfOutsideCancelable();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			leftListener.onTextChosen(extra);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Keeps a local copy that the click handlers consult before cancelling.
		outsideCancelable = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}
	
}
