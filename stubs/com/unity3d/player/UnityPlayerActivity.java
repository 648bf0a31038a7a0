/*
 * Stand-in for the Unity engine's UnityPlayerActivity: the engine is not rebuilt here. It shows one
 * plain view filling the window in place of the game's view, and nothing more.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talmetia.perfectdrift.anen.R;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setContentDescription(getString(R.string.game_view_content_description));
        setContentView(gameView);
    }
}
