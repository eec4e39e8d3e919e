/*
 * Routes every touch event. Both gesture detectors see the event first. Then, in NONE, DRAG or
 * FLING, a drag moves the matrix by the finger's change, adjusted by getFixDragTrans, after which
 * fixTrans runs. Finally the matrix is applied, the user's listener and the matrix listener are
 * told, and the event is consumed.
 */
package com.soldelix.core.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final TouchImageView imageView;
    /**
     * Holds the previous finger position, so each MOVE applies only the change since the prior
     * event.
     */
    private PointF lastPoint;

    TouchListener(TouchImageView imageView) {
        this.imageView = imageView;
        lastPoint = new PointF();
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The detectors run before the state check, so a pinch that sets ZOOM stops the drag
        // handling below.
        imageView.gestureDetector.onTouchEvent(event);
        imageView.scaleDetector.onTouchEvent(event);
        PointF currentPoint = new PointF(event.getX(), event.getY());
        if (imageView.state == State.NONE || imageView.state == State.DRAG
                || imageView.state == State.FLING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastPoint.set(currentPoint);
                    // A new touch stops any fling, so the finger takes over the image.
                    if (imageView.flingRunnable != null) {
                        imageView.flingRunnable.cancel();
                    }
                    imageView.setState(State.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A move pans only in DRAG; a move that arrives in NONE or FLING does nothing.
                    if (imageView.state == State.DRAG) {
                        float deltaX = currentPoint.x - lastPoint.x;
                        float deltaY = currentPoint.y - lastPoint.y;
                        float fixTransX = imageView.getFixDragTrans(deltaX,
                                imageView.viewWidth, imageView.getImageWidth());
                        float fixTransY = imageView.getFixDragTrans(deltaY,
                                imageView.viewHeight, imageView.getImageHeight());
                        imageView.matrix.postTranslate(fixTransX, fixTransY);
                        imageView.fixTrans();
                        // The point is stored after the translate, so the next change is measured
                        // from here.
                        lastPoint.set(currentPoint.x, currentPoint.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting a pointer ends the drag, and dragging resumes only on the next DOWN.
                    imageView.setState(State.NONE);
                    break;
            }
        }

        imageView.setImageMatrix(imageView.matrix);

        // user-defined OnTouchListener
        if (imageView.userTouchListener != null) {
            imageView.userTouchListener.onTouch(v, event);
        }

        // notify the matrix listener after every touch event
        if (imageView.matrixChangedListener != null) {
            imageView.matrixChangedListener.onMatrixChanged();
        }

        // The user listener's result is ignored; returning true keeps the following events of this
        // gesture coming here.
        return true;
    }

}
