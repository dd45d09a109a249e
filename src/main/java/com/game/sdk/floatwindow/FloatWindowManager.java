/*
 * Puts a draggable icon in an overlay window over the activity, anchored 100 px from the top and
 * right screen edges. createWindow builds a FloatWindowView, fills in WindowManager layout
 * parameters, hands that same parameter object to the view so later drags can change its position,
 * and then adds the view.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.game.common.utils.DisplayUtil;
import com.game.sdk.R;

public class FloatWindowManager {
    /**
     * 悬浮窗的位置.
     */
    private static final int FLOAT_WINDOW_X = 100;
    private static final int FLOAT_WINDOW_Y = 100;

    public void createWindow(Activity activity) {

        FloatWindowView floatWindowView = new FloatWindowView(activity);
        floatWindowView.setImageResource(R.mipmap.lg_floatwindow_icon);
        floatWindowView.setScaleType(ImageView.ScaleType.FIT_XY);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = (int) activity.getResources().getDimension(R.dimen.lg_floatwindow_width);
        params.height = (int) activity.getResources().getDimension(R.dimen.lg_floatwindow_height);

        // Example: a 1080 px wide screen and a 150 px icon give x = 1080 - 100 - 150 = 830, so the
        // icon's right edge sits 100 px from the right edge; gravity TOP|LEFT makes x count from
        // the left.
        params.x = DisplayUtil.getScreenWidth(activity) - FLOAT_WINDOW_X - params.width;
        params.y = FLOAT_WINDOW_Y;
        floatWindowView.setFloatWindowParams(params);
        windowManager.addView(floatWindowView, params);
    }
}
