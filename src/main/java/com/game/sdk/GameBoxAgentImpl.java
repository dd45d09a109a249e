/*
 * Lazily created singleton whose constructor runs the SDK's setup. The setup copies the host app's
 * resource ids into com.game.sdk.R and initializes ThreadManager. It then counts app starts and
 * requests the game box shortcut once the count reaches 3.
 */
package com.game.sdk;

import android.content.Context;

import com.game.common.ResUtil;
import com.game.common.utils.MultiGameBoxShortcutUtil;
import com.game.common.utils.SettingManager;
import com.game.common.utils.ThreadManager;
import com.game.sdk.activity.GameBoxProxyActivity;

public class GameBoxAgentImpl {

    public static final String GAME_URL = "http://downloads.example/downloadpage/featured/index.html";

    /**
     * SettingManager key for the number of times the singleton has been constructed, which is once
     * per process that calls init.
     */
    private static final String KEY_RECORD_START_TIME = "record_start_time";

    private static GameBoxAgentImpl mInstance;

    private Context mContext;

    /**
     * This needs GameBoxAgent.init to have stored the context first. Without it, mContext is null
     * and the constructor fails at getPackageName.
     */
    public static GameBoxAgentImpl getInstance() {
        if (mInstance == null) {
            synchronized (GameBoxAgentImpl.class) {
                if (mInstance == null) {
                    mInstance = new GameBoxAgentImpl();
                }
            }
        }
        return mInstance;
    }

    private GameBoxAgentImpl() {
        mContext = GameBoxAgent.getAppContext();
        // Runs before createGameBoxShortcut, which passes com.game.sdk.R ids that initRes targets.
        ResUtil.initRes(mContext.getPackageName(), R.class);
        ThreadManager.init(mContext);
        createGameBoxShortcut();
    }

    private void createGameBoxShortcut() {
        int startCount = SettingManager.getValue(mContext,
                KEY_RECORD_START_TIME, 0);
        // Stored counts 0, 1 and 2 are saved as 1, 2 and 3 on the first three starts. The fourth
        // start reads 3 and requests the shortcut, and the counter is then no longer incremented.
        if (startCount >= 3) {
            MultiGameBoxShortcutUtil.createGameBoxShortcut(mContext,
                    GameBoxProxyActivity.class,
                    com.game.sdk.R.mipmap.lg_gamebox_icon,
                    com.game.sdk.R.string.lg_gamebox_name,
                    new MultiGameBoxShortcutUtil.onCreateSuccessListener() {

                        @Override
                        public void onCreateSuccess() {
                            // Do Nothing
                        }
                    });

        } else {
            SettingManager.save(mContext, KEY_RECORD_START_TIME,
                    ++startCount);
        }
    }

}
