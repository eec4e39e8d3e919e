package com.soldelix.mobile.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.soldelix.core.common.SettingsPrefs;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/** Device, app and hashing helpers used by the actions, managers and screens. */
public class AppManager {

	private AppManager() {
	}

	/** MD5 of the UTF-8 bytes as 32 lower-case hex digits; "" if it can't be computed. */
	public static String md5Quietly(String text) {
		if (text == null) {
			return "";
		}
		try {
			// UTF-8 fixes the bytes, so the same text gives the same hex on every device; "abc"
			// gives 900150983cd24fb0d6963f7d28e17f72.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first; the 0xf mask drops the sign
				// bits, so byte 0xA5 gives "a5".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Password/sign hash: the same MD5 hex digest as md5Quietly. */
	public static String hash(String text) {
		// Any change to md5Quietly changes every hash made through this method too.
		return md5Quietly(text);
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		// Returns 0 when the package info can't be read.
		return info == null ? 0 : info.versionCode;
	}

	/** A device id (the IMEI is not readable without phone permission): ANDROID_ID, or "". */
	public static String getImei(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ignored) {
			// no resolver: no id
		}
		// The result is never null, so callers can send it as a request value without a check.
		return id == null ? "" : id;
	}

	/** The logged-in user's id ("user_id" setting), "" when logged out. */
	public static String getUserId(Context context) {
		return SettingsPrefs.getInstance(context).getString("user_id");
	}

	public static String getId(Context context) {
		return getUserId(context);
	}

	/** The device's first non-loopback IPv4 address, else "127.0.0.1". */
	public static String getLocalIp(Context context) {
		try {
			// Interfaces are tried in the order the system lists them, and the first match wins.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					// Four address bytes mean IPv4; IPv6 addresses have 16 bytes and are skipped.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception ignored) {
			// no interfaces readable
		}
		// This is also returned when the interfaces hold only loopback or IPv6 addresses.
		return "127.0.0.1";
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
