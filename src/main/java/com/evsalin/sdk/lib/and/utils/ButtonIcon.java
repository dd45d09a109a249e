package com.evsalin.sdk.lib.and.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The SDK's button icons, drawn in code.
 */
public enum ButtonIcon {
	INTERSTITIAL_CLOSE_BUTTON_NORMAL, INTERSTITIAL_CLOSE_BUTTON_PRESSED, BACKGROUND, LEFT_ARROW, RIGHT_ARROW, REFRESH, CLOSE;

	public Drawable getDrawable(Context context) {
		return createDrawable(context);
	}

	public Drawable createDrawable(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) ((this == BACKGROUND ? 48 : 40) * density + 0.5f);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float c = size / 2f, r = size / 4f;
		switch (this) {
		case BACKGROUND:
			canvas.drawColor(Color.DKGRAY);
			return new BitmapDrawable(context.getResources(), bitmap);
		case INTERSTITIAL_CLOSE_BUTTON_NORMAL:
		case INTERSTITIAL_CLOSE_BUTTON_PRESSED:
			paint.setColor(this == INTERSTITIAL_CLOSE_BUTTON_NORMAL ? Color.BLACK : Color.GRAY);
			canvas.drawCircle(c, c, c - 2 * density, paint);
			break;
		default:
			break;
		}
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3 * density);
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		switch (this) {
		case LEFT_ARROW:
			path.moveTo(c + r / 2, c - r);
			path.lineTo(c - r / 2, c);
			path.lineTo(c + r / 2, c + r);
			break;
		case RIGHT_ARROW:
			path.moveTo(c - r / 2, c - r);
			path.lineTo(c + r / 2, c);
			path.lineTo(c - r / 2, c + r);
			break;
		case REFRESH:
			path.addArc(new android.graphics.RectF(c - r, c - r, c + r, c + r), 0, 300);
			path.moveTo(c + r, c);
			path.lineTo(c + r + r / 3, c - r / 3);
			break;
		default:
			path.moveTo(c - r, c - r);
			path.lineTo(c + r, c + r);
			path.moveTo(c + r, c - r);
			path.lineTo(c - r, c + r);
			break;
		}
		canvas.drawPath(path, paint);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
