/*
 * Shares text and a link to the SINA platform through the Umeng social share service held by the
 * SharePopup, then closes the popup. The post uses the popup's image, context and result listener.
 */
package com.soldelix.mobile.widget;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SinaShareContent;

  class SinaShareClickListener implements View.OnClickListener {
	 
	 final SharePopup host;
	 
	 private final String url;
	 
	 private final String text;

	 SinaShareClickListener(SharePopup host,String text,String url) {
		this.host = host;
		this.text=text;
		this.url=url;
	}

	@Override
	public void onClick(View v) {
		
		SinaShareContent sinaContent = new SinaShareContent();
    	// The link is appended directly to the text with no separator.
    	sinaContent.setShareContent(text+url);
    	sinaContent.setShareImage(host.shareImage);
    	host.shareService.setShareMedia(sinaContent);
    	// The same url is also set as the app web site for SINA before posting.
    	host.shareService.setAppWebSite(SHARE_MEDIA.SINA, url);
        host.shareService.postShare(host.context,SHARE_MEDIA.SINA, host.postListener);
        host.dismiss();
	}
}
