package com.pririvan.cricketfever;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the game view: on the GL thread it creates the framework and the
 * native engine and loops the engine each frame; its render thread asks the
 * view (which renders only when dirty) for a frame at a steady rate.
 */
public class DemoRenderer implements GLSurfaceView.Renderer, Runnable {
	private static final int FRAME_TIME = 33;

	private IGGLSurfaceView mView;
	private ICE3DAndroidFramework androidFramework;
	private String glVendorName, glVersion, glRenderer;
	private Thread renderThread;
	private volatile boolean bKillRenderThread = false;

	public void setIGGLSurfaceView(IGGLSurfaceView view) {
		mView = view;
	}

	public void init() {
		renderThread = new Thread(this, "ICE3D render thread");
		renderThread.start();
	}

	@Override
	public void run() {
		while (!bKillRenderThread) {
			mView.requestRender();
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				ICE3DLogging.LogDebug(null, "render thread interrupted");
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glVendorName = gl.glGetString(GL10.GL_VENDOR);
		glVersion = gl.glGetString(GL10.GL_VERSION);
		glRenderer = gl.glGetString(GL10.GL_RENDERER);
		if (androidFramework != null)
			return;
		try {
			androidFramework = new ICE3DAndroidFramework((CricketFever) mView.getContext());
			CricketFever.setAndroidFramework(androidFramework);
			androidFramework.createNativeFramework();
			androidFramework.initNativeFramework();
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// the engine reads the view size on every loop
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		ICE3DAndroidFramework framework = CricketFever.getAndroidFramework();
		if (framework == null)
			return;
		try {
			framework.loopNativeFramework(System.currentTimeMillis());
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
	}

	public void handleEvents(int event, int x, int y) {
		ICE3DAndroidFramework framework = CricketFever.getAndroidFramework();
		if (framework == null)
			return;
		try {
			framework.handleNativeFrameworkEvent(event, x, y);
		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
	}

	public String getGLVendorName() {
		return glVendorName;
	}

	public String getGLVersion() {
		return glVersion;
	}

	public String getGLRenderer() {
		return glRenderer;
	}

	public void killRenderThread() {
		bKillRenderThread = true;
		renderThread.interrupt();
	}

	public Thread getRenderThread() {
		return renderThread;
	}
}
