package com.soldelix.core.widget;

/**
 * Interface definition for a callback to be invoked when the internal Matrix
 * has changed for this TouchImageView.
 *
 */
public interface OnMatrixChangedListener {
    /**
     * Also fired when nothing moved, for example after every touch event.
     */
    public void onMatrixChanged();
}
