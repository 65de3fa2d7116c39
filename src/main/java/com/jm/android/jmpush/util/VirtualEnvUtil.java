package com.jm.android.jmpush.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Tells whether the app runs inside another app's virtual environment (an app cloner): then the
 * process maps files from another package's private data directory.
 */
public class VirtualEnvUtil {

    private static final String[] DATA_DIRS = {"/data/data/", "/data/user/0/"};

    public static boolean isVirtual() {
        String ownPackage = processPackage();
        if (ownPackage.isEmpty()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String dir : DATA_DIRS) {
                    int start = line.indexOf(dir);
                    if (start >= 0) {
                        String rest = line.substring(start + dir.length());
                        int end = rest.indexOf('/');
                        String owner = end < 0 ? rest : rest.substring(0, end);
                        if (owner.contains(".") && !owner.equals(ownPackage)) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * The package part of this process's name ("com.example:push" gives "com.example").
     */
    private static String processPackage() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String name = reader.readLine();
            if (name == null) {
                return "";
            }
            int end = name.indexOf('\0');
            if (end >= 0) {
                name = name.substring(0, end);
            }
            int colon = name.indexOf(':');
            return (colon >= 0 ? name.substring(0, colon) : name).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
