/*
 * Feeds HallOfFameSync a three-record hof.txt and checks what reaches the loopback GameServer and
 * what is written back. The field after 5 in each record is 0 until the record is uploaded and 1
 * afterwards. Each upload is one mirrored, padded Encryption value. The rewritten file drops
 * records whose game id falls below the keep threshold.
 */
package com.galvozo.spanishcivilwar;

import static org.junit.Assert.assertEquals;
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

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameSyncTest {
    private static final String NEW_RECORD = "|1003|30|150|12|0|5|0|2300|3|400|1|Brigade|Ebro 1938|0|\n";
    private static final String SENT_RECORD = "|1003|40|200|10|0|2|1|2400|1|100|1|Column|Teruel|0|\n";
    // Uploaded, but its game id is below the keep rule's threshold
    private static final String OLD_RECORD = "|1003|50|300|10|0|2|1|100|1|100|1|Old|Madrid|0|\n";
    private static final String HOF = NEW_RECORD + SENT_RECORD + OLD_RECORD;

    private final Context context = RuntimeEnvironment.getApplication();
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = GameServer.start();
        writeHof(HOF);
    }

    private void writeHof(String text) throws Exception {
        try (FileOutputStream out = context.openFileOutput("hof.txt", Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private String hofFile() throws Exception {
        return new String(Files.readAllBytes(context.getFileStreamPath("hof.txt").toPath()));
    }

    @Test
    public void newRecordIsUploadedAndMarked() throws Exception {
        // get() blocks until the task has uploaded and rewritten the file.
        new HallOfFameSync().execute(context).get();

        // ((150 + 30) % 101 + 1) * 1000 + 36, points, score, stars, kills, play time, medals, game id,
        // 1234567890, unit name and "Ebro+1938", each digit and letter mirrored
        assertEquals(Collections.singletonList("9999919963" + "9999999849" + "9999999969" + "9999999987"
                + "9999999994" + "9999999599" + "9999999996" + "9999997699" + "8765432109"
                + "yIRTZWV" + "vYIL+8061"), server.encryptions);
        // Only the new record is sent. It comes back marked as sent, the already sent record
        // stays, and the old one is dropped.
        assertEquals(NEW_RECORD.replace("|5|0|2300|", "|5|1|2300|") + SENT_RECORD, hofFile());
    }

    @Test
    public void unitNameWithSpaceIsUploaded() throws Exception {
        // A space in the unit name goes out as +, and X and V mirror to c and e.
        writeHof(NEW_RECORD.replace("|Brigade|", "|XV Brigade|"));
        new HallOfFameSync().execute(context).get();

        assertTrue(server.encryptions.get(0).endsWith("ce+yIRTZWV" + "vYIL+8061"));
        assertTrue(hofFile().contains("|5|1|2300|"));
    }

    @Test
    public void offlineSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, no request is made and hof.txt stays byte for byte as written.
        new HallOfFameSync().execute(context).get();

        assertTrue(server.requests.isEmpty());
        assertEquals(HOF, hofFile());
    }

    @Test
    public void cipherAndPadding() {
        HallOfFameSync sync = new HallOfFameSync();
        // Digits mirror 0 to 9, letters mirror and swap case, a to Z and Z to a, and + and % pass
        // unchanged.
        assertEquals("90ZAza+%", sync.encrypt("09azAZ+%"));
        // Numbers are left-padded with zeros to ten digits.
        assertEquals("0000000042", sync.padNumber(42));
    }
}
