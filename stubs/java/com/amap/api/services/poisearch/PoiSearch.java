// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.poisearch.PoiSearch.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword/type search in the local place list. A place matches when the keyword occurs in its
 * name, address or type, the category (if given) in its type, and it lies in the query's city
 * (if given). Pages start at 0. Answers on the main looper with rCode 0.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    /** Search terms; keyword, category ("" = any) and city (name or code, "" = anywhere). */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches the query's current page. */
    public void searchPOIAsyn() {
        List<LocalPlaces.Place> matches = new ArrayList<LocalPlaces.Place>();
        String kw = query.keyword != null ? query.keyword.trim() : "";
        String type = query.category != null ? query.category.trim() : "";
        if (!kw.isEmpty() || !type.isEmpty()) {
            for (LocalPlaces.Place p : LocalPlaces.all()) {
                if ((kw.isEmpty() || LocalPlaces.contains(kw, p.name, p.address, p.type))
                        && (type.isEmpty() || LocalPlaces.contains(type, p.type))
                        && LocalPlaces.inCity(p, query.city)) {
                    matches.add(p);
                }
            }
        }
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < matches.size() && i < from + query.pageSize; i++) {
            page.add(LocalPlaces.toPoi(matches.get(i), -1));
        }
        int pageCount = (matches.size() + query.pageSize - 1) / query.pageSize;
        final PoiResult result = new PoiResult(query, page, pageCount);
        LocalPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }
}
