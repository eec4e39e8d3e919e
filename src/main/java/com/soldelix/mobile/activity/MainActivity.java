package com.soldelix.mobile.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscMainActivity;
import com.soldelix.mobile.activity.my.MyMainActivity;
import com.soldelix.mobile.activity.soldelix.SoldeLixMainActivity;
import com.soldelix.mobile.activity.soldelix.webview.WelfareActivity;

/**
 * 主界面 The tab host: home, community, welfare and "my", switched by the radio buttons at the
 * bottom. Started again with CLEAR_TOP (launchMode singleTop): the int extra "LOGIN_COME" picks the
 * tab, 1-based (2 = community, 3 = welfare); absent = home. The "ISNEWMSG" broadcast (boolean
 * "NEWMSG") shows or hides the unread dot.
 */
public class MainActivity extends TabActivity implements View.OnClickListener {

	/**
	 * The three arrays are parallel: index i ties a tab tag, its radio button and its screen, so
	 * they must keep the same order and length. Index 2 is the welfare screen.
	 */
	private static final String[] TAGS = { "soldelix", "disc", "msg", "my" };
	private static final int[] RADIOS = { R.id.radio_soldelix, R.id.radio_disc, R.id.radio_msg, R.id.radio_my };
	private static final Class<?>[] SCREENS = { SoldeLixMainActivity.class, DiscMainActivity.class,
			WelfareActivity.class, MyMainActivity.class };

	private TabHost tabHost;
	private View msgPoint;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only fires while msgPoint is
	 * set.
	 */
	private final BroadcastReceiver newMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			msgPoint.setVisibility(intent.getBooleanExtra("NEWMSG", false) ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		// looked up rather than getTabHost(), which Robolectric replaces with a detached host
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		for (int i = 0; i < TAGS.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(TAGS[i]).setIndicator(TAGS[i])
					.setContent(new Intent(this, SCREENS[i])));
			findViewById(RADIOS[i]).setOnClickListener(this);
		}
		// Looked up before the receiver is registered, so onReceive never sees a null view.
		msgPoint = findViewById(R.id.msg_point);
		registerReceiver(newMsgReceiver, new IntentFilter("ISNEWMSG"));
		// Runs after all tabs are added, because setCurrentTabByTag needs the tag to exist.
		showTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the latest tab request.
		setIntent(intent);
		showTab(intent);
	}

	/** The tab "LOGIN_COME" names (1-based), else home. */
	private void showTab(Intent intent) {
		// The extra is 1-based and defaults to 1 (home). For example, 2 gives index 1, "disc". Any
		// value outside 1..4 falls back to home.
		int tab = intent.getIntExtra("LOGIN_COME", 1) - 1;
		if (tab < 0 || tab >= TAGS.length) {
			tab = 0;
		}
		selectTab(tab);
	}

	/**
	 * Checks the radio as well, so the bottom bar matches a tab chosen by an intent.
	 */
	private void selectTab(int tab) {
		((RadioButton) findViewById(RADIOS[tab])).setChecked(true);
		tabHost.setCurrentTabByTag(TAGS[tab]);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < RADIOS.length; i++) {
			if (v.getId() == RADIOS[i]) {
				selectTab(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMsgReceiver);
		super.onDestroy();
	}
}
