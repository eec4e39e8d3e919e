// Stand-in for the Umeng social SDK class com.umeng.socialize.controller.UMServiceFactory:
// one share controller per descriptor, as in the SDK.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new SocialServiceStandIn(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
