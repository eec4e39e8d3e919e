/*
 * Holds the views of one inflated folder row so ImageFolderAdapter can rebind a recycled row
 * without repeated findViewById calls. owner is the adapter that created it.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageFolderViewHolder {
    final ImageFolderAdapter owner;
    public ImageView thumbnail;
    public TextView nameView;
    public TextView countView;
    public TextView selectedCountView;
    public View selectedContainer;

    public ImageFolderViewHolder(ImageFolderAdapter owner) {
        this.owner = owner;
    }

}
