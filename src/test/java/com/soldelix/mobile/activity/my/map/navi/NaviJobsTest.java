/*
 * Opens the route screen to a fixed shop position and records the map's last finished camera move.
 * It runs once with a user position supplied through the amap.location system property and once
 * without. A drawn route moves the camera to fit both ends. With no position, no camera move
 * finishes and the loading dialog is closed.
 */
package com.soldelix.mobile.activity.my.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NaviJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@After
	public void noPosition() {
		// The property is global to the JVM, so it is cleared after each test to keep the other
		// test from seeing a position.
		System.clearProperty("amap.location");
	}

	@Test
	public void navigateToAPlaceDrawsTheRoute() throws Exception {
		System.setProperty("amap.location", "39.9087,116.3975");
		CameraPosition[] last = routeToTheShop();

		// the route from the user to the shop is drawn and the map fits it: centred between both ends
		assertNotNull(last[0]);
		// Expects the midpoint of both ends: (39.9087 + 39.90872) / 2 = 39.90871, within 1e-6.
		assertEquals((39.9087 + 39.90872) / 2, last[0].target.latitude, 1e-6);
		assertEquals((116.3975 + 116.45986) / 2, last[0].target.longitude, 1e-6);
	}

	@Test
	public void withoutAPositionNoRouteIsDrawnAndTheLoadingEnds() throws Exception {
		CameraPosition[] last = routeToTheShop();

		// Null means onCameraChangeFinish never ran, so the camera was never fitted to a route.
		assertNull(last[0]);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Opens the route to a shop as the shop screen starts it; returns the map's last camera position. */
	private static CameraPosition[] routeToTheShop() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class);
		intent.putExtra("intent_end_address", "国贸洗车中心-地址:北京市朝阳区建国门外大街1号");
		intent.putExtra("intent_endlatlon", new LatLonPoint(39.90872, 116.45986));
		intent.putExtra("intent_near_poi", "1");
		// Only create runs here, so the listener is set on the map before start and resume bring
		// up the route.
		ActivityController<RouteActivity> controller = Robolectric.buildActivity(RouteActivity.class, intent).create();
		// A one-element array lets the anonymous listener write the position that the method
		// returns.
		final CameraPosition[] last = new CameraPosition[1];
		AMap map = ((MapView) controller.get().findViewById(R.id.mapView1)).getMap();
		map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				last[0] = position;
			}
		});
		controller.start().postCreate(null).resume().visible();
		StandIns.settle();
		return last;
	}
}
