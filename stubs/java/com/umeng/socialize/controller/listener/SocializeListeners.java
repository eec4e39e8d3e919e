// Stand-in for the Umeng social SDK class
// com.umeng.socialize.controller.listener.SocializeListeners (holder of the listener types).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    private SocializeListeners() {
    }

    /** Told when a share starts and when it has finished (code StatusCode.ST_CODE_SUCCESSED). */
    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
