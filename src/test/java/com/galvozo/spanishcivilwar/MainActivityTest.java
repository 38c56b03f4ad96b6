/*
 * Launches MainActivity through AppHost over a prepared settings.txt and hof.txt, then checks the
 * end-to-end result. On pause, the out-of-range setting is written back corrected, the alert is
 * stored and the one unsent record is uploaded.
 */
package com.galvozo.spanishcivilwar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GameServer server;

    @Before
    public void start() throws Exception {
        AlertSettings.version = 0;
        AlertSettings.text = "";
        server = GameServer.start();
        server.alertVersion = "7";
        server.alertText = "Rally at Teruel";
    }

    @After
    public void stop() {
        server.stop();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(context.getFileStreamPath(name).toPath()));
    }

    @Test
    public void launchLoadsSettingsRunsTasksAndSavesOnPause() throws Exception {
        // A settings.txt with settingAlpha changed, settingCharlie out of range and level 120
        GameSettings.settingAlpha = 1;
        GameSettings.settingCharlie = 250;
        AlertSettings.pendingChanges = 1;
        // Writes the file through the real save, then restores baseline statics and clears loaded
        // so the launch reads it like a cold start.
        new GameSettings().saveSettings(context, 120);
        String stored = read("settings.txt");
        GameSettings.settingAlpha = 0;
        GameSettings.settingCharlie = 100;
        AlertSettings.loaded = false;
        try (FileOutputStream out = context.openFileOutput("hof.txt", Context.MODE_PRIVATE)) {
            out.write("|1003|30|150|12|0|5|0|2300|3|400|1|Brigade|Ebro 1938|0|\n".getBytes());
        }

        AppHost.launch();

        // The pause save rewrites settings.txt because loading flagged the corrected 250 as a
        // pending change.
        assertEquals(stored.replace("|250|87|", "|100|87|"), read("settings.txt"));
        assertEquals("8765|7|0|Rally at Teruel|87|87|87|87|87|87|87|87|87|87|", read("battlexy.txt"));
        // Exactly one Encryption value is sent, for the single record whose flag is 0.
        assertEquals(1, server.encryptions.size());
    }
}
