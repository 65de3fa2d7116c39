// Stand-in for an obfuscated logging library with no recoverable name (org.a.a): a file printer. "${EXT_ROOT}" in the folder is the app's external files folder; each day
// goes to its own file. The subclass's a(...) returns true to skip a message.
package org.a.a.d;

import android.content.Context;

import org.a.a.b_2;
import org.a.a.i;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class a_2 implements i {
    private final File folder;

    public a_2(Context context, String folder) throws IllegalStateException {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            throw new IllegalStateException("external storage is not available");
        }
        this.folder = new File(folder.replace("${EXT_ROOT}", root.getAbsolutePath()));
    }

    /** Skips the message when true. */
    public abstract boolean a(int priority, String tag, b_2 category, String message);

    @Override
    public synchronized void b(int priority, String tag, b_2 category, String message) {
        if (a(priority, tag, category, message)) {
            return;
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(folder, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + " "
                    + (category == null ? "" : "[" + category.a() + "] ") + message + "\n");
        } catch (IOException ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void c() {
    }
}
