/*
 * Checks how GameSettings round-trips the level and settings through settings.txt, a line that
 * starts with format 1002 and then the level. A missing or other-format file loads as level 143
 * with defaults. Unreadable fields keep their in-memory values, and out-of-range values are
 * corrected and rewritten on the next save.
 */
package com.galvozo.spanishcivilwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GameSettings settings = new GameSettings();

    @Before
    public void reset() {
        // Statics persist across tests; clearing loaded makes the next loadSettings read the file
        // again, and 100 is settingCharlie's in-range baseline.
        AlertSettings.loaded = false;
        AlertSettings.pendingChanges = 0;
        GameSettings.settingAlpha = 0;
        GameSettings.settingCharlie = 100;
    }

    private File file() {
        return context.getFileStreamPath("settings.txt");
    }

    private String read() throws Exception {
        return new String(Files.readAllBytes(file().toPath()));
    }

    private void write(String text) throws Exception {
        try (FileOutputStream out = context.openFileOutput("settings.txt", Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    // Saves the baseline settings with settingAlpha changed, then forgets them in memory
    private void saveChanged(int level) {
        GameSettings.settingAlpha = 1;
        // A pending change alone writes nothing while settings are at baseline, so both are set
        // here.
        AlertSettings.pendingChanges = 1;
        settings.saveSettings(context, level);
        reset();
    }

    @Test
    public void savedSettingsAndLevelComeBack() {
        saveChanged(200);
        assertTrue(file().exists());

        assertEquals(200, settings.loadSettings(context));
        assertEquals(1, GameSettings.settingAlpha);
        assertEquals(0, AlertSettings.pendingChanges);
    }

    @Test
    public void loadRules() throws Exception {
        assertEquals("no file", 143, settings.loadSettings(context));
        assertEquals(0, GameSettings.settingAlpha);
        assertEquals(0, AlertSettings.pendingChanges);

        saveChanged(40);
        // A saved level of 40 comes back as 56.
        assertEquals("low level", 56, settings.loadSettings(context));

        reset();
        // Changing the leading format number from 1002 to 1001 makes the loader ignore the file
        // and keep defaults.
        write(read().replaceFirst("^1002\\|", "1001|"));
        assertEquals("other format", 143, settings.loadSettings(context));
        assertEquals(0, GameSettings.settingAlpha);

        reset();
        saveChanged(77);
        assertEquals(77, settings.loadSettings(context));
        // With loaded still true from the previous call, loadSettings skips the deleted file,
        // returns 77 again and leaves settingAlpha at 5.
        file().delete();
        GameSettings.settingAlpha = 5;
        assertEquals("second call", 77, settings.loadSettings(context));
        assertEquals(5, GameSettings.settingAlpha);
    }

    /**
     * Returns the prefix of line up to and including its count-th bar: "a|b|c" with count 2 gives
     * end 2, then 4, so "a|b|". With fewer bars, indexOf yields -1, end resets to 0 and the search
     * starts over.
     */
    private static String firstFields(String line, int count) {
        int end = 0;
        for (int i = 0; i < count; i++) {
            end = line.indexOf('|', end) + 1;
        }
        return line.substring(0, end);
    }

    @Test
    public void damagedLineKeepsTheSettingsItCannotRead() throws Exception {
        saveChanged(90);
        String stored = read();

        // ends after settingLowSierraDefault, the last field read without a guard
        write(firstFields(stored, 82));
        // Truncation right after that field still restores the level and clears pending changes.
        assertEquals(90, settings.loadSettings(context));
        assertEquals(0, AlertSettings.pendingChanges);

        // ends before the first 87 slot, which settingLowIndia follows
        reset();
        write(firstFields(stored, 6));
        assertEquals(90, settings.loadSettings(context));
        assertEquals(5, GameSettings.settingLowIndia);

        reset();
        // An empty third field, which is 1 in the saved line, still leaves the level readable.
        write(stored.replaceFirst("^1002\\|90\\|1\\|", "1002|90||"));
        assertEquals("empty field", 90, settings.loadSettings(context));
    }

    @Test
    public void outOfRangeValueIsCorrectedAndRewritten() throws Exception {
        GameSettings.settingCharlie = 250;
        saveChanged(90);
        String stored = read();
        assertTrue(stored.contains("|250|87|"));

        // Loading replaces the out-of-range 250 with 100 and raises pendingChanges, so the
        // correction gets saved.
        assertEquals(90, settings.loadSettings(context));
        assertEquals(100, GameSettings.settingCharlie);
        assertEquals(1, AlertSettings.pendingChanges);

        settings.saveSettings(context, 90);
        // The rewrite differs from the first file only in that field, and saving clears the
        // pending count.
        assertEquals(stored.replace("|250|87|", "|100|87|"), read());
        assertEquals(0, AlertSettings.pendingChanges);
    }

    @Test
    public void saveWritesNothingWithoutPendingChangesOrChangedSetting() {
        GameSettings.settingAlpha = 1;
        settings.saveSettings(context, 150);
        assertFalse(file().exists());

        GameSettings.settingAlpha = 0;
        AlertSettings.pendingChanges = 1;
        settings.saveSettings(context, 150);
        // Settings are at baseline, so no file is written and the pending count is left as it was.
        assertFalse(file().exists());
        assertEquals(1, AlertSettings.pendingChanges);
    }
}
