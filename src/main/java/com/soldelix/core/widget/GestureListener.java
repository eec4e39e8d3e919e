/*
 * Turns taps, long presses and flings into view actions. Tap events go first to the view's
 * doubleTapListener when one is set. A double tap while idle toggles the zoom with an animation. A
 * fling replaces any running FlingRunnable.
 */
package com.soldelix.core.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView imageView;

    GestureListener(TouchImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (imageView.doubleTapListener != null) {
            return imageView.doubleTapListener.onSingleTapConfirmed(e);
        }
        // With no listener set, a confirmed single tap falls back to performClick, so click
        // listeners still fire.
        return imageView.performClick();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean consumed = false;
        if (imageView.doubleTapListener != null) {
            consumed = imageView.doubleTapListener.onDoubleTap(e);
        }
        // The zoom toggles only in NONE. Exactly minZoom goes to maxZoom, and any other zoom goes
        // to minZoom: with min 1, max 3 and currZoom 1.5 the target is 1. Posting the zoom
        // overrides the listener's result with true.
        if (imageView.state == State.NONE) {
            float targetZoom = (imageView.currZoom == imageView.minZoom) ? imageView.maxZoom
                    : imageView.minZoom;
            ZoomAnimation zoomAnimation = new ZoomAnimation(imageView,
                    targetZoom, e.getX(), e.getY(), false);
            TouchImageView.postRunnable(imageView, zoomAnimation);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (imageView.doubleTapListener != null) {
            return imageView.doubleTapListener.onDoubleTapEvent(e);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        imageView.performLongClick();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // The old scroller is stopped first, so two flings never move the matrix at the same time.
        if (imageView.flingRunnable != null) {
            imageView.flingRunnable.cancel();
        }
        imageView.flingRunnable = new FlingRunnable(imageView, (int) velocityX,
                (int) velocityY);
        TouchImageView.postRunnable(imageView, imageView.flingRunnable);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
