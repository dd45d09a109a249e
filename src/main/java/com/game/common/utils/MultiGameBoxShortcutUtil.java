/*
 * Adds a home-screen shortcut to a given activity at most once per install and coordinates with
 * the apps returned by AppUtil.getOtherGameBoxApps. If any of those apps has already recorded a
 * shortcut, none is added here. The work runs as a task on ThreadManager's serial executor. Two
 * flags are kept: a SettingManager flag marking that the attempt was made, and a boolean in a
 * shared preference file. The other apps read that boolean from this app to learn that it created
 * a shortcut.
 */
package com.game.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class MultiGameBoxShortcutUtil {

    /**
     * The file name must be the same in every cooperating app, because hasCreatedShortcut opens
     * this name inside the other package.
     */
    private static final String PREF_FILE_NAME = "MultiGameBoxShortcut";

    /**
     * Written as true after this app installs a shortcut. Other apps read it, either as a
     * preference or by scanning the raw file text for this key name.
     */
    private static final String KEY_GAMEBOX_SHORTCUT = "key_gamebox_shortcut";

    /**
     * Marks that the check has run once, whether or not a shortcut was installed.
     */
    private static final String KEY_HAS_TRY_CREATE_SHORTCUT = "key_has_try_create_shortcut";

    public static void createGameBoxShortcut(final Context context,
            final Class<?> cls, final int iconResId, final int nameResId,
            final onCreateSuccessListener listener) {
        // The listener is called from inside this task, so it runs on the executor's thread rather
        // than the caller's.
        ThreadManager.getSerialExecutor().execute(new Runnable() {

            @Override
            public void run() {
                boolean hasTry = SettingManager.getValue(context,
                        KEY_HAS_TRY_CREATE_SHORTCUT, false);
                // Once the flag is true, later calls return without checking other apps or
                // installing anything.
                if (!hasTry) {
                    boolean created = hasCreatedShortcut(context);
                    if (!created) {
                        AppUtil.installShortcut(context, cls, iconResId,
                                nameResId);
                        SharedPreferences sp = context.getSharedPreferences(
                                PREF_FILE_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // This flag is what other apps' hasCreatedShortcut reads. commit writes it
                        // synchronously before the listener is told.
                        editor.putBoolean(KEY_GAMEBOX_SHORTCUT, true);
                        editor.commit();

                        if (listener != null) {
                            listener.onCreateSuccess();
                        }
                    }
                    // Saved even when another app already owned the shortcut, so the cross-app
                    // check never repeats.
                    SettingManager.save(context, KEY_HAS_TRY_CREATE_SHORTCUT,
                            true);
                }
            }
        });
    }

    /**
     * Returns true if any listed app reports a shortcut. A null or empty list gives false. The
     * loop keeps checking after the first hit.
     */
    private static boolean hasCreatedShortcut(Context context) {
        boolean created = false;
        List<String> otherGameBoxPkg = AppUtil.getOtherGameBoxApps(context);
        if (otherGameBoxPkg != null && otherGameBoxPkg.size() > 0) {
            for (int i = 0; i < otherGameBoxPkg.size(); i++) {
                if (hasCreatedShortcut(context, otherGameBoxPkg.get(i))) {
                    created = true;
                }
            }
        }
        return created;
    }

    /**
     * First reads the flag through a context for the other package. If it is false, a fallback
     * runs cat on that package's preference XML and scans the output. Any exception, such as an
     * uninstalled package, is printed and yields false.
     */
    private static boolean hasCreatedShortcut(Context context, String pkgName) {
        boolean created = false;
        try {
            Context packageContext = context.createPackageContext(pkgName,
                    Context.CONTEXT_IGNORE_SECURITY);
            if (packageContext != null) {
                SharedPreferences sp = packageContext.getSharedPreferences(
                        PREF_FILE_NAME, Context.MODE_WORLD_READABLE
                                + Context.MODE_WORLD_WRITEABLE);
                if (sp != null) {
                    created = sp.getBoolean(KEY_GAMEBOX_SHORTCUT, false);
                    if (!created) {
                        // fall back to reading the other app's preference file directly
                        String filename = "/data/data/" + pkgName
                                + "/shared_prefs/" + PREF_FILE_NAME + ".xml";
                        String command = "cat " + filename;
                        Process process = null;
                        InputStream fis = null;
                        BufferedReader reader = null;
                        try {
                            process = Runtime.getRuntime().exec(command);
                            fis = process.getInputStream();
                            reader = new BufferedReader(
                                    new InputStreamReader(fis));
                            String result = null;
                            while ((result = reader.readLine()) != null) {
                                // A line containing the key name is enough; the stored boolean
                                // value is not parsed.
                                if (result.contains(KEY_GAMEBOX_SHORTCUT)) {
                                    created = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not reading failed, releasing the reader, the stream
                            // and the child process.
                            Utility.closeSafely(reader);
                            Utility.closeSafely(fis);
                            if (process != null) {
                                process.destroy();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return created;
    }

    /**
     * Called only when this call actually installed the shortcut.
     */
    public interface onCreateSuccessListener{
        public void onCreateSuccess();
    }
}
