/*
 * Measures free space on the device's data partition and turns byte counts into numbers in a
 * chosen unit. hasEnoughSpace is built on getAvailableSize, which in turn uses formatSize.
 * formatSize rounds by formatting with DecimalFormat and parsing the text back into a double.
 */
package com.jm.android.watcher.util;

import android.os.Environment;
import android.os.StatFs;

import com.jm.android.watcher.Watcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StorageUtils {
    public enum SizeUnit {
        B, K, M, G
    }

    /**
     * US symbols keep '.' as the decimal separator, and neither pattern groups digits, so
     * Double.parseDouble can always read the formatted text.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));

    public static boolean hasEnoughSpace() {
        double availableSize = getAvailableSize(SizeUnit.K);
        boolean hasEnoughSpace = true;
        // The free space in KB must be at least twice the configured cache size. For example, with
        // a cache size of 1024, 2000 KB free fails and gets logged.
        if (availableSize < Watcher.getInstance().getConfig().getCacheSize() * 2) {
            hasEnoughSpace = false;

            WatcherLogger.error("可用空间不足：" + availableSize + "KB");
        }
        return hasEnoughSpace;
    }

    public static double getAvailableSize(SizeUnit unit) {
        // Free bytes are block size times available blocks on the data directory's filesystem, not
        // on external storage.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return formatSize(blockSize * availableBlocks, false, unit);
    }

    public static double formatSize(long size, boolean round, SizeUnit unit) {
        DecimalFormat number_format = round ? integerFormat : decimalFormat;
        String ret = "0";
        // A null unit is treated as bytes.
        if (unit == null || unit == SizeUnit.B) {
            ret = number_format.format(size);
        } else if (unit == SizeUnit.K) {
            ret = number_format.format(size / 1024d);
        } else if (unit == SizeUnit.M) {
            ret = number_format.format(size / (1024d * 1024d));
        } else if (unit == SizeUnit.G) {
            ret = number_format.format(size / (1024d * 1024d * 1024d));
        }
        // For 1536 bytes in K, the result is 1.5 with one decimal kept. When round is true it is
        // 2, because DecimalFormat rounds half-even by default.
        return Double.parseDouble(ret);
    }

}
