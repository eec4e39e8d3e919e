// Part of the AMap (Gaode) SDK stand-in (not an SDK class): the local place list that the
// location client and the search services answer from.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The places of /amap-places.json (class path), plus helpers shared by the stand-in services. */
public final class LocalPlaces {
    /** A point farther than this from every place has no known city or address. */
    public static final double MAX_ADDRESS_DISTANCE = 50000;

    /** One entry of the data file. */
    public static final class Place {
        public String name;
        public String address;
        public String city;
        public String citycode;
        public String adcode;
        public String type;
        public double lat;
        public double lng;
    }

    private static List<Place> places;

    private LocalPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            InputStream in = LocalPlaces.class.getResourceAsStream("/amap-places.json");
            if (in == null) {
                throw new IllegalStateException("amap-places.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Place[] read = new Gson().fromJson(reader, Place[].class);
                places = Collections.unmodifiableList(Arrays.asList(read));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read amap-places.json", e);
            }
        }
        return places;
    }

    /** Distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /** The nearest place within MAX_ADDRESS_DISTANCE, or null. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = MAX_ADDRESS_DISTANCE;
        for (Place p : all()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<PoiItem> around(double lat, double lng, double radius) {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (Place p : all()) {
            int d = (int) Math.round(distance(lat, lng, p.lat, p.lng));
            if (d <= radius) {
                int i = 0;
                while (i < found.size() && found.get(i).getDistance() <= d) {
                    i++;
                }
                found.add(i, toPoi(p, d));
            }
        }
        return found;
    }

    /** True when city is empty or names the place's city by name, city code or area code. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        if (c.equals(p.city) || c.equals(p.citycode) || c.equals(p.adcode)
                || p.city.startsWith(c)) {
            return true;
        }
        // Area codes of one city share their first four digits (e.g. 440305 and 440300).
        return c.length() == 6 && p.adcode.length() == 6 && c.regionMatches(0, p.adcode, 0, 4);
    }

    /** True when text occurs (ignoring case) in the given field values. */
    public static boolean contains(String text, String... fields) {
        String t = text.toLowerCase();
        for (String f : fields) {
            if (f != null && f.toLowerCase().contains(t)) {
                return true;
            }
        }
        return false;
    }

    public static PoiItem toPoi(Place p, int distance) {
        return new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address, distance);
    }

    /** City plus street address, e.g. "深圳市南山区深南大道9037号". */
    public static String fullAddress(Place p) {
        return p.city + p.address;
    }

    /** Delivers a service answer on the main looper, like the SDK's callbacks. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
