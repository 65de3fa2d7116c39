/*
 * Accepts files last modified longer ago than RspFileManager.retentionMillis, which is three days.
 */
package com.jm.android.jmav.util;

import java.io.File;
import java.io.FileFilter;

final class OldFileFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return System.currentTimeMillis() - pathname.lastModified() > RspFileManager.retentionMillis;
    }
}
