/*
 * Keeps a fixed set of public static integer settings, plus one level number, in settings.txt in
 * the app's private files, stored as a single line of pipe-terminated integers. loadSettings fills
 * the statics from that line by position, repairs out-of-range values and caches the level in
 * AlertSettings; saveSettings writes the same positions back in the same order. The two methods
 * share three AlertSettings fields: loaded and cachedLevel make loading happen once per process,
 * and pendingChanges, raised by most repairs during loading, must be at least 1 before a save
 * writes anything. The write order in saveSettings and the read order in loadSettings must stay
 * identical, because nothing in the line names its fields.
 */
package com.galvozo.spanishcivilwar;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * All settings are static, so every GameSettings instance reads and writes the same values; an
 * instance adds only the format number and the FileCleaner used before the file is rewritten. The
 * values fall into four groups by name. In the stored line they are interleaved in a fixed order
 * that does not follow the declaration order here, so look up a field's position in the write at
 * the end of saveSettings rather than inferring it from this list.
 */
public class GameSettings {
    // settings
    public static int settingAlpha = 0;
    public static int settingBravo = 0;
    public static int settingCharlie = 100;
    public static int settingDelta = 1;
    public static int settingEcho = 2;
    public static int settingFoxtrot = 4;
    public static int settingGolf = 1;
    public static int settingHotel = 4;
    public static int settingIndia = 0;
    public static int settingJuliet = 900;
    public static int settingKilo = 0;
    public static int settingLima = 1;
    public static int settingMike = 1;
    public static int settingNovember = 4;
    public static int settingOscar = 0;
    public static int settingPapa = 1;
    public static int settingQuebec = 0;
    public static int settingRomeo = 1;
    /**
     * settingSierra, like settingJuliet and settingZulu, is stored and reloaded as it is, with no
     * range check, so a negative stored value such as this -1 comes back unchanged.
     */
    public static int settingSierra = -1;
    public static int settingTango = 1;
    public static int settingUniform = 1;
    public static int settingVictor = 1;
    public static int settingWhiskey = 4;
    public static int settingXray = 1;
    public static int settingYankee = 0;
    public static int settingZulu = 80;

    /**
     * All fields in this group except settingHotelDefault and settingIndiaDefault are
     * range-checked after loading. For instance, settingGolfDefault must be 0 to 25,
     * settingQuebecDefault 0 to 9, and settingEchoDefault, settingFoxtrotDefault,
     * settingKiloDefault and settingLimaDefault must be 1 or -123. An out-of-range value is
     * replaced and counted as a pending change.
     */
    public static int settingAlphaDefault = 1;
    public static int settingBravoDefault = 0;
    public static int settingCharlieDefault = 2;
    public static int settingDeltaDefault = 0;
    public static int settingEchoDefault = -123;
    public static int settingFoxtrotDefault = -123;
    public static int settingGolfDefault = 15;
    public static int settingHotelDefault = 0;
    public static int settingIndiaDefault = 0;
    public static int settingJulietDefault = 1;
    public static int settingKiloDefault = 1;
    public static int settingLimaDefault = 1;
    public static int settingMikeDefault = 1;
    public static int settingNovemberDefault = 1;
    public static int settingOscarDefault = 0;
    public static int settingPapaDefault = 1;
    public static int settingQuebecDefault = 5;
    public static int settingRomeoDefault = 0;
    public static int settingSierraDefault = 2;
    public static int settingTangoDefault = 1;
    public static int settingUniformDefault = 0;
    public static int settingVictorDefault = 3;
    public static int settingWhiskeyDefault = 2;
    public static int settingXrayDefault = 0;
    public static int settingYankeeDefault = 5;

