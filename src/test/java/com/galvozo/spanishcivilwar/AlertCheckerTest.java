/*
 * Runs AlertChecker against the loopback GameServer, which offers alert version 7, and checks what
 * it writes to battlexy.txt. The stored line holds the fixed first field, the alert version, the
 * shown value, the alert text and ten repeated fields. Each test waits on the task, so its
 * assertions see the finished writes.
 */
package com.galvozo.spanishcivilwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlertCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GameServer server;

    @Before
    public void start() throws Exception {
        // The fields are static and outlive a test, so each test starts from no known alert
        // version.
        AlertSettings.version = 0;
        AlertSettings.shown = 0;
        AlertSettings.text = "";
        // A fresh server per test, so its request list starts empty.
        server = GameServer.start();
        server.alertVersion = "7";
        server.alertText = "Rally at Teruel";
    }

    @After
    public void stop() {
        server.stop();
    }

    private String battleFile() throws Exception {
        return new String(Files.readAllBytes(context.getFileStreamPath("battlexy.txt").toPath()));
    }

    @Test
    public void newAlertIsStored() throws Exception {
        // A newer server version resets the stored shown value to 0, even though it was 1 in
        // memory.
        AlertSettings.shown = 1;
        new AlertChecker().execute(context).get();

        assertEquals("8765|7|0|Rally at Teruel|87|87|87|87|87|87|87|87|87|87|", battleFile());
    }

    @Test
    public void knownVersionKeepsStoredText() throws Exception {
        // The version equals the server's, so the text is not fetched again and the stored text
        // and shown value are kept.
        AlertSettings.version = 7;
        AlertSettings.shown = 1;
        AlertSettings.text = "Hold the line";
        new AlertChecker().execute(context).get();

        assertFalse(server.requests.contains("/versions/alert-text.txt"));
        assertTrue(battleFile().startsWith("8765|7|1|Hold the line|87|"));
    }

    @Test
    public void offlineSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the task makes no request and writes no file.
        shadowOf(cm).setActiveNetworkInfo(null);
        new AlertChecker().execute(context).get();

        assertTrue(server.requests.isEmpty());
        assertFalse(context.getFileStreamPath("battlexy.txt").exists());
    }
}
