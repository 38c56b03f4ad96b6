/*
 * Uploads stored hall-of-fame records not yet marked as sent, then rewrites the local file. When
 * the device is online, uploadHof calls loadHof to parse hof.txt into parallel arrays indexed by
 * line number. It sends each unsent record with a positive score as one substituted query string
 * and marks the record uploaded when the reply line contains "ok". If any record was marked, the
 * changed field triggers fileCleaner and then saveHof, which writes back only the records that
 * pass its score, points and gameId filter. The arrays and the changed flag are instance state
 * shared by these methods.
 */
package com.galvozo.spanishcivilwar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;

class HallOfFameSync extends AsyncTask<Context, Void, Void> {

    /**
     * Fixed number of record slots; line i of the file fills slot i.
     */
    private final int capacity = 800;
    /**
     * Lowest gameId a record may have to be written back by saveHof.
     */
    private final int threshold = 2259;
    private int[] scores = new int[capacity];
    private int[] points = new int[capacity];
    private int[] stars = new int[capacity];
    private int[] kills = new int[capacity];
    private int[] uploaded = new int[capacity];
    private int[] gameId = new int[capacity];
    private int[] medals = new int[capacity];
    private int[] playTime = new int[capacity];
    private int[] extra = new int[capacity];
    private String[] unitName = new String[capacity];
    private String[] description = new String[capacity];
    /**
     * Marks the slots filled from a file line; only these slots are parsed.
     */
    private boolean[] valid = new boolean[capacity];
    private String lastLine;

