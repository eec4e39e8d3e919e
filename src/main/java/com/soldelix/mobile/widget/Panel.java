package com.soldelix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.soldelix.mobile.StyleableIndices;
import com.soldelix.mobile.R;

/**
 * A side panel: a handle and a content view that slides in from the right edge. It starts
 * closed; the handle toggles it. Attributes (optional): handle and content (view ids, by default
 * panelHandle and panelContent) and animationDuration (ms).
 */
public class Panel extends LinearLayout {

	private final int handleId;
	private final int contentId;
	private final int duration;
	private View handle;
	private View content;
	private boolean open;
	private PanelListener listener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.Panel);
		duration = a.getInteger(StyleableIndices.Panel_animationDuration, 300);
		handleId = a.getResourceId(StyleableIndices.Panel_handle, R.id.panelHandle);
		contentId = a.getResourceId(StyleableIndices.Panel_content, R.id.panelContent);
		a.recycle();
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		// The panel always starts closed, whatever visibility the layout gives the content.
		content.setVisibility(View.GONE);
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setOpen(!open, true);
				}
			});
		}
	}

	public void setOnPanelListener(PanelListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens or closes the panel.
	 *
	 * @param animate slide the content (with a slight overshoot) instead of showing/hiding it
	 */
	public void setOpen(final boolean open, boolean animate) {
		// Asking for the current state does nothing and tells no listener.
		if (open == this.open) {
			return;
		}
		this.open = open;
		content.clearAnimation();
		// The content stays visible through a slide in either direction; only finish hides it
		// after closing.
		content.setVisibility(View.VISIBLE);
		if (!animate) {
			finish(open);
			return;
		}
		// from off the right edge in, or back out; BackInterpolator mode 1 eases out, 0 eases in
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, open ? 1f : 0f,
				Animation.RELATIVE_TO_SELF, open ? 0f : 1f, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);
		slide.setDuration(duration);
		slide.setInterpolator(new BackInterpolator(open ? 1 : 0, 0));
		slide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish(open);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		content.startAnimation(slide);
	}

	/**
	 * This can also be reached from the end of an older slide. The guard drops it once a later
	 * call has flipped the state.
	 */
	private void finish(boolean opened) {
		// a later call may have turned the panel round
		if (opened != open) {
			return;
		}
		content.setVisibility(opened ? View.VISIBLE : View.GONE);
		if (listener != null) {
			if (opened) {
				listener.onPanelOpened(this);
			} else {
				listener.onPanelClosed(this);
			}
		}
	}
}
