/*
 * Translucent full-screen dialog around a single StringPicker, with an optional title, left and
 * right buttons and an outer container. The adapter, selected position and item listener supplied
 * by callers go straight to the picker. The left button passes the stored value string to the
 * cancel listener, and the right button calls the save listener. After either button, outside
 * cancelling is switched back on and the dialog cancels. A container tap cancels without notifying
 * any listener.
 */
package com.soldelix.mobile.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;

public class SoldelixOnePickerDialog extends Dialog implements View.OnClickListener {
	
	private OnCancelButtonListener cancelListener;
	private OnSaveButtonListener saveListener;
	private String value;
	private boolean outsideCancelable = false;
	private StringPicker picker;
	private TextView titleView;
	
	public SoldelixOnePickerDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.dialog_one_picker);
		titleView = (TextView) findViewById(R.id.string_picker_title);
		// The title stays hidden until one of the setTitleText overloads supplies text.
		titleView.setVisibility(View.GONE);
		picker = (StringPicker) findViewById(R.id.string_picker_stringpicker);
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

	public void setTitleText(int titleResId)
	{
		titleView.setText(titleResId);
		titleView.setVisibility(View.VISIBLE);
	}
	
	public void setCancelListener(OnCancelButtonListener listener,String value)
	{
		this.cancelListener = listener;
		// Echoed back as text to the listener when the left button is tapped; a null value arrives
		// as the text null.
		this.value = value;
	}
	
	public void setSaveListener(OnSaveButtonListener listener)
	{
		this.saveListener = listener;
	}
	
	public void setItemChangeListener(OnStringPickerItemChangeListener listener)
	{
		picker.setOnStringPickerItemChangeListener(listener);
	}
	
	public void setAdapter(StringPickerAdapter adapter)
	{
		picker.setStringPickerAdapter(adapter);
	}
	
	public void setTitleText(CharSequence object)
	{
		titleView.setText(object);
		titleView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The position indexes the items of the adapter currently set on the picker.
	 */
	public void setSelectedItem(int position)
	{
		picker.setCurrentItem(position);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.string_picker_left:
			cancelListener.cancleButtonClicked(value+"");
			// Re-enabling outside cancelling just before the check means the dismissal that
			// follows always runs, even if a caller had turned it off.
			setCanceledOnTouchOutside(true);
			dismissIfOutsideCancelable();
			break;
			
		case R.id.string_picker_right:
			saveListener.saveButtonClicked();
			setCanceledOnTouchOutside(true);
			dismissIfOutsideCancelable();
			break;

		default:
			// A tap on the surrounding container closes the dialog without notifying either
			// listener, and only when outside cancelling is on.
			if(outsideCancelable)
			{
				setCanceledOnTouchOutside(true);
				cancel();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Adds nothing to the default key handling, so back closes the dialog without calling the
		// cancel listener.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Keeps a local copy that the click handlers consult before cancelling.
		this.outsideCancelable = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}
}
