/*
 * Caches an invite row's name and note TextViews and its line ImageView.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InviteHolder {
	final InviteTypeAdapter adapter;
	TextView nameView;
	TextView noteView ;
	ImageView lineView;
	InviteHolder(InviteTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
