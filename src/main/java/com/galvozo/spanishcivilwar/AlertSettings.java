/*
 * Static alert and settings state shared across tasks; tests reset it per run.
 */
package com.galvozo.spanishcivilwar;

class AlertSettings {
    static int version = 0;
    static int shown = 0;
    static String text = "";
    static boolean loaded = false;
    static int cachedLevel = 0;
    static int pendingChanges = 0;
}
