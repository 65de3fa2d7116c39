/*
 * Reads the system build.prop file once into a Properties table and answers key lookups from that
 * snapshot.
 */
package com.jm.android.selrelor.baselib.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {

    private final Properties properties = new Properties();

    /**
     * A failure to open or parse the file reaches the caller of load() as IOException, and the
     * stream is closed either way.
     */
    private BuildPropReader() throws IOException {
        FileInputStream in = new FileInputStream(
                new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Returns defValue when the key is absent from the snapshot.
     */
    public String getProperty(final String name, final String defValue) {
        return properties.getProperty(name, defValue);
    }

    public static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }
}
