package com.soldelix.core.widget;

/**
 * Enum for states TouchImageView can be in.
 * 
 */
enum State {
	/**
	 * Only NONE, DRAG and FLING let a one-finger drag move the image.
	 */
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
