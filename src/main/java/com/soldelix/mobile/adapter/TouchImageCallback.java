/*
 * Callbacks that TouchImageAdapter's listeners fire on an image click or a long press.
 */
package com.soldelix.mobile.adapter;

public interface TouchImageCallback {
    void onImageLongPress();

    void onImageClick();

}
