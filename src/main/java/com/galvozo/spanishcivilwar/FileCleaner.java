package com.galvozo.spanishcivilwar;

import android.content.Context;

class FileCleaner {
    // Removes the app-private file before its owner rewrites it
    void clean(Context context, String fileName) {
        // A missing file makes deleteFile return false; that result is ignored.
        context.deleteFile(fileName);
    }
}
