/*
 * Measures free space on the data partition and rounds byte counts into B, K, M or G figures.
 * hasEnoughStorage combines the two to check against twice the configured cache size.
 */
package com.jm.android.watcher.utils;

import android.os.Environment;
import android.os.StatFs;

import com.jm.android.watcher.WatcherManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtils {

    /**
     * US symbols keep the decimal separator a dot, which Double.parseDouble in formatSize needs.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));

    public enum FileSizeUnits {
        B, K, M, G
    }


    public static boolean hasEnoughStorage() {
        double avaiableSize = getAvailableSize(FileSizeUnits.K);
        boolean hasEnough = true;
        // The available figure is in kilobytes and is compared directly with twice getCacheSize().
        if (avaiableSize < WatcherManager.getInstance().getConfig().getCacheSize() * 2) {
            hasEnough = false;
            WatcherLog.error("可用空间不足：" + avaiableSize + "KB");
        }
        return hasEnough;
    }


    public static double getAvailableSize(FileSizeUnits unit) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are longs, so the product is the free byte count. Example: 4096-byte blocks
        // times 250000 free blocks gives 1024000000 bytes, or 1000000.0 K.
        long size = blockSize * availableBlocks;
        return formatSize(size, false, unit);
    }

    public static double formatSize(long size, boolean shorted, FileSizeUnits unit) {
        DecimalFormat format = (shorted) ? integerFormat : decimalFormat;
        String result = "0";

        if (unit != null && unit != FileSizeUnits.B) {
            if (unit == FileSizeUnits.K) {
                result = format.format(size / 1024.0);
            } else if (unit == FileSizeUnits.M) {
                result = format.format(size / 1048576.0);
            } else if (unit == FileSizeUnits.G) {
                result = format.format(size / 1073741824.0);
            }
        } else {
            result = format.format(size);
        }

        // Formatting and parsing back rounds the value. Example: 1600 bytes in K is 1.5625, kept
        // as 1.6, or as 2 when shorted.
        return Double.parseDouble(result);
    }
}
