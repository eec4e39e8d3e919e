// Stand-in for the Umeng social SDK interface com.umeng.socialize.controller.UMSocialService
// (made by UMServiceFactory.getUMSocialService).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public interface UMSocialService {

    /** Sets the content shared to that content's platform. */
    boolean setShareMedia(BaseShareContent content);

    /** Sets the web site shown with shares to a platform. */
    void setAppWebSite(SHARE_MEDIA platform, String url);

    /** Shares the content set for the platform and reports to the listener (may be null). */
    void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener);
}
