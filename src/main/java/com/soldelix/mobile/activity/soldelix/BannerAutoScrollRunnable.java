/*
 * Background loop that moves the main screen's banner forward every five seconds. It posts a
 * message with what=5 and the next page index to the screen's main handler, so the page change
 * itself runs on that handler's thread.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Message;

/**
 * 通过循环线程模拟轮播图自动切换循环
 */
class BannerAutoScrollRunnable implements Runnable {

    final SoldeLixMainActivity activity;

    BannerAutoScrollRunnable(SoldeLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // runs until the screen closes or the thread is interrupted
        while (!activity.isFinishing()) {
            try {
                // Interruption ends the loop at once instead of waiting for the screen to finish.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
            // The next index is the current page plus one. For example, with 3 banners and current
            // page 2, it becomes 3 and wraps to 0.
            activity.loadingCount = activity.currentPage;
            activity.loadingCount++;
            if (activity.advertViews != null) {
                if (activity.loadingCount > activity.advertViews.size() - 1) {
                    activity.loadingCount = 0;
                }
                // No message is posted while the user drags the pager, but the index is computed
                // again on the next tick.
                if (!activity.isPageDragging) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = activity.loadingCount;
                    activity.mainHandler.sendMessage(msg);
                }
            }
        }
    }
}
