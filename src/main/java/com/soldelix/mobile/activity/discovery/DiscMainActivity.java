/*
 * Community entry screen with two rows: one opens DiscForumMainActivity1 and the other opens
 * MomentMainActivity, each with a slide animation. A back press within 1000 ms of the previous one
 * exits the app through AppManager; an earlier press only shows a hint. When a REQUEST_LOGIN
 * result arrives, onActivityResult opens the forum screen if the stored LOGIN_STATE is "1".
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.AppManager;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;

/**
 * 社区
 */
public class DiscMainActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_LOGIN = 0x3;
	private LinearLayout forumLayout;
	private LinearLayout momentLayout;
	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
	 * the hint.
	 */
	private long lastBackTime;
	private final String tag = DiscMainActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_main);
		initView();
	}

	private void initView() {
		setTitle("社区");
		setLeftVisibility(View.GONE);
		forumLayout = (LinearLayout) findViewById(R.id.lin1);
		momentLayout = (LinearLayout) findViewById(R.id.lin3);
		forumLayout.setOnClickListener(this);
		momentLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean loginState;
		switch (requestCode) {
		case REQUEST_LOGIN:
			SettingsPrefs config = SettingsPrefs.getInstance(mContext);
			// Login state is read fresh from settings, and the result code is not consulted.
			String isLogin = config.getString("LOGIN_STATE");
			loginState = StringUtils.isEquals(isLogin, "1");

			if (loginState) {
				startActivity(new Intent(mContext, DiscForumMainActivity1.class));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs config = SettingsPrefs.getInstance(DiscMainActivity.this);
		String isLogin = config.getString("LOGIN_STATE");
		switch (v.getId()) {
		case R.id.lin1:
			startActivity(new Intent(mContext, DiscForumMainActivity1.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin3:// 动态
			startActivity(new Intent(DiscMainActivity.this, MomentMainActivity.class));
			// This row applies the animation on the parent activity, while the forum row applies
			// it on itself.
			getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at t and t+800 ms exit the app. Presses at t and t+1500 ms each
			// show the hint, and the second press resets lastBackTime.
			if (System.currentTimeMillis() - lastBackTime > 1000) {
				TU.show(this, getString(R.string.exit));
				lastBackTime = System.currentTimeMillis();
			} else {
				AppManager.getInstance().exitApp(this);
			}
			// The back key is consumed in both branches, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
