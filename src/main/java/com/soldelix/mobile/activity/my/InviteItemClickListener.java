/*
 * Opens a share popup for the tapped invite type, with a URL built from that type's base URL, a
 * fixed platform parameter and the app's version name.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.bean.InviteTypeListItem;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.widget.SharePopup;

class InviteItemClickListener implements AdapterView.OnItemClickListener {
   final InviteFriendsUI ui;

   InviteItemClickListener(InviteFriendsUI ui) {
      this.ui = ui;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String shareUrl = ((InviteTypeListItem)ui.inviteItems.get(position)).getInviteBaseUrl();
      String shareContent = ((InviteTypeListItem)ui.inviteItems.get(position)).getShareContent();
      String shareTitle = ((InviteTypeListItem)ui.inviteItems.get(position)).getShareTitle();
      String version_name = AppManager.getVersionName(ui);
      // The base URL is followed directly by "&platform=1&version=", so the base must already hold
      // a query string; for example, base "u?id=7" with version "2.0" gives
      // "u?id=7&platform=1&version=2.0".
      SharePopup popup = new SharePopup(ui, shareContent, new StringBuilder(String.valueOf(shareUrl)).append("&platform=1&version=").append(version_name).toString(), "", shareTitle);
      // The popup is anchored to the right-hand title button with zero offsets.
      popup.showAtLocation(ui.btn_right, 80, 0, 0);
   }
}
