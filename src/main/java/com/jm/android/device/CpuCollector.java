/*
 * Gathers CPU facts: the core count, the maximum frequency of cpu0, the Hardware and Serial lines
 * of /proc/cpuinfo, and the supported ABI list. The core count comes from the sysfs cpu directory,
 * and the frequency comes from running cat on the cpufreq file. Each reader turns I/O failures
 * into a fallback ("N/A" or one core) instead of throwing.
 */
package com.jm.android.device;

import android.content.Context;
import android.os.Build;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class CpuCollector extends BaseCollector {


    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();

        values.put("jr_app_cpuCoreNum", String.valueOf(this.countCpuCores()));
        String freq = readCpuMaxFreq();
        values.put("jr_app_cpuSpeed", String.valueOf(freq));
        values.put("jr_app_cpuHardware", readCpuInfo("Hardware"));
        values.put("jr_app_cpuSerial", readCpuInfo("Serial"));

        //5.0及以上从系统属性读取支持的指令集列表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getSystemProperty yields "N/A" if the reflective read fails or the property is
            // unset.
            values.put("jr_app_cpuType", getSystemProperty("ro.product.cpu.abilist"));
        } else {
            // Before API 21 the two legacy ABI fields are joined with a comma, for example
            // "armeabi-v7a,armeabi".
            values.put("jr_app_cpuType", Build.CPU_ABI + "," + Build.CPU_ABI2);
        }

        return values;
    }

    private int countCpuCores() {
        int cores = 1;
        try {
            File cpuRootFolder = new File("/sys/devices/system/cpu/");
            // files holds the entries the filter accepts. If listFiles returns null (an unreadable
            // directory), files.length throws and the catch falls back to one core.
            File[] files = cpuRootFolder.listFiles(new CpuFileFilter(this));
            cores = files.length;
        } catch (Exception e) {
            e.printStackTrace();
            // Print exception
            cores = 1; // Set minimum for 1 CPU
        }
        return cores;
    }

    //忽略未知异常，和未知的CPU信息内容的判断
    private static String readCpuInfo(String pFilteValue) {
        String value = null;
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            // Only fr is closed in finally; it is the file the BufferedReader wraps.
            BufferedReader br = new BufferedReader(fr);
            String text;

            while ((text = br.readLine()) != null) {
                if (text.startsWith(pFilteValue)) {
                    String[] array = text.split(":\\s+", 2);
                    if (array.length > 1) {
                        value = array[1];
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (value == null) {
            value = "N/A";
        }

        return value;
    }

    // 通过cat读取cpu0的最大频率
    public static String readCpuMaxFreq() {
        String result = "";
        ProcessBuilder cmd;
        Process process = null;
        InputStream in = null;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            process = cmd.start();
            in = process.getInputStream();
            byte[] re = new byte[24];
            int n;
            while ((n = in.read(re)) != -1) {
                result = result + (new String(re, 0, n));
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                // destroy ends the child process whether or not its output was fully read.
                process.destroy();
            }
        }

        // trim removes the trailing newline, since it is at or below a space. If the process
        // cannot start, the result is "N/A".
        return result.trim();
    }
}
