/*
 * Runs on the worker thread that ThreadStarterRunnable starts and asks the adapter's fileHelper to
 * load into playingView for the given user code and extra.
 */
package com.soldelix.mobile.adapter;

class NotifyRunnable implements Runnable {
    final ThreadStarterRunnable starter;
    private final String userCode;
    private final String extra;

    NotifyRunnable(ThreadStarterRunnable starter, String userCode, String extra) {
        this.starter = starter;
        this.userCode = userCode;
        this.extra = extra;
    }

    @Override
    public void run() {
        starter.adapter.fileHelper.load(starter.adapter.playingView, userCode, extra);
    }
}
