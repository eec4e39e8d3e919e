/*
 * Callback that receives a clicked gallery checkbox and its image file.
 */
package com.soldelix.mobile.adapter;

import android.widget.CheckBox;

import com.soldelix.mobile.model.image.ImageFile;

public interface OnGalleryCheckListener {
	public void	onCheck(CheckBox checkBox,ImageFile imageFile) ;
}
