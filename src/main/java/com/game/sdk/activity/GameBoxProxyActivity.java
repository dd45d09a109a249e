package com.game.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.game.sdk.GameBoxAgentImpl;

/**
 * Opened by the game-box shortcut and the float window: hands the game-box page on to the browser.
 */
public class GameBoxProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameBoxAgentImpl.GAME_URL)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
