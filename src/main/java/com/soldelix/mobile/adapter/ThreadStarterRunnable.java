/*
 * Each run starts a new background thread for a NotifyRunnable, which reaches the adapter through
 * this object's adapter field.
 */
package com.soldelix.mobile.adapter;

class ThreadStarterRunnable implements Runnable{
    final MsgListAdapter2 adapter;
    private final String userCode;
    private final String extra;

    ThreadStarterRunnable(MsgListAdapter2 adapter, String userCode, String extra) {
        this.adapter = adapter;
        this.userCode = userCode;
        this.extra = extra;
    }

    @Override
    public void run() {
        new Thread(new NotifyRunnable(this, userCode, extra)).start();
    }
}