    private boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            try {
                return cm.getActiveNetworkInfo() != null && (cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Works in two passes. The first pass copies each raw line into description and flags its slot
     * valid. The second pass parses lines whose record type is 1003 into the typed arrays and
     * overwrites description with the parsed field. Lines of any other type keep the raw line in
     * description and a score of 0, so uploadHof skips them and saveHof drops them.
     */
    private void loadHof(Context context) {
        FileInputStream in = null;
        int lineNumber = 0;
        try {
            in = context.openFileInput("hof.txt");
            if (null != in) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in), 120000);

                lineNumber = 0;
                while ((lastLine = reader.readLine()) != null) {
                    description[lineNumber] = lastLine;
                    valid[lineNumber] = true;
                    lineNumber++;
                }
            }
        } catch (IOException e) {
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                }
        }

        // Each line is a '|'-separated record; the type and last delimiter carry over between lines
        String line;
        int delim1 = 0;
        int delim2 = 0;
        int type = -1;

        // lineNumber is the count of lines read. It stays 0 if opening the file fails, and then no
        // parsing happens.
        for (int i = 0; i < lineNumber; i++) {
            if (valid[i]) {
                // Lines start with '|', so indexOf returns 0 and delim1 becomes 1. For
                // "|1003|50|..." delim2 is 5 and type parses "1003".
                delim1 = 1 + description[i].indexOf("|", 0);
                if (delim1 < description[i].length()) {
                    delim2 = description[i].indexOf("|", delim1);
                    type = Integer.parseInt(description[i].substring(delim1, delim2));
                }

                if (type == 1003) {
                    line = description[i];
                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        scores[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        points[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        stars[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    // The field after stars is skipped unread; saveHof always writes 0 there.
                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        kills[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        uploaded[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        gameId[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        medals[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        playTime[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));

                    // This is a second skipped field, where saveHof writes 1 just before the unit
                    // name.
                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        unitName[i] = line.substring(delim1 + 1, delim2);

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        description[i] = line.substring(delim1 + 1, delim2);

                    delim1 = delim2;
                    delim2 = line.indexOf("|", delim1 + 1);
                    if (delim2 > 0)
                        extra[i] = Integer.parseInt(line.substring(delim1 + 1, delim2));
                }

            }
        }
    }

    /**
     * Rewrites hof.txt using the same layout loadHof parses, including the two constant fields it
     * skips. A record is kept only if scores is above 22, points is above 99 and gameId is at
     * least threshold. For example, scores 30, points 150 and gameId 2300 is kept, while the same
     * record with points 99 is dropped.
     */
    private void saveHof(Context context) {
        OutputStreamWriter out = null;

        try {
            out = new OutputStreamWriter(context.openFileOutput("hof.txt", Context.MODE_PRIVATE));

            StringBuilder builder = new StringBuilder();
            // Checks every slot, not just the loaded ones. Unused slots have scores 0 and fail the
            // filter.
            for (int i = 0; i < capacity; i++) {
                if (scores[i] > 22 && gameId[i] >= threshold && points[i] > 99) {
                    // Raises stars below 10 up to 10, both in memory and in the written line.
                    if (stars[i] < 10)
                        stars[i] = 10;

                    builder.append("|1003|" + scores[i] + "|" + points[i] + "|" + stars[i] + "|0|" + kills[i] + "|" + uploaded[i] + "|" + gameId[i] + "|" + medals[i] + "|" + playTime[i] + "|1|" + unitName[i] + "|" + description[i] + "|" + extra[i] + "|\n");
                }
            }

            out.write(builder.toString());
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

   // Substitution cipher: digits are mirrored, letters are mirrored across the alphabet with case swapped
   String encrypt(String normal) {
        StringBuilder encrypted = new StringBuilder();

        String next, encryptedSub = "0";

        int index = 0;
        // Maps one character at a time; for "0000080036" the loop yields "9999919963".
        while (index < normal.length()) {
            next = normal.substring(index, index + 1);
            switch (next) {
                case "0":
                    encryptedSub = "9";
                    break;
                case "1":
                    encryptedSub = "8";
                    break;
                case "2":
                    encryptedSub = "7";
                    break;
                case "3":
                    encryptedSub = "6";
                    break;
                case "4":
                    encryptedSub = "5";
                    break;
                case "5":
                    encryptedSub = "4";
                    break;
                case "6":
                    encryptedSub = "3";
                    break;
                case "7":
                    encryptedSub = "2";
                    break;
                case "8":
                    encryptedSub = "1";
                    break;
                case "9":
                    encryptedSub = "0";
                    break;
                case "A":
                    encryptedSub = "z";
                    break;
                case "B":
                    encryptedSub = "y";
                    break;
                case "C":
                    encryptedSub = "x";
                    break;
                case "D":
                    encryptedSub = "w";
                    break;
                case "E":
                    encryptedSub = "v";
                    break;
                case "F":
                    encryptedSub = "u";
                    break;
                case "G":
                    encryptedSub = "t";
                    break;
                case "H":
                    encryptedSub = "s";
                    break;
                case "I":
                    encryptedSub = "r";
                    break;
                case "J":
                    encryptedSub = "q";
                    break;
                case "K":
                    encryptedSub = "p";
                    break;
                case "L":
                    encryptedSub = "o";
                    break;
                case "M":
                    encryptedSub = "n";
                    break;
                case "N":
                    encryptedSub = "m";
                    break;
                case "O":
                    encryptedSub = "l";
                    break;
                case "P":
                    encryptedSub = "k";
                    break;
                case "Q":
                    encryptedSub = "j";
                    break;
                case "R":
                    encryptedSub = "i";
                    break;
                case "S":
                    encryptedSub = "h";
                    break;
                case "T":
                    encryptedSub = "g";
                    break;
                case "U":
                    encryptedSub = "f";
                    break;
                case "V":
                    encryptedSub = "e";
                    break;
                case "W":
                    encryptedSub = "d";
                    break;
                case "X":
                    encryptedSub = "c";
                    break;
                case "Y":
                    encryptedSub = "b";
                    break;
                case "Z":
                    encryptedSub = "a";
                    break;
                case "a":
                    encryptedSub = "Z";
                    break;
                case "b":
                    encryptedSub = "Y";
                    break;
                case "c":
                    encryptedSub = "X";
                    break;
                case "d":
                    encryptedSub = "W";
                    break;
                case "e":
                    encryptedSub = "V";
                    break;
                case "f":
                    encryptedSub = "U";
                    break;
                case "g":
                    encryptedSub = "T";
                    break;
                case "h":
                    encryptedSub = "S";
                    break;
                case "i":
                    encryptedSub = "R";
                    break;
                case "j":
                    encryptedSub = "Q";
                    break;
                case "k":
                    encryptedSub = "P";
                    break;
                case "l":
                    encryptedSub = "O";
                    break;
                case "m":
                    encryptedSub = "N";
                    break;
                case "n":
                    encryptedSub = "M";
                    break;
                case "o":
                    encryptedSub = "L";
                    break;
                case "p":
                    encryptedSub = "K";
                    break;
                case "q":
                    encryptedSub = "J";
                    break;
                case "r":
                    encryptedSub = "I";
                    break;
                case "s":
                    encryptedSub = "H";
                    break;
                case "t":
                    encryptedSub = "G";
                    break;
                case "u":
                    encryptedSub = "F";
                    break;
                case "v":
                    encryptedSub = "E";
                    break;
                case "w":
                    encryptedSub = "D";
                    break;
                case "x":
                    encryptedSub = "C";
                    break;
                case "y":
                    encryptedSub = "B";
                    break;
                case "z":
                    encryptedSub = "A";
                    break;
                // Any other character, such as '%', '+' or '.', passes through unchanged. The hex
                // digits inside URL escapes are still swapped, so "%2C" becomes "%7x".
                default:
                    encryptedSub = next;
                    break;
            }

            encrypted.append(encryptedSub);
            index++;
        }

        return encrypted.toString();
    }

    // Left-pads the number with zeros to ten digits
    String padNumber(long number) {
        // For 42 this gives "0000000042". Strings already ten or more characters long come back
        // unchanged.
        String numberStr = "" + number;
        // Ten passes are enough, because the shortest string, "0", needs nine zeros.
        for (int i = 0; i < 10; i++) {
            if (numberStr.length() < 10)
                numberStr = "0" + numberStr;
        }
        return numberStr;
    }

    protected Void uploadHof(Context... params) {
        if (isOnline(params[0])) {
            loadHof(params[0]);

            for (int i = 0; i < capacity; i++) {
                // Sends only slots with a positive score that are not yet marked. Unused slots
                // keep score 0 from the constructor.
                if (scores[i] > 0 && uploaded[i] == 0) {
                    try {
                        // The description is URL-encoded as UTF-8 before it joins the string
                        // passed to encrypt.
                        String encoded = URLEncoder.encode(description[i], "utf-8");
                        // The plaintext is a ten-digit check value, then eight ten-digit fields,
                        // then the URL-encoded unit name and description, all passed through
                        // encrypt. For example, points 150 and scores 30 give (180 % 101 + 1) *
                        // 1000 + 36 = 80036, padded to "0000080036".
                        URL url = new URL("https://game-server.example/HOF/hof_update.php?Encryption=" + encrypt(padNumber(((points[i] + scores[i]) % 101 + 1) * 1000 + 36) + padNumber(points[i]) + padNumber(scores[i]) + padNumber(stars[i]) + padNumber(kills[i]) + padNumber(playTime[i]) + padNumber(medals[i]) + padNumber(gameId[i]) + padNumber(1234567890L) + URLEncoder.encode(unitName[i], "utf-8") + encoded));

                        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()), 1000)) {
                            String inputLine = in.readLine();
                            // A reply line without "ok" leaves uploaded at 0. A null line throws,
                            // and the catch below swallows it, so the record stays eligible on the
                            // next run.
                            if (inputLine.contains("ok")) {
                                uploaded[i] = 1;
                                changed = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // fileCleaner runs on hof.txt before saveHof rewrites it. If no upload succeeded,
            // neither runs and the file stays as it was.
            if (changed) {
                fileCleaner.clean(params[0], "hof.txt");
            }

            if (changed) {
                saveHof(params[0]);
            }
        }
        return null;
    }

   /**
    * Set by any successful upload in uploadHof. Field initializers run before the constructor
    * body, wherever they sit in the class.
    */
   private boolean changed = false;

    /**
     * Resets every slot to zeros, "---" strings and invalid. Fields that loadHof does not reach on
     * a loaded line keep these values.
     */
    public HallOfFameSync() {
        for (int i = 0; i < capacity; i++) {
            scores[i] = 0;
            points[i] = 0;
            stars[i] = 0;
            kills[i] = 0;
            uploaded[i] = 0;
            gameId[i] = 0;
            medals[i] = 0;
            playTime[i] = 0;
            extra[i] = 0;
            unitName[i] = "---";
            description[i] = "---";
            valid[i] = false;
        }
    }

   private FileCleaner fileCleaner = new FileCleaner();

    @Override
    protected Void doInBackground(Context... params) {
        // params[0] must be a Context; uploadHof uses it to check connectivity and to read and
        // write files.
        return uploadHof(params);
    }

}
