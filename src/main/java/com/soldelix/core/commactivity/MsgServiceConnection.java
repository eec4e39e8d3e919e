/*
 * Service connection held for a SplashActivity: once bound, it casts the binder to ServiceBinder,
 * gets the MsgService and logs whether its channel is connected.
 */
package com.soldelix.core.commactivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.activity.message.ServiceBinder;

class MsgServiceConnection implements ServiceConnection {

    final SplashActivity activity;

    MsgServiceConnection(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // Assumes the bound service hands back a ServiceBinder; any other binder type throws
        // ClassCastException here.
        MsgService msgService = ((ServiceBinder)ibinder).getService();
        LogUtils.d("info", (new StringBuilder(" mService.isConnected() = ")).append(msgService.isChannelConnected()).toString());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
    }
}
