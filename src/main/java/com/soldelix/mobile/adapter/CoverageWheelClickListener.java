/*
 * Applies the value picked in the coverage wheel dialog to one insurance item, then spreads the
 * change to items that depend on it through their comma-separated relyOnId lists. Picking 不投保 sets
 * the item's sdewStatus to "1"; any item whose listed dependencies are all at 不投保 also gets "1",
 * its last value selected and isEnabled 1. Any other pick sets sdewStatus "0" and, for every item
 * listing this coverage id, selects its last value and sets isEnabled 0.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.InsuranceListItem;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import java.util.Arrays;
import java.util.List;

class CoverageWheelClickListener implements View.OnClickListener {
	final CoverageClickListener clickListener;
	private final InsuranceListItem item;
	private final List coverageValues;
	private final int position;

	CoverageWheelClickListener(CoverageClickListener coverageClickListener,
			InsuranceListItem item, List coverageValues, int position) {
		this.clickListener = coverageClickListener;
		this.item = item;
		this.coverageValues = coverageValues;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		WheelDialogs.confirmSelection();
		// Reads the chosen index with the same 100 that CoverageClickListener passed to
		// showSelectDialog.
		int selected = WheelDialogs.getSelectedValue(100);
		
		item.setSelected(selected);
		// The chosen index also indexes coverageValues, so the label at that index is compared
		// with 不投保.
		if (StringUtils.isEquals((String) coverageValues.get(selected), "不投保")) {
			item.setSdewStatus("1");
			clickListener.adapter.items.set(position, item);
			for (int i = 0; i < clickListener.adapter.items.size(); i++) {
				
				InsuranceListItem l = clickListener.adapter.items.get(i);
				String[] ss = l.getRelyOnId().split(",");
				// k counts the dependency ids whose matching item is at 不投保, and num is the number
				// of ids. Example: relyOnId "A,B" gives num 2, and only once both the A and B rows
				// are at 不投保 does k reach 2.
				int k = 0;
				int num = ss.length;
				for (int j = 0; j < ss.length; j++) {
					for(int m=0;m<clickListener.adapter.items.size();m++){
						if(StringUtils.isEquals(ss[j], clickListener.adapter.items.
								get(m).getCoverageId())){
							if(StringUtils.isEquals((String) clickListener.adapter.items.
							get(m).getCoverageValues().get(clickListener.adapter.items.get(m).getSelected()),"不投保")){
								LogUtils.d("info","list.get(k).getCoverageValues().get(list.get(k).getSelected())===",clickListener.adapter.items.
										get(m).getCoverageValues().get(clickListener.adapter.items.get(m).getSelected()));
								k++;
								if (k == num) {
									l.setSdewStatus("1");
									LogUtils.d("info","list.get(i).getCoverageValues().size()-1=====",clickListener.adapter.items.get(i).getCoverageValues().size()-1);
									l.setSelected(l.getCoverageValues().size() - 1);
									l.setIsEnabled(1);
									clickListener.adapter.items.set(i, l);
								}
							}
							
						}
					}
				
				}

			}
		} else {
			item.setSdewStatus("0");
			clickListener.adapter.items.set(position, item);
			for (int i = 0; i < clickListener.adapter.items.size(); i++) {
				InsuranceListItem l = clickListener.adapter.items.get(i);
				
				LogUtils.d("info","list.get(i).getRelyOnId()=====",l.getRelyOnId());
				// Each id in the comma-separated relyOnId must equal the coverage id exactly.
				if (Arrays.asList(l.getRelyOnId().split(",")).contains(item.getCoverageId())) {
					LogUtils.d("info","i=====",i);
					LogUtils.d("info","list.get(i).getCoverageValues().size()-1=====",clickListener.adapter.items.get(i).getCoverageValues().size()-1);
					l.setSelected(l.getCoverageValues().size() - 1);
					l.setIsEnabled(0);
					clickListener.adapter.items.set(i, l);

				}
			}

		}
		// A single notify after all changes redraws every affected row at once.
		clickListener.adapter.notifyDataSetChanged();
	}
}
