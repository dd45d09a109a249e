/*
 * Builds a fixed-size text banner of 320 by 53 dp. It holds bold text of up to 5 lines and a small
 * caption at a fixed offset. The constructor estimates a line count, registers
 * CenteringLayoutListener to place the text after layout, and adds the banner to the EvsalinView.
 * It then signals the handler with message 0 when one was given. When an animation ends, the
 * banner reports onDone to the callback. Cleanup drops the shared references and hides the view.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EvsalinTextBannerView extends RelativeLayout implements EvsalinAdRenderer {

	/**
	 * Written by CenteringLayoutListener on each layout pass with the text view's width.
	 */
	int textWidth;
	private EvsalinView evsalinView = null;

	private Callback listener;
	private Handler handler;
	/**
	 * Either 1 or 2, set once in the constructor and read by CenteringLayoutListener for the top
	 * margin.
	 */
	int lineCount;
	private float density;

	@Override
	public boolean showinterstitial() {
		return false;
	}

	public EvsalinTextBannerView(Context context, String text, int sizeOfText,
			int textColor, Handler handler, Callback listener, EvsalinView evsalinView) {
		super(context);

		this.listener = listener;
		this.handler = handler;
		this.evsalinView = evsalinView;

		density = getContext().getApplicationContext().getApplicationContext()
				.getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		final TextView textView = new TextView(getContext()
				.getApplicationContext());
		textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL );
		textView.setText(text);
		textView.setTextSize(sizeOfText);
		textView.setTextColor(textColor);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setLayoutParams(textViewParams);
		textView.setId(12345);
		textView.setMaxLines(5);

		addView(textView);
		// Pixel size of the banner box, 640 by 106 at density 2; onMeasure forces the same size.
		final int maxWidth = (int) (320 * density);
		final int height = (int) (53 * density);
		Paint paint = new Paint();
		paint.setTextSize(sizeOfText);
		lineCount = 1;
		// The paint uses raw sizeOfText, so its width is scaled by density before comparing. For
		// example, 400 at density 2 gives 800 > 640, so lineCount becomes 2.
		if (paint.measureText(text) * density > maxWidth)
			lineCount++;

		getViewTreeObserver().addOnGlobalLayoutListener(
				new CenteringLayoutListener(this, textView, height, sizeOfText,
						maxWidth));

		RelativeLayout.LayoutParams adBy = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adBy.leftMargin = (int) (235 * density);
		adBy.topMargin = (int) (39 * density);

		final TextView adtext = new TextView(getContext().getApplicationContext());
		adtext.setText("ad by Evsalin");
		adtext.setTextSize(10);
		adtext.setLayoutParams(adBy);
		addView(adtext);
		// The banner is attached to the EvsalinView before the handler is signalled.
		this.evsalinView.vAddView(this);

		if (this.handler != null) {
			this.handler.sendEmptyMessage(0);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call still measures the children, and the result is then replaced by the fixed
		// density-scaled size, whatever the parent's specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = 320;
		final int height = 53;
		setMeasuredDimension((int) (width * density), (int) (height * density));
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();

		// The listener is null after cleanup, so a late animation end notifies nobody.
		if (this.listener != null) {
			this.listener.onDone();
		}
	}

	@Override
	public void vEvsalinCleanup() {
		// After this the banner no longer reaches its EvsalinView, callback or handler, and it
		// takes no layout space.
		try {
			evsalinView = null;
			listener = null;
			handler = null;
			this.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onAdmStart() {

	}

	@Override
	public void onAdmStop() {

	}

	@Override
	public void onAdmDestroy() {
		vEvsalinCleanup();
	}

	@Override
	public void onAdmCreate() {

	}

	@Override
	public void onAdmResume() {

	}

	@Override
	public void onAdmPause() {

	}

	@Override
	public void onAdmBackPressed() {

	}

}
