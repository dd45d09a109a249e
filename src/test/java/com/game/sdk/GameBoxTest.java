package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.common.utils.DisplayUtil;
import com.game.common.utils.SettingManager;
import com.game.common.utils.ThreadManager;
import com.game.sdk.activity.GameBoxProxyActivity;
import com.game.sdk.floatwindow.FloatWindowView;
import com.pririvan.cricketfever.CricketFever;
import com.pririvan.cricketfever.ICE3DAndroidFramework;
import com.pririvan.cricketfever.TestDevice;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class GameBoxTest {

    private StandInServer server;

    private static final String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /** A new process: the GameBox singleton is gone, then Android starts the application again. */
    private void restartApp(Application app) throws Exception {
        Field f = GameBoxAgentImpl.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        app.onCreate();
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getSerialExecutor().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shortcutBroadcasts(Application app) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (INSTALL_SHORTCUT.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void startsAreCountedAndTheFourthInstallsTheShortcutOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app, GameBoxAgent.getAppContext());
        SettingManager.save(app, "record_start_time", 0);
        for (int start = 1; start <= 3; start++) {
            restartApp(app);
            assertEquals(start, SettingManager.getValue(app, "record_start_time", 0));
            assertEquals(0, shortcutBroadcasts(app));
        }
        restartApp(app);
        assertEquals(1, shortcutBroadcasts(app));
        restartApp(app);
        assertEquals(1, shortcutBroadcasts(app));
        Intent install = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (INSTALL_SHORTCUT.equals(i.getAction())) {
                install = i;
            }
        }
        assertEquals("GameBox", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(GameBoxProxyActivity.class.getName(), target.getComponent().getClassName());
        Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.mipmap.lg_gamebox_icon), icon.resourceName);
    }

    @Test(expected = IllegalStateException.class)
    public void initWithoutContextThrows() {
        GameBoxAgent.init(null);
    }

    private static MotionEvent touch(int action, float rawX, float rawY, float inX, float inY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        e.offsetLocation(inX - rawX, inY - rawY);
        return e;
    }

    @After
    public void tearDown() {
        if (server != null) {
            CricketFever.setAndroidFramework(null);
            server.stop();
        }
    }

    @Test
    public void floatWindowShowsTopRightMovesWithADragAndOpensTheGameBoxOnATap() throws Exception {
        server = TestDevice.start();
        ICE3DAndroidFramework.bRegisterAppCalled = true;
        Activity game = Robolectric.buildActivity(CricketFever.class).setup().get();
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        FloatWindowView view = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatWindowView) {
                view = (FloatWindowView) v;
            }
        }
        assertNotNull(view);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        int width = (int) game.getResources().getDimension(R.dimen.lg_floatwindow_width);
        assertEquals(DisplayUtil.getScreenWidth(game) - 100 - width, lp.x);
        assertEquals(100, lp.y);

        int sb = DisplayUtil.getStatusBarHeight(game);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, lp.x + 10, 110 + sb, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, lp.x - 40, 190 + sb, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, lp.x - 40, 190 + sb, 10, 10));
        shadowOf(Looper.getMainLooper()).idle();
        lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(DisplayUtil.getScreenWidth(game) - 150 - width, lp.x);
        assertEquals(180, lp.y);
        assertNull(shadowOf(game).getNextStartedActivity());

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, lp.x + 10, 190 + sb, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, lp.x + 12, 192 + sb, 10, 10));
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(GameBoxProxyActivity.class.getName(), open.getComponent().getClassName());

        GameBoxProxyActivity proxy = Robolectric.buildActivity(GameBoxProxyActivity.class, open).setup().get();
        Intent page = shadowOf(proxy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(GameBoxAgentImpl.GAME_URL, page.getDataString());
        assertTrue(proxy.isFinishing());
    }
}
