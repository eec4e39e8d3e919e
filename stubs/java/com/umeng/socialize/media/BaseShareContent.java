// Stand-in for the Umeng social SDK class com.umeng.socialize.media.BaseShareContent:
// text and picture of a share to one platform (see SinaShareContent).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String shareContent;
    private UMImage shareImage;

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();
}
