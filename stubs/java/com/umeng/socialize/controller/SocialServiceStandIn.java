// Stand-in for the Umeng social SDK's share controller (behind UMServiceFactory).
// postShare calls the listener's onStart() at once and, on the main thread afterwards,
// onComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity), or ST_CODE_SDK_SHARE_PARAMS_ERROR
// when no content was set for the platform. The share itself goes nowhere: it is only written
// to the log.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

class SocialServiceStandIn implements UMSocialService {

    private static final String TAG = "UMSocialStandIn";

    private final SocializeEntity entity;
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final Map<SHARE_MEDIA, String> webSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

    SocialServiceStandIn(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    @Override
    public synchronized boolean setShareMedia(BaseShareContent content) {
        if (content == null) {
            return false;
        }
        contents.put(content.getTargetPlatform(), content);
        return true;
    }

    @Override
    public synchronized void setAppWebSite(SHARE_MEDIA platform, String url) {
        webSites.put(platform, url);
    }

    @Override
    public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
        BaseShareContent content;
        String site;
        synchronized (this) {
            content = contents.get(platform);
            site = webSites.get(platform);
        }
        if (listener != null) {
            listener.onStart();
        }
        Log.i(TAG, "share to " + platform + ": "
                + (content == null ? "(no content)" : content.getTitle() + " " + content.getShareContent() + " "
                        + content.getTargetUrl() + " " + content.getShareImage())
                + (site == null ? "" : " site=" + site));
        final int code = content == null ? StatusCode.ST_CODE_SDK_SHARE_PARAMS_ERROR : StatusCode.ST_CODE_SUCCESSED;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, code, entity);
                }
            });
        }
    }
}
