/*
 * Caches a province row's header, name, logo, check mark and three divider views for reuse through
 * the view tag.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProvinceViewHolder {
	TextView catalogView;// 首字母目录
	TextView provinceView;
	ImageView logoView;
	ImageView selectView;// 选择图标
	ImageView horLineView;// 首字母横向分割线(普通)
	ImageView horLine1View;// 首字母横向分割线(上)
	ImageView horLine2View;// 首字母横向分割线(下)
}
