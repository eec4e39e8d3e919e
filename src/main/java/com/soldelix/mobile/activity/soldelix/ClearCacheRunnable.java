/*
 * Clears cached brand and model data. It reads the CACHE_MODELS map, deletes the cache entry named
 * by each of its values, and then removes the map itself.
 */
package com.soldelix.mobile.activity.soldelix;

import com.soldelix.core.common.CacheFiles;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 清除缓存 */
class ClearCacheRunnable implements Runnable {

    final SoldeLixMainActivity activity;

    ClearCacheRunnable(SoldeLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheFiles.deleteCache("CACHE_BRAND");
        Map images = (Map) CacheFiles
            .readObject("CACHE_MODELS");
        // A missing map becomes an empty one, so the loop is skipped and only the two fixed keys
        // are deleted.
        if (null == images) {
            images = new HashMap<>();
        }
        Iterator iter = images.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Each value in the map is itself a cache key, which is why the map is deleted only
            // after the loop has read it.
            String key = (String) entry.getValue();
            CacheFiles.deleteCache(key);
        }
        CacheFiles.deleteCache("CACHE_MODELS");
    }
}
