/*
 * Runs on a background thread to bring a server-side alert message into AlertSettings and store it
 * on the device. When the device is online, checkAlert first reads a version number from the
 * server. Only if that number differs from AlertSettings.version does it download the alert text,
 * adopt the new version and reset the shown value to 0. In every online run, saveBattleFile then
 * writes the version, shown value and text into a private file.
 */
package com.galvozo.spanishcivilwar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

class AlertChecker extends AsyncTask< Context, Void, Void> {
    private int remoteVersion = 0;
    private final FileCleaner fileCleaner = new FileCleaner();

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected. A missing ConnectivityManager or any exception gives false.
     */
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

    private void saveBattleFile(Context context) {
        fileCleaner.clean(context, "battlexy.txt");

        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(context.openFileOutput("battlexy.txt", Context.MODE_PRIVATE));

            // For version 3, shown 0 and an empty text, this builds "8765|3|0||87|...", and the
            // replace below turns it into "8765|3|0|0|87|...".
            String line = "8765|" + AlertSettings.version + "|" + AlertSettings.shown + "|" + AlertSettings.text + "|87|87|87|87|87|87|87|87|87|87|";

            // Empty fields are written as 0
            line = line.replace("||", "|0|");
            out.write(line);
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

    protected Void checkAlert(Context... params) {
        // When offline, the method returns before touching AlertSettings or the file.
        if (!isOnline(params[0])) {
            return null;
        }

        try {
            URL url = new URL("https://game-server.example/versions/alert-version.txt");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()), 6)) {
                remoteVersion = Integer.parseInt(in.readLine());
            }
        } catch (Exception e) {
            // If the version read fails, the local version is used, so the comparison below
            // matches and no text is downloaded.
            remoteVersion = AlertSettings.version;
        }

        if (remoteVersion != AlertSettings.version)
        {
            try {
                URL url = new URL("https://game-server.example/versions/alert-text.txt");
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()), 3000)) {
                    AlertSettings.text = in.readLine();
                }
                // The version and shown value change only after the text line was read. A failed
                // text download keeps the old version, so the download is tried again on a later
                // run.
                AlertSettings.version = remoteVersion;
                AlertSettings.shown = 0;
            }
            catch (Exception e) {
            }
        }

        saveBattleFile(params[0]);
        return null;
    }

    @Override
    protected Void doInBackground(Context... params) {
        return checkAlert(params);
    }
}
