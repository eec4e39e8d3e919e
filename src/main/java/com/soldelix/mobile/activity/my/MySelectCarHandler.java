/*
 * Any message this handler receives triggers showBrands on the handler's thread, whatever the
 * message's what or contents.
 */
package com.soldelix.mobile.activity.my;

import android.os.Handler;
import android.os.Message;

class MySelectCarHandler extends Handler {
    final MySelectCarActivity activity;

    MySelectCarHandler(MySelectCarActivity myselectcaractivity) {
        activity = myselectcaractivity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.showBrands();
        super.handleMessage(message);
    }
}
