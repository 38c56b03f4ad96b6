/*
 * Loads settings and the saved level on creation, starts the alert check and hall-of-fame sync
 * tasks, and hands settings and that level to saveSettings on every pause.
 */
package com.galvozo.spanishcivilwar;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    private final GameSettings gameSettings = new GameSettings();
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = gameSettings.loadSettings(this);
        new AlertChecker().execute(this);
        new HallOfFameSync().execute(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameSettings.saveSettings(this, level);
    }
}
