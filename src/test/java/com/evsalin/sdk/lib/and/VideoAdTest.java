package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.evsalin.sdk.lib.and.richmedia.EvsalinMraidView;
import com.pririvan.cricketfever.TestDevice;

import java.io.File;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
	StandInServer s;
	Activity activity;
	int ready, completed;
	EvsalinView view;
	EvsalinViewCallback cb = new EvsalinViewCallback() {
		public void onAdmAdClicked(EvsalinView v) {}
		public void onAdmAdLoaded(EvsalinView v, boolean loaded) {}
		public void onAdmAdReady(EvsalinView v) { ready++; }
		public void onAdmCompleted(EvsalinView v) { completed++; }
		public void onAdmErrorNoNetwork(EvsalinView v) {}
		public void onAdmException(EvsalinView v, Exception e) {}
		public void onAdmIllegalHttpStatusCode(EvsalinView v, int code, String m) {}
		public void onAdmNoAd(EvsalinView v) {}
	};

	@Before
	public void setUp() throws Exception {
		s = TestDevice.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		if (view != null)
			view.destroy();
		s.stop();
	}

	void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	void fetch(String ad) throws Exception {
		s.addAd("app1", ad);
		view = new EvsalinView(activity, "app1", 2, cb);
		view.startfetch();
		await(() -> ready == 1);
	}

	File cacheFile(String url) {
		File f = MediaCacheManager.getInstance(activity).getCacheFile(url);
		f.getParentFile().mkdirs();
		f.delete();
		return f;
	}

	@Test
	public void cacheFirstVideoDownloadsIntoCacheThenIsReady() throws Exception {
		s.putFile("/video.mp4", new byte[5000]);
		String url = s.url("/video.mp4");
		File f = cacheFile(url);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new MediaInfo(3000, 0));
		fetch("{\"rendertype\":\"video\",\"bannerurl\":\"" + url + "\",\"cachefirst\":true}");
		assertEquals(5000, f.length());
		EvsalinVideoView video = (EvsalinVideoView) view.getAdInstance().renderer;
		assertEquals(view, video.getParent());
		assertEquals(DataSource.toDataSource(f.getAbsolutePath()), shadowOf(video.mediaPlayer).getDataSource());
	}

	@Test
	public void failedDownloadFallsBackToStreaming() throws Exception {
		String url = s.url("/missing.mp4");
		cacheFile(url);
		s.failNext("/missing.mp4", 404);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(3000, 0));
		fetch("{\"rendertype\":\"video\",\"bannerurl\":\"" + url + "\",\"cachefirst\":true}");
		EvsalinVideoView video = (EvsalinVideoView) view.getAdInstance().renderer;
		assertEquals(DataSource.toDataSource(url), shadowOf(video.mediaPlayer).getDataSource());
	}

	@Test
	public void streamedVideoPlaysWithControlsReportsEventsAndAutocloses() throws Exception {
		String url = s.url("/stream.mp4");
		cacheFile(url);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(3000, 0));
		fetch("{\"rendertype\":\"video\",\"bannerurl\":\"" + url + "\",\"autoclose\":true}");
		EvsalinVideoView video = (EvsalinVideoView) view.getAdInstance().renderer;
		// Android creates the video's surface
		for (int i = 0; i < video.getChildCount(); i++) {
			if (video.getChildAt(i) instanceof SurfaceView) {
				ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) video.getChildAt(i)).getFakeSurfaceHolder();
				for (SurfaceHolder.Callback c : holder.getCallbacks()) {
					c.surfaceCreated(holder);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		video.onVideoSizeChanged(video.mediaPlayer, 0, 0); // the player does not know the size yet
		await(() -> video.notifyEvents);

		EvsalinVideoConView controls = new EvsalinVideoConView(activity);
		controls.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		controls.setAnchorView(new FrameLayout(activity));
		controls.setMediaPlayer(video);
		controls.pauseButton.performClick();
		assertFalse(video.isPlaying());
		controls.pauseButton.performClick(); // resumed at once
		assertTrue(video.isPlaying());
		await(() -> s.hits("/event").size() == 2);
		assertEquals(Set.of("pause", "resume"), Set.of(s.hits("/event").get(0).params().get("event"), s.hits("/event").get(1).params().get("event")));

		SeekBar bar = (SeekBar) controls.progressBar;
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1500, video.getCurrentPosition());

		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
		assertEquals(1, completed);
		await(() -> s.hits("/event").size() == 3);
		assertEquals("complete", s.hits("/event").get(2).params().get("event"));
	}

	@Test
	public void cacheFallsBackToInternalStorageWhenExternalIsNotWritable() throws Exception {
		// external storage is mounted, but no folder can be made on it
		File blocker = File.createTempFile("storage", null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(new File(blocker, "sdcard").toPath());
		String dir = MediaCacheManager.getCacheDirectory(activity, "Evsalin");
		assertEquals(new File(activity.getCacheDir(), "Evsalin/Evsalin").getAbsolutePath() + "/", dir);
		assertTrue(new File(dir).isDirectory());
		blocker.delete();
	}

	@Test
	public void richMediaAdIsReadyAndItsCloseCompletesTheAd() throws Exception {
		s.addAd("app1", "{\"rendertype\":\"richmedia\",\"markup\":\"<p>rich</p>\"}");
		view = new EvsalinView(activity, "app1", 2, cb);
		view.startfetch();
		await(() -> view.getAdInstance() != null && view.getAdInstance().renderer != null);
		EvsalinMraidView mraid = (EvsalinMraidView) view.getAdInstance().renderer;
		assertTrue(shadowOf(mraid).getLastLoadDataWithBaseURL().data.contains("<p>rich</p>"));
		shadowOf(mraid).getWebViewClient().onPageFinished(mraid, "about:blank");
		assertEquals(1, ready);
		assertEquals(view, mraid.getParent());
		view.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();

		Object bridge = shadowOf(mraid).getJavascriptInterface("EvsalinMraid");
		assertNotNull(bridge);
		java.lang.reflect.Method close = bridge.getClass().getMethod("close");
		close.setAccessible(true);
		close.invoke(bridge);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, completed);
	}
}
