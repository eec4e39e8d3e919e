/*
 * Handles taps on the timeline composer's emoticon grid by editing activity.messageInput. The cell
 * at index pageSize is a delete key. Any other cell adds its emoticon as a 30dp image drawn over
 * its bracketed key text, or inserts the plain key at the cursor when the image can't be decoded.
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

class MomentCreateFaceItemClickListener implements AdapterView.OnItemClickListener {

    final MomentCreateTimelineActivity activity;

    MomentCreateFaceItemClickListener(MomentCreateTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == activity.pageSize) {
            int i = activity.messageInput.getSelectionStart();
            String string = activity.messageInput.getText().toString();
            if (i > 0) {
                // substring(i - 1) is "]" only when the cursor is at the end and the text ends in
                // "]". Then everything from the last "[" is removed, so "hi[smile]" with i = 9
                // becomes "hi". Otherwise the one character before the cursor is removed, and
                // nothing happens at i = 0.
                if ("]".equals(string.substring(i - 1))) {
                    int j = string.lastIndexOf("[");
                    activity.messageInput.getText().delete(j, i);
                } else {
                    activity.messageInput.getText().delete(i - 1, i);
                }
            }
        } else {
            // This index runs across pages: faceIndex 1, pageSize 20 and position 3 give 23. The
            // face map's value order must match activity.list so that both pick the same emoticon.
            int count = activity.faceIndex * activity.pageSize + position;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) MomentCreateTimelineActivity.getFaceMap().values().toArray()[count]);
            if (bitmap != null) {
                int rawHeight = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();
                int newHeight = ScreenUtils.dip2px(activity.mContext,30);
                int newWidth = ScreenUtils.dip2px(activity.mContext,30);
                // 计算缩放因子
                float heightScale = ((float) newHeight) / rawHeight;
                // Width and height scale separately: a 60x40 bitmap with 90px targets gets factors
                // 1.5 and 2.25.
                float widthScale = ((float) newWidth) / rawWidth;
                // 新建立矩阵
                Matrix matrix = new Matrix();
                matrix.postScale(widthScale, heightScale);
                // 对图片进行压缩
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
                        rawHeight, matrix, true);

                ImageSpan imageSpan = new ImageSpan(activity.mContext, newBitmap);
                String str = activity.list.get(count);
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(imageSpan, str.indexOf('['),
                        str.indexOf(']') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The emoticon is appended at the end of the text, not at the cursor.
                activity.messageInput.append(spannableString);
            } else {
                String str = activity.messageInput.getText().toString();
                int i = activity.messageInput.getSelectionStart();
                StringBuilder sb = new StringBuilder(str);
                sb.insert(i, activity.list.get(count));
                activity.messageInput.setText(sb.toString());
                activity.messageInput.setSelection(i
                        + activity.list.get(count).length());
            }
        }
    }
}
