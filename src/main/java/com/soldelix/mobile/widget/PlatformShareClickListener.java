package com.soldelix.mobile.widget;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/**
 * A share button of {@link SharePopup}: posts the prepared content to its platform and closes the
 * popup (Sina has its own SinaShareClickListener).
 */
class PlatformShareClickListener implements View.OnClickListener {

	final SharePopup host;

	private final BaseShareContent content;

	PlatformShareClickListener(SharePopup host, BaseShareContent content) {
		this.host = host;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA platform = content.getTargetPlatform();
		// Every button uses the one service, so each one sets its own content just before posting.
		host.shareService.setShareMedia(content);
		host.shareService.postShare(host.context, platform, host.postListener);
		// The popup closes at once; the result arrives later through postListener.
		host.dismiss();
	}
}
