/*
 * Turns input tips into autocomplete suggestions for the location search field. On result code 0
 * it collects each tip's name and sets a new ArrayAdapter on inputText.
 */
package com.soldelix.mobile.activity.discovery;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.soldelix.mobile.R;

import java.util.ArrayList;
import java.util.List;

class LocationInputTipsListener implements Inputtips.InputtipsListener
{
	LocationInputTipsListener(MomentSelectLocationActivity activity)
	{
		this.activity = activity;
	}

	public void onGetInputtips(List<Tip> tipList, int rCode)
	{
		// Any other result code leaves the previous suggestions in place.
		if (rCode == 0)
		{
			List listString = new ArrayList();
			for (int i = 0; i < tipList.size(); i++)
				listString.add(((Tip)tipList.get(i)).getName());

			// Each call builds a new adapter, so older suggestions are replaced, not merged.
			ArrayAdapter adapter = new ArrayAdapter(activity.getApplicationContext(), R.layout.route_inputs, R.id.online_user_list_item_textview, listString);
			activity.inputText.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	final MomentSelectLocationActivity activity;
}
