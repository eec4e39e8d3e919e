/*
 * Lists the user's bound bank cards, each row showing a bank icon, the account name, and a masked
 * card number followed by the bank name. Icons load through Universal Image Loader with memory and
 * disk caching. When a card has no icon URL, a built-in drawable is used instead. The list is
 * stored as given and read on every adapter call. setBankList replaces it and triggers a redraw.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.BandBankModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<BandBankModel> bankList = new ArrayList<BandBankModel>();
	/**
	 * One options object is shared by every row, so cached icons are reused across rows.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisc(true).build();
	private Context context;

	public BankCardAdapter(Context context, List<BandBankModel> bankList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.bankList = bankList;
		
	}
	
	public void setBankList(List<BandBankModel> bankList) {
		this.bankList = bankList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder = null;
		// A view whose tag holds a holder is rebound; otherwise a new row is inflated and its
		// views are looked up.
		if (convertView != null && convertView.getTag() != null) {
			holder = (BankCardViewHolder) convertView.getTag();
		} else {
			holder = new BankCardViewHolder(this);
			convertView = inflater.inflate(R.layout.my_bandbanklist_item,
					null);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.mybandbank_item);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.mybandbank_icon);
			holder.divider = convertView.findViewById(R.id.view_hline);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.bank_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.bank_no);
		}
		// Only the first row shows the top divider; every other row hides it.
		if (position == 0) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		BandBankModel bankModel = bankList.get(position);
		String bankIcon = bankModel.getBankIcon();
		// With no icon URL, the default bank drawable is set as the background. Otherwise the
		// loader fetches the URL into the image view.
		if (StringUtils.isEmpty(bankIcon)) {
			holder.iconView.setBackgroundResource(R.drawable.yinhang_defalt_icon);
		} else {
			ImageLoader.getInstance().displayImage(bankIcon,
					holder.iconView, displayOptions);
		}
		holder.nameView.setText(bankModel.getAccount());
		// Masks the card number as its first four characters, a fixed run of asterisks, then its
		// last three, followed by two spaces and the bank name. For example, "6222021234567890123"
		// with bank "Sample Bank" becomes "6222 ****** 123  Sample Bank". The card number must be
		// non-null and at least four characters long, or substring throws.
		holder.numberView.setText(new StringBuilder(String.valueOf(bankModel.getBankCard().substring(0,4)))
				.append(" ****** ")
				.append(bankModel.getBankCard().substring(bankModel.getBankCard().length() - 3, bankModel.getBankCard().length()))
				.append("  ")
				.append(bankModel.getBankName()).toString());
		return convertView;
	}

}
