package com.game.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.game.sdk.activity.GameBoxProxyActivity;

import java.util.ArrayList;
import java.util.List;

public final class AppUtil {

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    public static void installShortcut(Context context, Class<?> cls, int iconResId, int nameResId) {
        Intent shortcutIntent = new Intent(context, cls);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameResId));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconResId));
        intent.putExtra("duplicate", false);
        context.sendBroadcast(intent);
    }

    /**
     * Packages of the other installed apps that carry the game box (declare GameBoxProxyActivity).
     */
    public static List<String> getOtherGameBoxApps(Context context) {
        List<String> pkgs = new ArrayList<String>();
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo info : infos) {
            if (info.activities == null || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            for (ActivityInfo activity : info.activities) {
                if (GameBoxProxyActivity.class.getName().equals(activity.name)) {
                    pkgs.add(info.packageName);
                    break;
                }
            }
        }
        return pkgs;
    }
}
