/*
 * Handles a tap on a car brand. It records the brand, highlights only that row, and shows its
 * models from the local cache. When no models are cached, it closes the right panel and requests
 * them instead.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.mobile.model.bean.CarBrand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MySelectCarBrandClickListener implements AdapterView.OnItemClickListener {
    final MySelectCarActivity activity;

    MySelectCarBrandClickListener(MySelectCarActivity myselectcaractivity) {
        activity = myselectcaractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        CarBrand carbrand = (CarBrand) activity.brands.get(i);
        if (carbrand != null) {
            // brandId comes from the brand's getModelId, and cacheKey from its logo. That logo key
            // is later returned as the "logo" result extra.
            activity.brandId = carbrand.getModelId();
            activity.cacheKey = carbrand.getLogo();
            String s = ((CarBrand) activity.brands.get(i)).getName();
            activity.provinceNameView.setText(s);
        }
        // Rebuilds the check map so only the tapped row is true: with 3 brands and i = 1 it holds
        // 0 false, 1 true, 2 false.
        for (int j = 0; j < activity.brands.size(); j++)
            if (j == i)
                activity.checkedStates.put(j, true);
            else
                activity.checkedStates.put(j, false);

        activity.brandAdapter.setSelectionMap(activity.checkedStates);
        activity.brandAdapter.notifyDataSetChanged();
        // CACHE_MODELS maps a brand id to the cache key of that brand's model list. A missing
        // cache becomes an empty map, so the request path runs.
        activity.modelCache = (Map) CacheFiles.readObject("CACHE_MODELS");
        if (activity.modelCache == null)
            activity.modelCache = new HashMap<String, String>();
        for (Map.Entry entry : activity.modelCache.entrySet()) {
            if (activity.brandId.equals(entry.getKey())) {
                activity.models = (List) CacheFiles.readObject((String) entry.getValue());
                activity.showModels();
                // A cache hit returns early, skipping the request and leaving the panel as it is.
                return;
            }
        }

        activity.rightPanel.setOpen(false, false);
        activity.requestModels();
    }
}
