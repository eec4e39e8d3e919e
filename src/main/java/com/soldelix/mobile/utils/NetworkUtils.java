package com.soldelix.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态 / Connectivity checks, and the network names sent as the "NetworkType" request param. */
public class NetworkUtils {

	private NetworkUtils() {
	}

	/** True when a network is connected (or connecting up). */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** Type name of the connected network ("WIFI", "MOBILE"...), "" when none. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that is only connecting counts as none here.
		if (info == null || !info.isConnected() || info.getTypeName() == null) {
			return "";
		}
		// Callers get the type name exactly as the system reports it, with no mapping.
		return info.getTypeName();
	}

	/** Subtype name of the connected network ("LTE", "HSPA"...; "" for Wi-Fi or none). */
	public static String getNetworkSubtype(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected() || info.getSubtypeName() == null) {
			return "";
		}
		return info.getSubtypeName();
	}

	@SuppressWarnings("deprecation")
	private static NetworkInfo activeNetwork(Context context) {
		// A null context gives null, so every check reports that there is no network.
		if (context == null) {
			return null;
		}
		// The lookup goes through the application context, so any Context passed in works the
		// same.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
