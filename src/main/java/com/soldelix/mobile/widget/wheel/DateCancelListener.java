/*
 * Closes the given dialog when the attached view is clicked, and does nothing if no dialog was
 * supplied.
 */
package com.soldelix.mobile.widget.wheel;

import android.app.Dialog;
import android.view.View;

class DateCancelListener implements View.OnClickListener{
	private final Dialog dialog;
	DateCancelListener(final Dialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
