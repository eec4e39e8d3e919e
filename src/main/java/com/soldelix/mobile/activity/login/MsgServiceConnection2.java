/*
 * Connection that binds the registration screen to the message service: once bound, it asks the
 * service to reconnect its socket and then logs whether the channel is up.
 */
package com.soldelix.mobile.activity.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.activity.message.ServiceBinder;

/**
 * 连接到聊天服务后重新建立链接的connection
 *
 * @see com.soldelix.mobile.activity.message.MsgService
 *
 */
class MsgServiceConnection2 implements ServiceConnection{
    final RegistMainActivity activity;

    MsgServiceConnection2(RegistMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to ServiceBinder, so this connection only works with a service whose
        // binder has that type.
        MsgService mService = ((ServiceBinder) service).getService();
        if (mService != null) {
            mService.reconnectSocket(); //重新链接
            LogUtils.d("info"," mService.isConnected() = "+mService.isChannelConnected());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
