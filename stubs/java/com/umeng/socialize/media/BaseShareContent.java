// Stand-in for the Umeng social SDK class com.umeng.socialize.media.BaseShareContent:
// text, picture, title and link of a share to one platform (see SinaShareContent).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String shareContent;
    private UMImage shareImage;
    private String title;
    private String targetUrl;

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The page the share links to. */
    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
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
