// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.help.Tip.
package com.amap.api.services.help;

/** One input suggestion. */
public class Tip {
    /**
     * Only the name; AMap's Tip also carries the district, the ad code and a point.
     */
    private final String name;

    Tip(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
