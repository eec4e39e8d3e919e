/*
 * Shows forum category names in a list, each with a check mark and colour set from a shared
 * selection map. Rows are reused through a tag holder, and the name array sets the row count.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.R;

import java.util.Map;

public class ForumMoldAdapter  extends BaseAdapter{

	private Context context;
	private String[] moldNames;
	private Map<Integer, Boolean> selectionMap;
	
	public ForumMoldAdapter(Context context,String[] moldNames){
		this.context=context;
		this.moldNames=moldNames;
	}
	
	/**
	 * Unlike setMoldNames this does not refresh the list, so the caller must notify the adapter
	 * after changing the map.
	 */
	public void setSelection(Map<Integer, Boolean> selectionMap){
		this.selectionMap=selectionMap;
	}
	
	public void setMoldNames(String[] moldNames){
		this.moldNames=moldNames;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return moldNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the name itself rather than the position.
		return moldNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoldViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused.
		if(convertView==null){
			holder=new MoldViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.ac_disc_forum_mold_item, null);
			holder.checkIcon=(ImageView)convertView.findViewById(R.id.iv_select);
			holder.nameText=(TextView)convertView.findViewById(R.id.tv_forumName);
			convertView.setTag(holder);
		}else{
			holder=(MoldViewHolder)convertView.getTag();
		}
		
		// The map must hold an entry for every position before a row is drawn. A true value shows
		// the check and the highlight colour, and anything else hides the check without removing
		// its space.
		if(selectionMap.get(position)){
		    holder.checkIcon.setVisibility(View.VISIBLE);
		    holder.nameText.setTextColor(context.getResources().getColor(R.color.tx_bule));
		}else{
			holder.checkIcon.setVisibility(View.INVISIBLE);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.tx_color));
		}
		holder.nameText.setText(moldNames[position]);
		
		return convertView;
	}


}
