/*
 * Handles taps in one page of the emoticon grid for the compose input box. The cell at index
 * PAGE_SIZE is a delete key. Any other cell is combined with the activity's facePage into one
 * index, which selects a drawable id from the face map's values and a text code from faceKeys.
 * When the drawable decodes, the code is appended with a 30dp image span over it; otherwise the
 * plain code is inserted at the cursor.
 */
package com.soldelix.mobile.activity.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.utils.ScreenUtils;

/**
 * 表情网格监听
 */
class FaceGridClickListener implements AdapterView.OnItemClickListener {
	final MsgAddActivity activity;

	FaceGridClickListener(MsgAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// A page holds faces at positions 0 to PAGE_SIZE-1, so the slot after them is the delete
		// key.
		if (position == MsgAddActivity.PAGE_SIZE) {
			int selectionStart = activity.inputEdit.getSelectionStart();
			String s = activity.inputEdit.getText().toString();
			if (selectionStart > 0) {
				// substring(selectionStart - 1) runs to the end of the text, so this matches only
				// when the character before the cursor is ']' and is also the last character. Then
				// everything from the last '[' up to the cursor is removed as one face code.
				if ("]".equals(s.substring(selectionStart - 1))) {
					int a = s.lastIndexOf("[");
					activity.inputEdit.getText().delete(a, selectionStart);
				} else {
					activity.inputEdit.getText().delete(selectionStart - 1,
							selectionStart);
				}
			}
		} else {
			// For example, with a PAGE_SIZE of 20, page 1 and position 3 give index 23.
			int i = (activity.facePage * MsgAddActivity.PAGE_SIZE) + position;
			Bitmap bitmap = BitmapFactory.decodeResource(
					activity.getResources(),
					((Integer) MsgAddActivity.getFaceMap().values().toArray()[i]).intValue());
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				int newWidth = ScreenUtils.dip2px(MsgAddActivity.instance, 30);
				int newHeight = ScreenUtils.dip2px(MsgAddActivity.instance, 30);

				// Separate x and y factors stretch any source to exactly 30dp square; a 60x40
				// bitmap with 30dp = 60px gives factors 1.0 and 1.5.
				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;

				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap reSizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
						height, matrix, true);
				ImageSpan imageSpan = new ImageSpan(MsgAddActivity.instance, reSizeBitmap);
				String replace = activity.faceKeys.get(i);
				SpannableString spannableString = new SpannableString(replace);
				// The span covers the first '[' through the first ']' inclusive, so the code text
				// is drawn as the image.
				spannableString.setSpan(imageSpan,
						replace.indexOf('['),
						replace.indexOf(']') + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// append always adds at the end of the text, whatever the cursor position, unlike
				// the fallback branch below.
				activity.inputEdit.append(spannableString);
			} else {
				String str = activity.inputEdit.getText().toString();
				int start = activity.inputEdit.getSelectionStart();
				StringBuilder stringBuilder = new StringBuilder(str);
				stringBuilder.insert(start, activity.faceKeys.get(i));
				// setText replaces the whole content, so the cursor is then placed just after the
				// inserted code.
				activity.inputEdit.setText(stringBuilder.toString());
				activity.inputEdit.setSelection(start + activity.faceKeys.get(i).length());
			}
		}
	}
}