    /**
     * After loading, only three fields of this group are range-checked: settingLowPapa and
     * settingLowQuebec must be 0 or 1, and settingLowRomeo must be 1 or -123. Each repair counts
     * as a pending change. The others are kept exactly as read, including negative values such as
     * the -2 that settingLowTango starts with.
     */
    public static int settingLowCharlie = 0;
    public static int settingLowDelta = 1;
    public static int settingLowEcho = 3;
    public static int settingLowFoxtrot = 28;
    public static int settingLowGolf = 1;
    public static int settingLowHotel = 0;
    public static int settingLowIndia = 5;
    public static int settingLowJuliet = 77;
    public static int settingLowKilo = 0;
    public static int settingLowLima = 1;
    public static int settingLowMike = 3;
    public static int settingLowNovember = 1;
    public static int settingLowOscar = 1;
    public static int settingLowPapa = 1;
    public static int settingLowQuebec = 1;
    public static int settingLowRomeo = 1;
    public static int settingLowSierra = 0;
    public static int settingLowTango = -2;
    public static int settingLowUniform = 3;
    public static int settingLowVictor = 1;
    public static int settingLowWhiskey = 1;
    public static int settingLowXray = 1;
    public static int settingLowYankee = 1;
    public static int settingLowZulu = 2;

    /**
     * After loading, settingLowVictorDefault must be -123 or 1 to 5, settingLowXrayDefault,
     * settingLowTangoDefault and settingLowKiloDefault must be 0 to 5, settingLowLimaDefault must
     * be 1 to 5, and settingLowPapaDefault must be 600 to 1400. Several others in this group must
     * be 1 or -123. A value outside its set is replaced by a fixed fallback.
     */
    public static int settingLowAlphaDefault = 0;
    public static int settingLowBravoDefault = 0;
    public static int settingLowCharlieDefault = 0;
    public static int settingLowDeltaDefault = 0;
    public static int settingLowEchoDefault = 0;
    public static int settingLowFoxtrotDefault = 255;
    public static int settingLowGolfDefault = 1;
    public static int settingLowHotelDefault = 1;
    public static int settingLowIndiaDefault = 0;
    public static int settingLowJulietDefault = -123;
    public static int settingLowKiloDefault = 3;
    public static int settingLowLimaDefault = 3;
    public static int settingLowMikeDefault = 1;
    public static int settingLowNovemberDefault = 1;
    public static int settingLowOscarDefault = 1;
    public static int settingLowPapaDefault = 800;
    public static int settingLowQuebecDefault = 0;
    public static int settingLowRomeoDefault = 1;
    public static int settingLowSierraDefault = 1;
    public static int settingLowTangoDefault = 0;
    public static int settingLowUniformDefault = 1;
    public static int settingLowVictorDefault = -123;
    public static int settingLowWhiskeyDefault = 1;
    public static int settingLowXrayDefault = 1;
    public static int settingLowYankeeDefault = 1;
    public static int settingLowZuluDefault = 0;

    /**
     * Written as the first slot of every saved line and compared on load. A line whose first slot
     * holds any other number is ignored as a whole, which leaves all settings at their current
     * values and the level at 143. Changing this number therefore makes every existing
     * settings.txt unreadable to the new code.
     */
    private final int formatVersion = 1002;
    /**
     * Used only by saveSettings, which calls clean on settings.txt just before reopening the file
     * for output.
     */
    private final FileCleaner fileCleaner = new FileCleaner();

