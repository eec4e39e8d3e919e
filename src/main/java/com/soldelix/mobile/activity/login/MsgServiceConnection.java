/*
 * Binding callback for the message service. Once bound, it takes the service from the binder, asks
 * it to reconnect its socket and registers the login activity as its error listener.
 */
package com.soldelix.mobile.activity.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.activity.message.ServiceBinder;

class MsgServiceConnection implements ServiceConnection {
    final LoginMainActivity activity;

    MsgServiceConnection(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the bound service to return a ServiceBinder; any other binder type
        // throws ClassCastException.
        MsgService mService = ((ServiceBinder) service).getService();
        if (mService != null) {
            mService.reconnectSocket();
            mService.setErrorListener(this.activity);
            LogUtils.debug("info", " mService.isConnected() = " + mService.isChannelConnected());
        }
    }

    /**
     * Nothing is unregistered on disconnect, so the activity stays set as the error listener.
     */
    public void onServiceDisconnected(ComponentName name) {
    }
}
