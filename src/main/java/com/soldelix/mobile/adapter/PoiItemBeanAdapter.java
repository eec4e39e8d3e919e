/*
 * Lists saved PoiItemBean entries as title and address rows, each with a visible remove icon. The
 * pois field is package-visible so that PoiItemRemoveListener can delete from it, save it and
 * refresh this adapter.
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
import com.soldelix.mobile.model.bean.PoiItemBean;

import java.util.List;

public class PoiItemBeanAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with PoiItemRemoveListener, which removes entries from it in place. It must be
	 * non-null for getCount.
	 */
	List<PoiItemBean> pois = null;
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param pois 需要显示的POI数据
	 */
	public PoiItemBeanAdapter(Context context, List<PoiItemBean> pois) {
		this.context = context;
		this.pois = pois;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * 设置pois
	 * @param pois pois
	 */
	public void setPois(List<PoiItemBean> pois) {
		this.pois = pois;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ac_my_rout_item, null);
		}

		TextView title = (TextView)convertView.findViewById(R.id.poiName);
		TextView address = (TextView)convertView.findViewById(R.id.poiAddress);
		ImageView iv = (ImageView)convertView.findViewById(R.id.iv_moreItem);
		title.setText(pois.get(position).getTitle());
		// A null snippet shows 中国 after the address label.
		address.setText("地址:"+(pois.get(position).getSnippet()!=null? pois.get(position).getSnippet():"中国"));
		iv.setVisibility(View.VISIBLE);
		// A new listener is attached on each bind, so the position it captures is renewed whenever
		// the row is bound again.
		iv.setOnClickListener(new PoiItemRemoveListener(this, position));
		return convertView;
	}
}