    /**
     * Reads the single pipe-separated line of settings.txt into the static fields and returns the
     * stored level. Only the first call per process reads the file; every later call returns
     * AlertSettings.cachedLevel without touching the file or the fields.
     */
    public int loadSettings(Context c) {
        // Once loaded is set, the level comes from the cache, so a settings.txt changed later in
        // the process is not read again by this method.
        if (AlertSettings.loaded) {
            return AlertSettings.cachedLevel;
        }
        // The flag is set before the file is opened, so a call that finds no file, a different
        // format or a malformed line still marks loading as done. The level that call settles on
        // is what later calls get back.
        AlertSettings.loaded = true;

        // 143 is the level returned whenever the second slot is never parsed: no file, an empty
        // file, an empty or unparsable first or second slot, or a format number other than
        // formatVersion. It passes the final check that raises levels below 56, so it comes back
        // unchanged.
        int level = 143, recordFormat, fieldStart = 0, fieldEnd = 0;
        String line;
        FileInputStream fIn = null;
        BufferedReader bReader;

        try {
            // When settings.txt does not exist, openFileInput throws FileNotFoundException, a
            // subclass of IOException. Control then goes straight to the catch and on to the range
            // checks, which run against the initial values.
            fIn = c.openFileInput("settings.txt");

            if (fIn != null) {
                // Only the first line is read. saveSettings writes no line break, so the whole
                // stored record is that line.
                bReader = new BufferedReader(new InputStreamReader(fIn), 4000);
                line = bReader.readLine();
                // readLine returns null for an empty file, which skips all parsing and keeps the
                // level at 143.
                if (line != null) {
                    // The record must start with a non-empty slot before its first pipe. A pipe at
                    // index 0, or no pipe at all, skips parsing entirely.
                    fieldEnd = line.indexOf("|", fieldStart);
                    if (fieldEnd > 0) {
                        // A first slot that is not a plain integer, for example one with a leading
                        // space, makes parseInt throw NumberFormatException. The read ends there
                        // with no setting changed.
                        recordFormat = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                        if (recordFormat == formatVersion) {
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // This position holds the level passed to saveSettings. It comes back
                            // as the return value, not as a setting.
                            level = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // The order of assignments from here to the end must match, one for
                            // one, the order of values concatenated in saveSettings, including
                            // each constant 87 slot. Moving, adding or removing a field on only
                            // one side shifts every later value into the wrong setting, and no
                            // error is raised.
                            settingLowDelta = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // Up to the guarded section, a slot without a closing pipe gives
                            // substring -1 as its end, which throws
                            // StringIndexOutOfBoundsException. An empty slot makes parseInt throw.
                            // Either one ends the read through the catch below. Negative values
                            // such as -2 or -123 parse normally because parseInt accepts a leading
                            // minus sign.
                            settingLowEcho = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowKilo = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowFoxtrot = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            // This pipe closes a slot that saveSettings always fills with the
                            // constant 87. The slot is skipped without being parsed so the
                            // positions that follow stay aligned. Where its pipe is missing, the
                            // position moves to the end of the line, and the next field fails to
                            // read instead of being read from the line's start.
                            fieldEnd = line.indexOf("|", fieldStart);
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowIndia = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowSierra = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowWhiskeyDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingYankee = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingPapa = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowJuliet = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // This skip and the later ones sit exactly where saveSettings places
                            // each |87|, here the one written after settingLowJuliet. They must be
                            // kept even though they assign nothing, or every following field is
                            // read one slot off.
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowNovember = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingHotel = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingMike = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingJulietDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowZuluDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowCharlie = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowGolf = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowOscarDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowHotel = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowTango = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowLima = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingBravo = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingIndia = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowYankeeDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingCharlieDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowXray = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingJuliet = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowYankee = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowUniform = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowZulu = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingKilo = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingCharlie = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowWhiskey = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowMike = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingWhiskey = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingDelta = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingXray = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingNovember = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowVictor = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingZulu = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLima = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // settingOscar is parsed here only to keep later positions in step. It
                            // is set to 0 after the range checks, so the stored value has no
                            // effect once loading finishes.
                            settingOscar = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowAlphaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowBravoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingAlpha = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowCharlieDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowDeltaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingQuebec = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingHotelDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowEchoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingIndiaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingRomeo = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowFoxtrotDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingEcho = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowOscar = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingSierra = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingTango = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingDeltaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowGolfDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowHotelDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingFoxtrot = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingAlphaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingBravoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowKiloDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowPapa = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowQuebec = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowLimaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingPapaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowMikeDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowNovemberDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // This is the last skip outside the guarded part. If the line ends
                            // here, fieldStart becomes the line length and the next indexOf
                            // returns -1. The unguarded read of settingLowPapaDefault then throws
                            // and ends the read through the catch.
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowPapaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowQuebecDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowRomeoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            settingLowSierraDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            fieldStart = fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // From here on each field is read only when its terminating pipe is
                            // found, and a missing pipe moves the position to the end of the line.
                            // A line that ends early therefore leaves the remaining settings at
                            // their current values instead of cutting one short.
                            if (fieldEnd > 0) {
                                settingLowTangoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // Here fieldEnd > 0 is the same as finding a pipe, because fieldStart
                            // is already past index 0 and any pipe found lies beyond it. For a
                            // line that ends right after the pipe closing settingLowTangoDefault,
                            // settingUniform and every field after it keep their current values.
                            if (fieldEnd > 0){
                                settingUniform = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                // The guard covers only a missing pipe. An empty slot between two
                                // pipes still makes parseInt throw NumberFormatException, which
                                // ends the read for all remaining fields.
                                settingLowVictorDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingGolf = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingLowIndiaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            // The constant slot after settingLowIndiaDefault is passed over with
                            // two position updates and no parse, so a missing slot here is
                            // tolerated in the same way as a missing field.
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingLowUniformDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingLowRomeo = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingLowXrayDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingLowJulietDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingEchoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingFoxtrotDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingGolfDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingKiloDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingLimaDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingMikeDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingNovemberDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingOscarDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingQuebecDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingRomeoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingSierraDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingTangoDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingUniformDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingVictorDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingWhiskeyDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingXrayDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                settingYankeeDefault = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                            fieldStart = fieldEnd < 0 ? line.length() : fieldEnd + 1;
                            fieldEnd = line.indexOf("|", fieldStart);
                            if (fieldEnd > 0) {
                                // settingVictor is the last value read. The run of constant 87
                                // slots that saveSettings appends after it is never reached, so it
                                // only pads the line.
                                settingVictor = Integer.parseInt(line.substring(fieldStart, fieldEnd));
                            }
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException | IndexOutOfBoundsException ignored) {
            // An empty or non-numeric field, or a missing pipe before the guarded part, ends the
            // read: the fields read so far keep their new values and the rest their current ones.
        } finally {
            // Closing here releases the stream on every path, including the early exit for a wrong
            // format and the exceptions caught above. A failure while closing is ignored.
            try {
                if (fIn != null) {
                    fIn.close();
                }
            } catch (IOException ignored) {
            }
        }

        // These checks run on every first call, whether or not the file was read, so they also
        // cover values left from the initializers or from a read that stopped early. Each repair
        // that increments AlertSettings.pendingChanges lets the next saveSettings call get past
        // its first check. For example, a stored settingVictor of 7 becomes 1 and adds one to the
        // counter.
        if (settingVictor < 0 || settingVictor > 1) {
            settingVictor = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingYankeeDefault < 0 || settingYankeeDefault > 7) {
            settingYankeeDefault = 5;
            AlertSettings.pendingChanges++;
        }
        if (settingXrayDefault < 0 || settingXrayDefault > 1) {
            settingXrayDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingWhiskeyDefault < 0 || settingWhiskeyDefault > 5) {
            settingWhiskeyDefault = 2;
            AlertSettings.pendingChanges++;
        }
        if (settingVictorDefault < 0 || settingVictorDefault > 5) {
            settingVictorDefault = 3;
            AlertSettings.pendingChanges++;
        }
        if (settingUniformDefault < 0 || settingUniformDefault > 2) {
            settingUniformDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingTangoDefault < 0 || settingTangoDefault > 3) {
            settingTangoDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingSierraDefault < 0 || settingSierraDefault > 4) {
            settingSierraDefault = 2;
            AlertSettings.pendingChanges++;
        }
        if (settingRomeoDefault < 0 || settingRomeoDefault > 5) {
            settingRomeoDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingQuebecDefault < 0 || settingQuebecDefault > 9) {
            settingQuebecDefault = 5;
            AlertSettings.pendingChanges++;
        }
        // Accepted values are -123 and 1 through 5; anything else, such as 0 or 6, becomes -123.
        if (settingLowVictorDefault != -123 && settingLowVictorDefault != 1 && settingLowVictorDefault != 2 && settingLowVictorDefault != 3 && settingLowVictorDefault != 4 && settingLowVictorDefault != 5){
            settingLowVictorDefault = -123;
            AlertSettings.pendingChanges++;
        }
        // Together with the next check this keeps settingCharlie at 0 or within 2 to 100. A stored
        // -5 becomes 0 here and is not raised again, since 0 is neither 1 nor above 100. A stored
        // 1 or 150 becomes 100 in the next check.
        if (settingCharlie < 0) {
            settingCharlie = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingCharlie == 1 || settingCharlie > 100) {
            settingCharlie = 100;
            AlertSettings.pendingChanges++;
        }
        // settingPapaDefault, settingMikeDefault and settingNovemberDefault must be 0 or 1 and
        // fall back to 1. settingOscarDefault between them takes 0 to 3 and falls back to 0.
        if (settingPapaDefault < 0 || settingPapaDefault > 1) {
            settingPapaDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingOscarDefault < 0 || settingOscarDefault > 3) {
            settingOscarDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingMikeDefault < 0 || settingMikeDefault > 1) {
            settingMikeDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingNovemberDefault < 0 || settingNovemberDefault > 1) {
            settingNovemberDefault = 1;
            AlertSettings.pendingChanges++;
        }
        // Several fields from here on accept only the two values 1 and -123, but a bad value does
        // not always fall back to the same one. settingLimaDefault, settingKiloDefault and
        // settingJulietDefault fall back to 1, while settingFoxtrotDefault, settingEchoDefault and
        // settingLowJulietDefault fall back to -123.
        if (settingLimaDefault != 1 && settingLimaDefault != -123){
            settingLimaDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingKiloDefault != 1 && settingKiloDefault != -123){
            settingKiloDefault = 1;
            AlertSettings.pendingChanges++;
        }
        // A stored 26 or -1 becomes 15, while 0 and 25 themselves are kept.
        if (settingGolfDefault < 0 || settingGolfDefault > 25) {
            settingGolfDefault = 15;
            AlertSettings.pendingChanges++;
        }
        if (settingFoxtrotDefault != 1 && settingFoxtrotDefault != -123){
            settingFoxtrotDefault = -123;
            AlertSettings.pendingChanges++;
        }
        if (settingEchoDefault != 1 && settingEchoDefault != -123){
            settingEchoDefault = -123;
            AlertSettings.pendingChanges++;
        }
        // settingDeltaDefault accepts 0 and 1, not the 1 and -123 pair used by its neighbours. A
        // stored 2 or -123 becomes 0.
        if (settingDeltaDefault != 1 && settingDeltaDefault != 0){
            settingDeltaDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingCharlieDefault < 0 || settingCharlieDefault > 5) {
            settingCharlieDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowJulietDefault != 1 && settingLowJulietDefault != -123){
            settingLowJulietDefault = -123;
            AlertSettings.pendingChanges++;
        }
        // Accepted values are 0 through 5; anything else, such as -1 or 6, becomes 1.
        if (settingLowXrayDefault != 1 && settingLowXrayDefault != 2 && settingLowXrayDefault != 3 && settingLowXrayDefault != 4 && settingLowXrayDefault != 5 &&settingLowXrayDefault !=0){
            settingLowXrayDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingJulietDefault != 1 && settingJulietDefault != -123){
            settingJulietDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowRomeo != 1 && settingLowRomeo != -123) {
            settingLowRomeo = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowUniformDefault != 1 && settingLowUniformDefault != -123){
            settingLowUniformDefault = 1;
            AlertSettings.pendingChanges++;
        }
        // Unlike the checks around it, this repair leaves pendingChanges unchanged, and so do the
        // checks on settingLowPapaDefault and settingLowQuebecDefault further down. A repair to
        // any of these three does not by itself let saveSettings write.
        if (settingLowIndiaDefault != 0 && settingLowIndiaDefault != 1) {
            settingLowIndiaDefault = 0;
        }
        if (settingGolf != -123 && settingGolf != 1){
            settingGolf = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingUniform != -123 && settingUniform != 1){
            settingUniform = 1;
            AlertSettings.pendingChanges++;
        }
        // This check applies to settingLowTangoDefault only. The separate field settingLowTango
        // starts at -2 and is never range-checked.
        if (settingLowTangoDefault < 0 || settingLowTangoDefault > 5) {
            settingLowTangoDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingLowRomeoDefault != 1 && settingLowRomeoDefault != -123){
            settingLowRomeoDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowSierraDefault != 1 && settingLowSierraDefault != -123){
            settingLowSierraDefault = 1;
            AlertSettings.pendingChanges++;
        }
        // A stored 599 or 1401 becomes 800, while 600 and 1400 themselves are kept.
        if (settingLowPapaDefault < 600 || settingLowPapaDefault > 1400) {
            settingLowPapaDefault = 800;
        }
        if (settingLowQuebecDefault < 0 || settingLowQuebecDefault > 1) {
            settingLowQuebecDefault = 0;
        }
        if (settingLowOscarDefault != -123 && settingLowOscarDefault != 1){
            settingLowOscarDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowMikeDefault != -123 && settingLowMikeDefault != 1){
            settingLowMikeDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowNovemberDefault != -123 && settingLowNovemberDefault != 1){
            settingLowNovemberDefault = 1;
            AlertSettings.pendingChanges++;
        }
        // settingLowLimaDefault starts its range at 1, while settingLowKiloDefault below starts at
        // 0. A stored 0 is therefore replaced by 3 here but kept there.
        if (settingLowLimaDefault < 1 || settingLowLimaDefault > 5) {
            settingLowLimaDefault = 3;
            AlertSettings.pendingChanges++;
        }
        // settingLowPapa and settingLowQuebec both fall back to 1 when outside 0 to 1, while
        // settingLowQuebecDefault above falls back to 0.
        if (settingLowPapa < 0 || settingLowPapa > 1) {
            settingLowPapa = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowQuebec < 0 || settingLowQuebec > 1) {
            settingLowQuebec = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowKiloDefault < 0 || settingLowKiloDefault > 5) {
            settingLowKiloDefault = 3;
            AlertSettings.pendingChanges++;
        }
        if (settingBravoDefault < 0 || settingBravoDefault > 1) {
            settingBravoDefault = 0;
            AlertSettings.pendingChanges++;
        }
        if (settingAlphaDefault < 0 || settingAlphaDefault > 1) {
            settingAlphaDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingFoxtrot < 0 || settingFoxtrot > 5) {
            settingFoxtrot = 4;
            AlertSettings.pendingChanges++;
        }
        if (settingLowGolfDefault != 1 && settingLowGolfDefault != -123){
            settingLowGolfDefault = 1;
            AlertSettings.pendingChanges++;
        }
        if (settingLowHotelDefault != 1 && settingLowHotelDefault != -123){
            settingLowHotelDefault = 1;
            AlertSettings.pendingChanges++;
        }

        // the stored level is never returned below 56
        if (level < 56) {
            // A stored level of 40 comes back as 56. Levels of 56 and above, including the
            // fallback 143, are returned as read.
            level = 56;
        }

        // settingOscar always starts at 0 after loading
        settingOscar = 0;

        // In this class the cache is written only here, and saveSettings does not update it. A
        // later call in the same process therefore returns the level loaded the first time, not a
        // level saved since.
        AlertSettings.cachedLevel = level;
        return level;
    }

    /**
     * Writes every setting, with the level in the second slot, as one pipe-separated line to
     * settings.txt. It does nothing unless pendingChanges is at least 1 and at least one field
     * differs from the baseline listed below.
     */
    public void saveSettings(Context c, int level) {
        OutputStreamWriter oWriter = null;
        // The counter is raised by the range repairs in loadSettings and reset to 0 at the end of
        // a save. With no pending change the method returns before comparing any value, so a
        // change made to the fields without raising the counter is not written.
        if (AlertSettings.pendingChanges < 1) {
            return;
        }

        // nothing is written while every setting still has its default value
        if (settingVictor != 1 ||
                settingYankeeDefault != 5 ||
                settingXrayDefault != 0 ||
                settingWhiskeyDefault != 2 ||
                settingVictorDefault != 3 ||
                settingUniformDefault != 0 ||
                settingTangoDefault != 1 ||
                settingSierraDefault != 2 ||
                settingRomeoDefault != 0 ||
                settingQuebecDefault != 5 ||
                settingPapaDefault != 1 ||
                settingLowCharlie != 0 ||
                settingOscarDefault != 0 ||
                settingMikeDefault != 1 ||
                settingNovemberDefault != 1 ||
                settingLowDelta != 1 ||
                settingLowEcho != 3 ||
                settingLowFoxtrot != 28 ||
                settingLowGolf != 1 ||
                settingLowHotel != 0 ||
                settingLowIndia != 5 ||
                settingLowJuliet != 77 ||
                settingLowKilo != 0 ||
                settingLowLima != 1 ||
                settingLowMike != 3 ||
                settingLowNovember != 1 ||
                settingHotelDefault != 0 ||
                settingLowOscar != 1 ||
                settingLowPapa != 1 ||
                settingLowQuebec != 1 ||
                settingLowVictorDefault != -123 ||
                settingLowRomeo != 1 ||
                settingLowSierra != 0 ||
                settingLowWhiskeyDefault != 1 ||
                settingLowTango != -2 ||
                settingLowUniform != 3 ||
                settingLowVictor != 1 ||
                settingLowWhiskey != 1 ||
                settingLowXray != 1 ||
                settingLowYankee != 1 ||
                settingLowZulu != 2 ||
                settingAlpha != 0 ||
                settingBravo != 0 ||
                settingCharlie != 100 ||
                settingDelta != 1 ||
                settingEcho != 2 ||
                settingIndiaDefault != 0 ||
                settingFoxtrot != 4 ||
                settingGolf != 1 ||
                settingLowXrayDefault != 1 ||
                settingHotel != 4 ||
                settingIndia != 0 ||
                settingLowYankeeDefault != 1 ||
                settingJuliet != 900 ||
                settingKilo != 0 ||
                settingLima != 1 ||
                settingMike != 1 ||
                settingNovember != 4 ||
                settingOscar != 0 ||
                settingPapa != 1 ||
                settingQuebec != 0 ||
                settingRomeo != 1 ||
                settingSierra != -1 ||
                settingTango != 1 ||
                settingUniform != 1 ||
                settingLowZuluDefault != 0 ||
                settingWhiskey != 4 ||
                settingXray != 1 ||
                settingYankee != 0 ||
                settingZulu != 80 ||
                settingLowAlphaDefault != 0 ||
                settingLowBravoDefault != 0 ||
                settingLowCharlieDefault != 0 ||
                settingLowDeltaDefault != 0 ||
                settingLowEchoDefault != 0 ||
                settingLowFoxtrotDefault != 255 ||
                settingLowGolfDefault != 1 ||
                settingLowHotelDefault != 1 ||
                settingLowIndiaDefault != 0 ||
                settingJulietDefault != 1 ||
                settingLowJulietDefault != -123 ||
                settingAlphaDefault != 1 ||
                settingBravoDefault != 0 ||
                settingLowKiloDefault != 3 ||
                settingLowLimaDefault != 3 ||
                settingLowMikeDefault != 1 ||
                settingLowNovemberDefault != 1 ||
                settingLowOscarDefault != 1 ||
                settingLowPapaDefault != 800 ||
                settingLowQuebecDefault != 0 ||
                settingLowRomeoDefault != 1 ||
                settingLowSierraDefault != 1 ||
                settingLowTangoDefault != 0 ||
                settingLowUniformDefault != 1 ||
                settingCharlieDefault != 2 ||
                settingDeltaDefault != 0 ||
                settingEchoDefault != -123 ||
                settingFoxtrotDefault != -123 ||
                settingGolfDefault != 15 ||
                settingKiloDefault != 1 ||
                settingLimaDefault != 1) {
            // clean is called only on the path that goes on to write, right before the file is
            // reopened for output. When every compared value matches the listed baseline, neither
            // clean nor the write happens.
            fileCleaner.clean(c, "settings.txt");
        } else {
            // Returning here leaves pendingChanges as it was, so the next call compares the values
            // again instead of stopping at the counter check.
            return;
        }

        try {
            // MODE_PRIVATE without MODE_APPEND opens the file for replacement, so the new line
            // takes the place of any previous content instead of being added after it.
            oWriter = new OutputStreamWriter(c.openFileOutput("settings.txt", Context.MODE_PRIVATE));
            // The slots are formatVersion, the level argument, and then the settings in exactly
            // the order loadSettings reads them, with a constant 87 in each slot the loader skips.
            // Every value, including the last setting, settingVictor, is followed by a pipe, which
            // the guarded reads in loadSettings need in order to pick it up. No line break is
            // written, so the record is the file's only line.
            oWriter.write(formatVersion + "|" + level + "|" + settingLowDelta + "|" + settingLowEcho + "|" + settingLowKilo + "|" + settingLowFoxtrot + "|87|" + settingLowIndia + "|" + settingLowSierra + "|" + settingLowWhiskeyDefault + "|" + settingYankee + "|" + settingPapa + "|" + settingLowJuliet + "|87|" + settingLowNovember + "|" + settingHotel + "|" + settingMike + "|" + settingJulietDefault + "|" + settingLowZuluDefault + "|" + settingLowCharlie + "|" + settingLowGolf + "|" + settingLowOscarDefault + "|" + settingLowHotel + "|" + settingLowTango + "|" + settingLowLima + "|" + settingBravo + "|" + settingIndia + "|" + settingLowYankeeDefault + "|" + settingCharlieDefault + "|" + settingLowXray + "|87|" + settingJuliet + "|" + settingLowYankee + "|" + settingLowUniform + "|" + settingLowZulu + "|" + settingKilo + "|" + settingCharlie + "|87|" + settingLowWhiskey + "|" + settingLowMike + "|" + settingWhiskey + "|" + settingDelta + "|" + settingXray + "|" + settingNovember + "|" + settingLowVictor + "|" + settingZulu + "|" + settingLima + "|" + settingOscar + "|87|" + settingLowAlphaDefault + "|" + settingLowBravoDefault + "|" + settingAlpha + "|" + settingLowCharlieDefault + "|" + settingLowDeltaDefault + "|" + settingQuebec + "|" + settingHotelDefault + "|" + settingLowEchoDefault + "|" + settingIndiaDefault + "|" + settingRomeo + "|" + settingLowFoxtrotDefault + "|" + settingEcho + "|" + settingLowOscar + "|" + settingSierra + "|" + settingTango + "|" + settingDeltaDefault + "|" + settingLowGolfDefault + "|" + settingLowHotelDefault + "|" + settingFoxtrot + "|" + settingAlphaDefault + "|" + settingBravoDefault + "|" + settingLowKiloDefault + "|" + settingLowPapa + "|" + settingLowQuebec + "|" + settingLowLimaDefault + "|" + settingPapaDefault + "|" + settingLowMikeDefault + "|" + settingLowNovemberDefault + "|87|" + settingLowPapaDefault + "|" + settingLowQuebecDefault + "|" + settingLowRomeoDefault + "|" + settingLowSierraDefault + "|" + settingLowTangoDefault + "|" + settingUniform + "|" + settingLowVictorDefault + "|" + settingGolf + "|" + settingLowIndiaDefault + "|87|" + settingLowUniformDefault + "|" + settingLowRomeo + "|" + settingLowXrayDefault + "|" + settingLowJulietDefault + "|" + settingEchoDefault + "|" + settingFoxtrotDefault + "|" + settingGolfDefault + "|" + settingKiloDefault + "|" + settingLimaDefault + "|" + settingMikeDefault + "|" + settingNovemberDefault + "|" + settingOscarDefault + "|" + settingQuebecDefault + "|" + settingRomeoDefault + "|" + settingSierraDefault + "|" + settingTangoDefault + "|" + settingUniformDefault + "|" + settingVictorDefault + "|" + settingWhiskeyDefault + "|" + settingXrayDefault + "|" + settingYankeeDefault + "|" + settingVictor + "|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|87|");

        } catch (IOException ignored) {

        } finally {
            // Flushing before closing pushes any characters still buffered in the
            // OutputStreamWriter into the file. If openFileOutput failed, oWriter is still null
            // and there is nothing to close.
            if (oWriter != null) {
                try {
                    oWriter.flush();
                    oWriter.close();
                } catch (IOException ignored) {
                }
            }
        }
        // This line is reached whether or not the write succeeded, because an IOException from
        // writing is swallowed above. A failed write still clears the counter, and the next call
        // returns at once unless the counter is raised again.
        AlertSettings.pendingChanges = 0;
    }

}
