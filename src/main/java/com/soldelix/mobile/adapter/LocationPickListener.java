/*
 * Callback that receives a chosen address together with its latitude and longitude.
 */
package com.soldelix.mobile.adapter;

public interface LocationPickListener {
	public void onLocationPicked(String address, double lat, double lon);
}
