/*
 * Pull-list listener that drives paging for MyFavourableListActivity by writing its loadingMore
 * and page fields and then asking it for a request. The request code is REQUEST_MY_RED_PACKETS
 * when the activity's flag equals "my" and REQUEST_FAVOURABLE_LIST otherwise. Refresh restarts at
 * page 1, and load-more advances the page by one.
 */
package com.soldelix.mobile.activity.my.merchant;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.LoadListener;

class FavourableListCallback
  implements LoadListener
{
  final MyFavourableListActivity activity;

  FavourableListCallback(MyFavourableListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    this.activity.loadingMore = false;
    this.activity.page = 1;
    if (StringUtils.isEqual(this.activity.flag, "my"))
    {
      this.activity.request(MyFavourableListActivity.REQUEST_MY_RED_PACKETS);
    }
    else
    {
      this.activity.request(MyFavourableListActivity.REQUEST_FAVOURABLE_LIST);
    }
    // Only a refresh updates networkBroken, and it does so after the request has been issued.
    if (NetworkUtils.isNetworkAvailable(this.activity.mContext))
    {
      this.activity.networkBroken = false;
    }
    else
    {
      this.activity.networkBroken = true;
    }
  }

  @Override
  public void onLoadMore()
  {
    this.activity.loadingMore = true;
    this.activity.page++;
    // Load-more chooses the request by flag, as refresh does.
    if (StringUtils.isEqual(this.activity.flag, "my"))
    {
      this.activity.request(MyFavourableListActivity.REQUEST_MY_RED_PACKETS);
    }
    else
    {
      this.activity.request(MyFavourableListActivity.REQUEST_FAVOURABLE_LIST);
    }
  }
}
