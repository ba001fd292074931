/*
 * Copies a bundled asset into the app's private files directory and reports problems as text
 * instead of throwing.
 */
package com.telralin.cckit;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Db {
    /**
     * Returns an empty string on success or when the file exists and override is false; otherwise
     * it returns the collected error messages.
     */
    public static String copy(Activity activity, String fileName, boolean override) {
        StringBuilder outErrorBuilder = new StringBuilder();
        try {
            File file = new File(activity.getFilesDir(), fileName);
            if (file.exists()) {
                if (override) {
                    boolean res = file.delete();
                    // A failed delete is recorded but the copy still runs, and FileOutputStream
                    // truncates the old file.
                    if (!res) {
                        outErrorBuilder.append(fileName).append(": ").append("remove failed").append("\n");
                    }
                } else {
                    return outErrorBuilder.toString();
                }
            }
            try (InputStream in = activity.getAssets().open(fileName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at the end of the stream, and it cannot return 0 with a
                // 1024-byte buffer, so the loop stops only at the end.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            outErrorBuilder.append(e.getMessage());
        }
        return outErrorBuilder.toString();
    }
}
