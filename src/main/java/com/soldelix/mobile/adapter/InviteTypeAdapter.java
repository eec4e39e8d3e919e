/*
 * Shows invite options by name and note through BaseListAdapter, and hides the line image on the
 * first row only.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.InviteTypeListItem;

import java.util.List;

public class InviteTypeAdapter extends BaseListAdapter<InviteTypeListItem> {
	
	private InviteHolder holder;
	/**
	 * Keeps its own reference to the constructor's list, which getView reads for names and notes.
	 */
	private List<InviteTypeListItem> items2;
	
	public InviteTypeAdapter(Context context, List<InviteTypeListItem> items) {
		super(context, items);
		this.items2 = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated when there is no view to reuse or when the reused view carries no
		// tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new InviteHolder(this);
			convertView = getInflater().inflate(R.layout.ac_my_invitfriends_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_inviteName);
			holder.noteView = (TextView) convertView.findViewById(R.id.tv_invitehint);
			holder.lineView=(ImageView) convertView.findViewById(R.id.iv_invite_hline);
			
		}else {
			holder = (InviteHolder) convertView.getTag();
		}
		// Visibility is set on both branches, so a recycled row never keeps the line state of its
		// previous position.
		if (position==0) {
			holder.lineView.setVisibility(View.GONE);
		}else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		if (items2 != null && items2.size() > 0) {
			holder.nameView.setText(items2.get(position).getInviteName());
			holder.noteView.setText(items2.get(position).getInviteNote());
		}
		return convertView;

	}

}
