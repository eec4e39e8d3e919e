/*
 * Caches every view of one moment row that MomentListAdapter.getView fills or hides, including the
 * image grid and the like area that receives LikeClickListener; the constructor ignores its
 * adapter argument.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.widget.NoScrollGridView;

class MomentViewHolder {
    ImageView        lineView;
    LinearLayout     likeLayout;
    TextView         userNameView;
    TextView         timeView;
    TextView         contentView;
    TextView         distanceView;
    TextView         likeCountView;
    TextView         commentCountView;
    ImageView        distanceIcon;
    ImageView        userPhoto;
    ImageView        praiseIcon;
    ImageView        recommendIcon;
    NoScrollGridView gridView;
    ImageView        newIcon;

    MomentViewHolder(MomentListAdapter adapter) {

    }
}
