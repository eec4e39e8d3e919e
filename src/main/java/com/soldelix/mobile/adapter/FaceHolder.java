/*
 * Holds the ImageView of one emoticon cell for view reuse.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;

public class FaceHolder {

	// 表情容器
	ImageView faceView;

}
