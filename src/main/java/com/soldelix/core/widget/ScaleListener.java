/*
 * Applies pinch gestures. Scale begin sets ZOOM, and each scale step zooms about the pinch focus
 * with the stretch flag set. Scale end returns to NONE and animates to the nearest zoom limit if
 * the pinch went past one.
 */
package com.soldelix.core.widget;

import android.view.ScaleGestureDetector;

class ScaleListener extends
        ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView imageView;

    ScaleListener(TouchImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        imageView.setState(State.ZOOM);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The stretch flag is true here; onScaleEnd is what later brings currZoom back within the
        // limits.
        TouchImageView.zoom(imageView, detector.getScaleFactor(),
                detector.getFocusX(), detector.getFocusY(), true);

        if (imageView.matrixChangedListener != null) {
            imageView.matrixChangedListener.onMatrixChanged();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        imageView.setState(State.NONE);
        boolean animateToZoomBoundary = false;
        float targetZoom = imageView.currZoom;
        // With maxZoom 3, a currZoom of 3.4 animates to 3. A zoom already within [min, max] posts
        // no animation.
        if (imageView.currZoom > imageView.maxZoom) {
            targetZoom = imageView.maxZoom;
            animateToZoomBoundary = true;

        } else if (imageView.currZoom < imageView.minZoom) {
            targetZoom = imageView.minZoom;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            // The bounce-back centres on the middle of the view, not the pinch focus. viewWidth is
            // an int, so an odd width loses half a pixel.
            ZoomAnimation zoomAnimation = new ZoomAnimation(imageView,
                    targetZoom, imageView.viewWidth / 2,
                    imageView.viewHeight / 2, true);
            TouchImageView.postRunnable(imageView, zoomAnimation);
        }
    }
}
