// Stand-in for the Umeng social SDK enum com.umeng.socialize.bean.SHARE_MEDIA:
// the platforms of the app's share sheet (WeChat friend/timeline, QQ, Qzone, Sina, SMS, e-mail).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    SMS,
    EMAIL
}
