/*
 * Translucent full-screen dialog with two StringPickers, start and end, that share one adapter and
 * one selected position, plus a title, left and right buttons and an outer container. Each picker
 * can have its own item listener. The left button reports the stored value to the end-time
 * listener, and the right button calls the range reset listener. After either button, outside
 * cancelling is switched back on and the dialog cancels. A container tap cancels without calling
 * any listener, and only when outside cancelling is on.
 */
package com.soldelix.mobile.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;

public class SoldelixTwoPickerDialog extends Dialog implements View.OnClickListener {

	private OnEndTimeSelectedListener leftListener;
	private OnTimeRangeResetListener rightListener;
	private String value;
	private StringPicker startPicker,endPicker;
	private boolean outsideCancelable = false;
	private TextView titleView;
	
	public SoldelixTwoPickerDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.dialog_two_picker);
		titleView = (TextView) findViewById(R.id.string_picker_title);
		// Hidden until a setTitleText overload provides a title.
		titleView.setVisibility(View.GONE);
		startPicker = (StringPicker) findViewById(R.id.string_picker_start);
		endPicker = (StringPicker) findViewById(R.id.string_picker_end);
		findViewById(R.id.string_picker_outContainer).setOnClickListener(this);
		findViewById(R.id.string_picker_left).setOnClickListener(this);
		findViewById(R.id.string_picker_right).setOnClickListener(this);
		// Through the override, this also sets the flag the click handlers check.
		setCanceledOnTouchOutside(true);
	}
	
	private void dismissIfOutsideCancelable()
	{
		if(outsideCancelable)
		{
			cancel();
		}
	}

	public void setTitleText(int strings)
	{
		titleView.setText(strings);
		titleView.setVisibility(View.VISIBLE);
	}
	
	public void setLeftListener(OnEndTimeSelectedListener listener,String value)
	{
		this.leftListener = listener;
		// Passed back as text to the left listener on tap; a null value arrives as the text null.
		this.value = value;
	}
	
	public void setRightListener(OnTimeRangeResetListener listener)
	{
		this.rightListener = listener;
	}
	
	public void setItemChangeListeners(OnStringPickerItemChangeListener leftListener, OnStringPickerItemChangeListener rightListener)
	{
		// Each picker gets its own listener, so start and end changes arrive at different
		// callbacks.
		startPicker.setOnStringPickerItemChangeListener(leftListener);
		endPicker.setOnStringPickerItemChangeListener(rightListener);
	}
	
	public void setAdapter(StringPickerAdapter adapter)
	{
		// The same adapter instance backs both columns, so both show identical items.
		startPicker.setStringPickerAdapter(adapter);
		endPicker.setStringPickerAdapter(adapter);
	}
	
	public void setTitleText(CharSequence object)
	{
		titleView.setText(object);
		titleView.setVisibility(View.VISIBLE);
	}
	
	public void setSelectedItem(int position)
	{
		// Both pickers move to the same position; position 3 selects the fourth item in each
		// column.
		startPicker.setCurrentItem(position);
		endPicker.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.string_picker_left:
			leftListener.onEndTimeSelected(value+"");
			// Re-enables outside cancelling so that the next line always cancels.
			setCanceledOnTouchOutside(true);
			dismissIfOutsideCancelable();
			break;
			
		case R.id.string_picker_right:
			rightListener.onReset();
			// As with the left button, this guarantees the cancel that follows.
			setCanceledOnTouchOutside(true);
			dismissIfOutsideCancelable();
			break;

		default:
			if(outsideCancelable)
			{
				// A container tap closes the dialog without calling either listener.
				setCanceledOnTouchOutside(true);
				cancel();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes keys straight to the default handling; back does not reach either listener.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Keeps a local copy that the click handlers consult before cancelling.
		this.outsideCancelable = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}
}
