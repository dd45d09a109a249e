package com.pririvan.cricketfever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

/** The renderer's engine bridge, input, data packs, sound and files. */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
	static final String[] PACKS = { "cricket", "effects_vfx", "multitexture", "stadium", "ground" };
	StandInServer server;
	CricketFever game;
	DemoRenderer renderer;
	ICE3DAndroidFramework fw;
	GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(p, m, a) -> m.getName().equals("glGetString") ? "gl" + a[0] : null);

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
		ICE3DAndroidFramework.bRegisterAppCalled = true;
		game = Robolectric.buildActivity(CricketFever.class).setup().get();
		renderer = game.getDemoGLSurfaceView().getDemoRenderer();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
		fw = CricketFever.getAndroidFramework();
	}

	@After
	public void tearDown() {
		if (renderer != null)
			renderer.killRenderThread();
		CricketFever.setAndroidFramework(null);
		server.stop();
	}

	int queued() throws Exception {
		Field f = ICE3DAndroidFramework.class.getDeclaredField("clickEvents");
		f.setAccessible(true);
		Object que = f.get(fw);
		Method size = que.getClass().getDeclaredMethod("size");
		size.setAccessible(true);
		return (Integer) size.invoke(que);
	}

	long logged(String text) {
		return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(text)).count();
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		game.getDemoGLSurfaceView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void glThreadCreatesLoopsAndRegistersTheEngine() throws Exception {
		assertNotNull(fw);
		assertEquals(1, logged("initNativeFramework 2"));
		assertEquals("gl" + GL10.GL_VENDOR, renderer.getGLVendorName());
		ICE3DAndroidFramework.bRegisterAppCalled = false;
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> p = server.awaitHit("/registerapp", 10000).params();
		assertEquals("android", p.get("platform"));
		assertEquals("gl" + GL10.GL_RENDERER, p.get("glrenderer"));
		assertEquals(CricketFever.class.getName(), p.get("appname"));
		assertNotNull(p.get("deviceid"));
		assertEquals("" + game.getDemoGLSurfaceView().getMeasuredWidth(), p.get("screenwidth"));
		Thread.sleep(300);
		assertEquals(1, server.hits("/registerapp").size());

		Thread thread = renderer.getRenderThread();
		assertTrue(thread.isAlive());
		renderer.killRenderThread();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void tapIsHandedOnOnePerLoopAndRepeatedDragIsDropped() throws Exception {
		ShadowLog.clear();
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		touch(MotionEvent.ACTION_UP, 30, 40);
		assertEquals(1, logged("Mouse Drag event generated 30 40"));
		assertEquals(2, queued());
		renderer.onDrawFrame(gl);
		assertEquals(1, logged("dispatching down event"));
		assertEquals(1, queued());
		fw.pauseLoop(true);
		renderer.onDrawFrame(gl);
		assertEquals(1, queued());
		fw.pauseLoop(false);
		renderer.onDrawFrame(gl);
		assertEquals(0, queued());

		for (int i = 0; i < 26; i++) {
			touch(MotionEvent.ACTION_DOWN, i, i);
			touch(MotionEvent.ACTION_UP, i, i);
		}
		assertEquals(50, queued());
		assertEquals(2, logged("Failed to enque event"));
	}

	@Test
	public void packsReadBackTheirBytesBehindTheCount() throws Exception {
		for (String pack : PACKS) {
			byte[] data = new byte[100];
			int id = game.getResources().getIdentifier(pack, "raw", game.getPackageName());
			try (InputStream in = game.getResources().openRawResource(id)) {
				data = java.util.Arrays.copyOf(data, in.read(data));
			}
			assertTrue(fw.selectResourceLoader(pack.toUpperCase() + ".DAT"));
			assertEquals(data.length, fw.getDefaultResourceSize());
			assertRead(data, 0, fw.readDefaultResource(0, 2000));
			assertRead(data, 3, fw.readDefaultResource(3, 5));
			assertTrue(fw.resetResource());
			assertTrue(fw.skipResourceBytes(2));
			assertRead(data, 2, fw.readResource(4));
		}
		assertFalse(fw.selectResourceLoader("missing.dat"));
		assertNull(fw.readFile("missing.wav"));
		assertEquals(1644, fw.readFile("click_4.wav").length);
	}

	void assertRead(byte[] data, int from, byte[] got) {
		int count = ((got[0] & 0xff) << 24) | ((got[1] & 0xff) << 16) | ((got[2] & 0xff) << 8) | (got[3] & 0xff);
		assertTrue(count > 0 && count <= data.length - from);
		for (int i = 0; i < count; i++)
			assertEquals(data[from + i], got[4 + i]);
	}

	@Test
	public void soundLoadsPlaysPausesAndStops() throws Exception {
		Field f = ICE3DAndroidFramework.class.getDeclaredField("soundManager");
		f.setAccessible(true);
		AndroidSoundManager sounds = (AndroidSoundManager) f.get(fw);
		Field pool = ICE3DSoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		int click = fw.LoadSound("click_4.wav", false), loop = fw.LoadSound("click_4.wav", true);
		assertTrue(click > 0 && loop > 0);
		assertEquals(-1, fw.LoadSound("missing.wav", false));
		fw.PlaySound(click);
		fw.PlaySound(loop);
		assertEquals(-1, shadowOf((SoundPool) pool.get(sounds)).getResourcePlaybacks(R.raw.click_4).get(1).loop);
		fw.PauseSound(click);
		assertTrue(sounds.getStreamId(click) > 0);
		fw.StopSound(click);
		assertEquals(-1, sounds.getStreamId(click));
		fw.StopAllSounds();
		assertEquals(-1, sounds.getStreamId(loop));

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ICE3DSoundPlayer player = new ICE3DSoundPlayer(fw, R.raw.click_4);
		shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		player.play();
		player.stop();
		player.play();
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void fileWrittenThroughFwriteReadsBack() {
		byte[] save = "score=42".getBytes();
		int fd = fw.fopen("save.dat", ICE3DFileManager.WRITE);
		assertTrue(fd > 0);
		assertEquals(save.length, fw.fwrite(fd, save, save.length));
		fw.fclose(fd);
		fd = fw.fopen("save.dat", ICE3DFileManager.READ);
		assertEquals(0, fw.fseek(fd, 6, ICE3DFileManager.SEEK_SET));
		byte[] got = fw.fread(fd, 10);
		assertArrayEquals(new byte[] { 0, 0, 0, 2, '4', '2' }, java.util.Arrays.copyOf(got, 6));
		fw.fclose(fd);
		assertArrayEquals(new byte[] { -1, -1, -1, -1 }, fw.fread(fd, 4));
		assertEquals(-1, fw.fopen("none.dat", ICE3DFileManager.READ));
	}
}
