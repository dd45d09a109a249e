/*
 * Centres a banner's text view once layout has run, deriving its margins from the measured text
 * width and the line count the banner estimated.
 */
package com.evsalin.sdk.lib.and;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Runs on every global layout pass of the banner it was registered on, since it is never removed
 * here. Each pass recomputes the margins from the current text width.
 */
class CenteringLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EvsalinTextBannerView layout;
	private final TextView textView;
	private final int baseTop;
	private final int textSize;
	private final int maxWidth;

	CenteringLayoutListener(EvsalinTextBannerView layout, TextView textView,
			int baseTop, int textSize, int maxWidth) {
		this.layout = layout;
		this.textView = textView;
		this.baseTop = baseTop;
		this.textSize = textSize;
		this.maxWidth = maxWidth;

	}

	public void onGlobalLayout() {
		// Stores the width on the banner so the centring below and any other reader see the same
		// value.
		layout.textWidth = this.textView.getWidth();

		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Example: base 106 px (53 dp at density 2), one line, size 14 gives 53 - 14 = 39.
		textViewParams.topMargin = baseTop / 2 - layout.lineCount * textSize;
		// Example: max width 640 and text width 200 give 320 - 100 = 220.
		textViewParams.leftMargin = maxWidth / 2 - layout.textWidth / 2;
		this.textView.setLayoutParams(textViewParams);

	}
}
