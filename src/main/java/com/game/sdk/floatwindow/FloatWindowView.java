/*
 * Image view that the user can drag around its overlay window and tap to open
 * GameBoxProxyActivity. onTouchEvent records the finger position on ACTION_DOWN and moves the
 * window on each ACTION_MOVE through updateFloatWindowPosition. On ACTION_UP, handleTouchUpEvent
 * treats a gesture that ended within 5 px of where it started as a click. Moving needs the layout
 * parameters given by setFloatWindowParams and an attached window, which onAttachedToWindow and
 * onDetachedFromWindow track.
 */
package com.game.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.game.common.utils.DisplayUtil;
import com.game.sdk.activity.GameBoxProxyActivity;

/**
 * 悬浮窗view
 */
public class FloatWindowView extends ImageView {

    /**
     * 手伸入屏幕形成悬浮球与点击的判断偏移值
     */
    private static final int CLICK_OFFSET = 5;

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;

    private boolean mIsAttachToWindow;
    private int mStatusBarHeight;

    /**
     * Touch point relative to the view's own top-left corner, kept so the icon does not jump to
     * put its corner under the finger while dragged.
     */
    private float mInFloatWindowViewX;
    private float mInFloatWindowViewY;

    /**
     * Screen position of ACTION_DOWN, with the status bar height subtracted; comparing it with the
     * last position on ACTION_UP separates a tap from a drag.
     */
    private float mDownInScreenX;
    private float mDownInScreenY;

    private float mLastInScreenX;
    private float mLastInScreenY;

    public FloatWindowView(Context context) {
        super(context);
        init(context);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mIsAttachToWindow = false;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mStatusBarHeight = DisplayUtil.getStatusBarHeight(getContext());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mInFloatWindowViewX = event.getX();
                mInFloatWindowViewY = event.getY();

                mDownInScreenX = event.getRawX();
                // The status bar height is subtracted so that this value lines up with the window
                // y that updateFloatWindowPosition writes.
                mDownInScreenY = event.getRawY() - mStatusBarHeight;

                mLastInScreenX = event.getRawX();
                mLastInScreenY = event.getRawY() - mStatusBarHeight;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                mLastInScreenX = event.getRawX();
                mLastInScreenY = event.getRawY() - mStatusBarHeight;

                updateFloatWindowPosition();
            }
            break;

            case MotionEvent.ACTION_UP: {
                handleTouchUpEvent();
            }
            break;
            default:
                break;
        }

        // Returning true for every action claims the whole gesture, so this view keeps receiving
        // the MOVE and UP events.
        return true;
    }

    public void setFloatWindowParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public void updateFloatWindowPosition() {
        if (mParams == null) {
            return;
        }

        if (!mIsAttachToWindow) {
            return;
        }

        // Example: a finger 20 px inside the view at screen x 500 gives x = 480, keeping the same
        // point of the icon under the finger.
        mParams.x = (int) (mLastInScreenX - mInFloatWindowViewX);
        mParams.y = (int) (mLastInScreenY - mInFloatWindowViewY);

        mWindowManager.updateViewLayout(this, mParams);
    }

    public void handleTouchUpEvent() {
        // Both axes must move less than CLICK_OFFSET: down at (300, 200) and up at (303, 204)
        // counts as a click, while up at (306, 200) does not.
        if ((Math.abs(mDownInScreenX - mLastInScreenX) < CLICK_OFFSET)
                && (Math.abs(mDownInScreenY - mLastInScreenY) < CLICK_OFFSET)) {
            Intent intent = new Intent(mContext, GameBoxProxyActivity.class);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachToWindow = false;
    }
}
