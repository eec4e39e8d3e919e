// Stand-in for the Umeng social SDK class com.umeng.socialize.bean.SocializeEntity:
// the share controller's entity, passed to SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return "SocializeEntity [descriptor=" + descriptor + "]";
    }
}
