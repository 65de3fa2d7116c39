/*
 * Reports total and free RAM from /proc/meminfo, in the units listed there (kB). It also reports
 * total and available bytes of the data partition through StatFs. Every value is stored as a
 * decimal string, and -1 marks a memory value that could not be read.
 */
package com.jm.android.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class MemoryCollector extends BaseCollector {

    //内存
    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();

        // Each readMemInfo call reopens and rescans /proc/meminfo, so the file is read twice per
        // collect.
        values.put("jr_app_totalMem", String.valueOf(readMemInfo(true)));
        values.put("jr_app_freeMem", String.valueOf(readMemInfo(false)));


        //内部存储的数据
        values.put("jr_app_totalDisk", String.valueOf(readStorageSize(Environment.getDataDirectory().getPath(), true)));
        values.put("jr_app_freeDisk", String.valueOf(readStorageSize(Environment.getDataDirectory().getPath(), false)));


        return values;
    }

    /**
     * Takes the first line containing "MemTotal" or "MemFree" and returns its first all-digit,
     * space-separated token. For example, "MemTotal:  3825432 kB" gives 3825432. It returns -1 if
     * the file cannot be read, no line matches, or the line has no such token.
     */
    private long readMemInfo(boolean pIsTotal) {

        long result = -1; // -1说明获取出错

        BufferedReader reader = null;
        String value = pIsTotal ? "MemTotal" : "MemFree";

        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);

            String myLine;
            while (true) {
                myLine = reader.readLine();

                if (myLine == null) {
                    break;
                }

                if (myLine.contains(value)) {

                    for (String part : myLine.split(" ")) {
                        // Splitting on single spaces leaves empty tokens between runs of spaces.
                        // isEmpty skips those, because isDigitsOnly accepts an empty string.
                        // isDigitsOnly then rejects "MemTotal:" and "kB".
                        if (!TextUtils.isEmpty(part) && TextUtils.isDigitsOnly(part)) {
                            result = Long.parseLong(part);
                            break;
                        }
                    }
                    // 只解析第一条匹配的行
                    break;
                }
            }

        } catch (IOException e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {

            }
        }

        return result;
    }

    /**
     * 通过StatFs获取总的和可用的磁盘大小，新方法要求最低18的系统，所以如果系统版本小于这个版本，老方法获取
     *
     * @param path        要获取的路径
     * @param pIsTotalAll 为真时将会返回空间总大小，否则获取可用空间大小
     * @return 大小，字节。
     */
    private long readStorageSize(String path, boolean pIsTotalAll) {
        long blockSize;
        StatFs stat = new StatFs(path);

        if (Build.VERSION.SDK_INT >= 18) {
            //仅api大于等于18支持
            blockSize = stat.getBlockSizeLong();
            return pIsTotalAll ? stat.getBlockCountLong() * blockSize : stat.getAvailableBlocksLong() * blockSize;
        } else {
            blockSize = stat.getBlockSize();
            // blockSize is a long, so each int-times-long product is computed in long and does not
            // overflow for large partitions.
            return pIsTotalAll ? stat.getBlockCount() * blockSize : stat.getAvailableBlocks() * blockSize;
        }
    }
}
