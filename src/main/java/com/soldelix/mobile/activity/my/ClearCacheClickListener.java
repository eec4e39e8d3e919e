/*
 * Clears the in-memory cache together with a fixed set of named cache files, the files listed in
 * the CACHE_MODELS map, and the keys from CacheKeys. It then checks the outcome with
 * MySettingActivity.calculateCacheSize.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.MemoryCache;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.utils.CacheKeys;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ClearCacheClickListener implements View.OnClickListener {
   final MySettingActivity activity;

   ClearCacheClickListener(MySettingActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      MemoryCache.getInstance().clear();
      CacheFiles.deleteCache("SAVE_CITY");
      CacheFiles.deleteCache("SAVE_CITY_LIST");
      CacheFiles.deleteCache("CACHE_CITYS");
      CacheFiles.deleteCache("CACHE_BRAND");
      CacheFiles.deleteCache("CACHE_RESCUE_PHONE");
      CacheFiles.deleteCache("CACHE_HEAD_URL");
      // CACHE_MODELS holds a map whose values are themselves cache file names; if the file is
      // missing, null becomes an empty map and the loop does nothing.
      Map<String, String> map = (Map)CacheFiles.readObject("CACHE_MODELS");
      if (map == null) {
         map = new HashMap();
      }

      Set<Map.Entry<String, String>> entries = map.entrySet();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> entry = (Map.Entry)iterator.next();
         String resultString = (String)entry.getValue();
         // Each value is deleted as its own file, so the map has to be read before CACHE_MODELS
         // itself is deleted below.
         CacheFiles.deleteCache(resultString);
      }

      CacheFiles.deleteCache("CACHE_MODELS");
      // These keys come from the CacheKeys singleton instead of literal names, so they are
      // computed at click time.
      CacheFiles.deleteCache(CacheKeys.getInstance().getPersonInfoCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getCarGarageKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getNearbyListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getMyTimelineListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getNewTimelineListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getTimelineDetailListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getForumTopicListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getMoldTopicCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getCreateForumCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getJoinForumCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getCreateTopicCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getMyFriendsCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getMyFollowCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getFollowMeCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getBlackListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getCompanyListCacheKey());
      CacheFiles.deleteCache(CacheKeys.getInstance().getJoinTopicCacheKey());
      // calculateCacheSize returns a formatted size string; any result other than ".00B" means
      // something remains, so only failure is reported and success shows nothing.
      if (!activity.calculateCacheSize().equals(".00B")) {
         TU.show(activity.mContext, "缓存清除失败");
      }

   }
}
