/*
 * Handles taps on the moment details emoticon grid by editing activity.et_msg. The cell at index
 * PAGE_SIZE is a delete key. Any other cell adds its emoticon as a 30dp image drawn over its
 * bracketed key, or inserts the plain key at the cursor when the image can't be decoded.
 */
package com.soldelix.mobile.activity.discovery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.utils.ScreenUtils;

class MomentDetailsFaceItemClickListener implements AdapterView.OnItemClickListener {

    final MomentDetailsActivity activity;

    MomentDetailsFaceItemClickListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == MomentDetailsActivity.PAGE_SIZE) {
            int i = activity.et_msg.getSelectionStart();
            String string = activity.et_msg.getText().toString();
            if (i > 0) {
                // This test passes only when the cursor sits at the end and the text ends in "]".
                // Then the text from the last "[" up to the cursor goes, so "ok[smile]" with i = 9
                // becomes "ok". Otherwise the single character before the cursor goes; at i = 0
                // nothing changes.
                if ("]".equals(string.substring(i - 1))) {
                    int j = string.lastIndexOf("[");
                    activity.et_msg.getText().delete(j, i);
                } else {
                    activity.et_msg.getText().delete(i - 1, i);
                }
            }
        } else {
            // This index runs across pages: facePageIndex 2 and position 5 with a PAGE_SIZE of 20
            // give 45. The face map's value order must line up with faceKeys.
            int count = activity.facePageIndex * MomentDetailsActivity.PAGE_SIZE + position;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) MomentDetailsActivity.getFaceMap().values().toArray()[count]);
            if (bitmap != null) {
                int rawHeight = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();
                int newHeight = ScreenUtils.dip2px(activity.mContext,30);
                int newWidth = ScreenUtils.dip2px(activity.mContext,30);
                // 计算缩放因子
                float heightScale = ((float) newHeight) / rawHeight;
                // Each side is scaled on its own: a 40x40 bitmap with 60px targets gets 1.5 both
                // ways.
                float widthScale = ((float) newWidth) / rawWidth;
                // 新建立矩阵
                Matrix matrix = new Matrix();
                matrix.postScale(widthScale, heightScale);
                // 对图片进行压缩
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
                        rawHeight, matrix, true);

                ImageSpan imageSpan = new ImageSpan(activity.mContext, newBitmap);
                String str = activity.faceKeys.get(count);
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(imageSpan, str.indexOf('['),
                        str.indexOf(']') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.et_msg.append(spannableString);
            } else {
                // If decoding returns null, the key is inserted at the cursor and the cursor moves
                // past it: "ab", cursor 1 and key "[x]" give "a[x]b" with cursor 4.
                String str = activity.et_msg.getText().toString();
                int i = activity.et_msg.getSelectionStart();
                StringBuilder sb = new StringBuilder(str);
                sb.insert(i, activity.faceKeys.get(count));
                activity.et_msg.setText(sb.toString());
                activity.et_msg.setSelection(i
                        + activity.faceKeys.get(count).length());
            }
        }
    }
}
