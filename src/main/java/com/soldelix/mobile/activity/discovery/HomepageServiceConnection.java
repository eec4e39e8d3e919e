/*
 * Keeps the static MomentPersonalHomepageActivity.messageService in step with the bound message
 * service. It is set from the binder on connect and cleared on disconnect. Because it is static,
 * every homepage instance shares it.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.mobile.activity.message.ServiceBinder;

class HomepageServiceConnection implements ServiceConnection
{
	HomepageServiceConnection(MomentPersonalHomepageActivity activity)
	{
		this.activity = activity;
	}

	public void onServiceDisconnected(ComponentName name)
	{
		MomentPersonalHomepageActivity.messageService = null;
	}

	public void onServiceConnected(ComponentName name, IBinder service)
	{
		MomentPersonalHomepageActivity.messageService = ((ServiceBinder) service).getService();
		// The activity is registered as error listener only when the binder yields a service.
		if (MomentPersonalHomepageActivity.messageService != null)
		{
			MomentPersonalHomepageActivity.messageService.setErrorListener(activity);
		}
	}

	final MomentPersonalHomepageActivity activity;
}
