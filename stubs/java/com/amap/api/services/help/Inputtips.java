// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.help.Inputtips.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Input suggestions: names of local places containing the keyword, in the given city
 * (name, city code or area code; null = anywhere). Answers on the main looper with rCode 0.
 */
public class Inputtips {
    private static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    /** An empty keyword is invalid input. */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        final List<Tip> tips = new ArrayList<Tip>();
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (tips.size() < MAX_TIPS && LocalPlaces.inCity(p, city)
                    && LocalPlaces.contains(keyword.trim(), p.name)) {
                tips.add(new Tip(p.name));
            }
        }
        LocalPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 0);
                }
            }
        });
    }
}
