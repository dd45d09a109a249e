package com.evsalin.sdk.lib.and;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The full screen dialog an interstitial is shown in, with the view's close button on top.
 */
class AdDialog extends Dialog {
	final EvsalinView view;
	final FrameLayout frame;

	AdDialog(EvsalinView view, Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.view = view;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		frame = new FrameLayout(context);
		frame.setBackgroundColor(Color.BLACK);
		setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		setCancelable(false);
	}

	/** Moves an ad view into the dialog, under a fresh close button. */
	void addContent(View child) {
		if (child.getParent() instanceof ViewGroup) {
			((ViewGroup) child.getParent()).removeView(child);
		}
		if (view.closeButtonLayout != null && view.closeButtonLayout.getParent() == frame) {
			frame.removeView(view.closeButtonLayout);
		}
		child.setVisibility(View.VISIBLE);
		frame.addView(child);
		view.vAddCloseButton(frame);
	}

	/** Replaces what the dialog shows with this view and a close button. */
	void addViewWithClose(View child) {
		frame.removeAllViews();
		addContent(child);
	}
}
