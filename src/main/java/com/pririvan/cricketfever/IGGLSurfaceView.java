/*
 * A GL surface view that keeps the screen on and draws with DemoRenderer only when a render is
 * requested. Lifecycle, touch and key input are all forwarded to the renderer's handleEvents as an
 * event code and two integers. bMouseDown carries state between touch events so that a move
 * becomes a drag while pressed and a hover otherwise. Keys reuse the mouse down and up codes, with
 * the key code in place of x.
 */
package com.pririvan.cricketfever;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

class IGGLSurfaceView extends GLSurfaceView {

  boolean bMouseDown = false;
  int mousePosX = 0;
  int mousePosY = 0;

  protected DemoRenderer mRenderer;

  public IGGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ICE3DLogging.LogDebug(null, "IGGLSurfaceView(context,attrs) contructor called");

    getHolder().setKeepScreenOn(true);

    mRenderer = new DemoRenderer();

    // GLSurfaceView accepts setRenderMode only after setRenderer, so this order must stay.
    setRenderer(mRenderer);

    mRenderer.setIGGLSurfaceView(this);

    // With this mode a frame is drawn only on requestRender or when the surface is recreated.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    mRenderer.init();
  }

  public IGGLSurfaceView(Context context) {
    super(context);
    ICE3DLogging.LogDebug(null, "IGGLSurfaceView contructor called");

    getHolder().setKeepScreenOn(true);

    mRenderer = new DemoRenderer();

    setRenderer(mRenderer);

    mRenderer.setIGGLSurfaceView(this);

    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    mRenderer.init();

  }

  @Override
  public void onPause() {

    ICE3DLogging.LogDebug(null, "onPause called");
    // The GL thread is paused by super before the renderer receives its pause event.
    super.onPause();
    if (mRenderer != null) {
      mRenderer.handleEvents(ICE3DEvents.APP_PAUSE_EVENT, 0, 0);
    }

  }

  @Override
  public void onResume() {

    ICE3DLogging.LogDebug(null, "onResume called");
    super.onResume();
    if (mRenderer != null) {
      mRenderer.handleEvents(ICE3DEvents.APP_RESUME_EVENT, 0, 0);
    }
  }

  /**
   * Coordinates are stored before dispatch so each event carries the latest position. getAction is
   * compared whole, so multi-touch pointer actions and cancels match no branch but are still
   * consumed by returning true. ACTION_OUTSIDE is treated as a release.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    mousePosX = (int) event.getX();
    mousePosY = (int) event.getY();

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      bMouseDown = true;
      mRenderer.handleEvents(ICE3DEvents.MOUSE_DOWN_EVENT, mousePosX, mousePosY);
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      bMouseDown = false;
      mRenderer.handleEvents(ICE3DEvents.MOUSE_UP_EVENT, mousePosX, mousePosY);
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

      if (bMouseDown) {
        mRenderer.handleEvents(ICE3DEvents.MOUSE_DRAG_EVENT, mousePosX, mousePosY);
      }
      else {
        mRenderer.handleEvents(ICE3DEvents.MOUSE_HOVER_EVENT, mousePosX, mousePosY);
      }
    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      bMouseDown = false;
      mRenderer.handleEvents(ICE3DEvents.MOUSE_UP_EVENT, mousePosX, mousePosY);
    }

    return true;
  }

  /**
   * Returning false leaves the key unhandled by this view so it can propagate further.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      mRenderer.handleEvents(ICE3DEvents.MOUSE_DOWN_EVENT, keyCode, 0);
    } else if (event.getAction() == KeyEvent.ACTION_UP) {
      mRenderer.handleEvents(ICE3DEvents.MOUSE_UP_EVENT, keyCode, 0);
    }
    return false;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The action check in onKeyDown picks the up code for release events.
    return onKeyDown(keyCode, event);
  }

  public DemoRenderer getDemoRenderer() {
    return mRenderer;
  }

  private static native void nativePause();
}
