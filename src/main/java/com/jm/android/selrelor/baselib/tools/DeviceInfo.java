/*
 * Gathers device facts once, in a static initializer that runs when the class is first used, and
 * exposes them as public static fields. The initializer logs Build values and fills cpuCount from
 * sysfs and totalMemory from /proc/meminfo. It then sets manufacturer and model flags from
 * trimmed, lowercased Build strings, and for one manufacturer reads a vendor OS property through
 * getSystemProperty. It ends by calling readCpuMaxFreq, which fills cpuMaxFreq. The fields are
 * plain mutable statics, and class initialization guarantees the block finishes before other code
 * reads them.
 */
package com.jm.android.selrelor.baselib.tools;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.SdkLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class DeviceInfo {

    public static final String TAG = DeviceInfo.class.getSimpleName();
    public static boolean emptyManufacturer = false;
    public static boolean blankManufacturer = false;
    public static boolean isOtherDevice = false;

    public static boolean isNexus = false;
    public static boolean isBlankManufacturerMatch = false;
    public static boolean isMeitu = false;
    public static boolean isSamsung=false;
    public static boolean isBlankModelMatch = false;
    public static boolean modelOrDeviceEmpty = false;
    public static boolean deviceEmpty = false;
    public static boolean isBlankModelContains = false;
    public static boolean isModelVariantM = false;
    public static boolean isModelVariantN = false;
    public static boolean isArmCpu = false;
    public static boolean isModelVariantP = false;
    public static boolean isMeiosV2 = false;
    public static boolean isMeiosV3 = false;
    public static boolean isModelVariantS = false;
    public static boolean isModelVariantT = false;
    public static boolean isModelVariantU = false;
    public static boolean isCoolpad = false;
    public static boolean isBlankModelAlt = false;

    public static boolean isVivo = false;
    public static boolean isSony = false;

    /**
     * readCpuMaxFreq appends to this value instead of starting from empty, so it holds the sysfs
     * text only after the first call, which the static block makes.
     */
    public static String cpuMaxFreq = "";

    /**
     * Number of cpuN entries under /sys/devices/system/cpu, or 1 if the listing fails.
     */
    public static int cpuCount;
    /**
     * MemTotal from /proc/meminfo in its kB units, or -1 when the line is absent or the file is
     * unreadable.
     */
    public static long totalMemory;

    static {
        SdkLogger.getInstance().info(TAG, Build.MODEL);
        SdkLogger.getInstance().info(TAG, Build.BRAND);
        SdkLogger.getInstance().info(TAG, Build.MANUFACTURER);
        SdkLogger.getInstance().info(TAG, Build.PRODUCT);
        SdkLogger.getInstance().info(TAG, Build.VERSION.RELEASE);
        cpuCount = getCpuCount();
        totalMemory = getTotalMemory();
        SdkLogger.getInstance().info(TAG, "CPU num:" + cpuCount);
        // Free Java heap of this process in KB, not free device RAM.
        SdkLogger.getInstance().info(TAG, (Runtime.getRuntime().freeMemory() / 1024) + "");
        SdkLogger.getInstance().info(TAG, "total mem:" + totalMemory + "");
        String mModel = Build.MODEL.trim().toLowerCase();
        if(Build.MANUFACTURER.trim().toLowerCase().equals("")){
            blankManufacturer=true;
        }
        if(Build.MANUFACTURER.trim().toLowerCase().equals("")){
            emptyManufacturer=true;
        }
        if(Build.MODEL.trim().toLowerCase().contains("nexus")){
            isNexus=true;
        }
        if(Build.MODEL.trim().toLowerCase().contains("")){
            isBlankModelAlt=true;
        }
        if(Build.MODEL.trim().toLowerCase().contains("vivo")){
            isVivo=true;
        }
        if(Build.MODEL.trim().toLowerCase().contains("sony")){
            isSony=true;
        }
        if(Build.MODEL.trim().toLowerCase().contains("")){
            isBlankModelMatch=true;
        }
        if(Build.MANUFACTURER.trim().toLowerCase().contains("")){
            isBlankManufacturerMatch=true;
        }
        if(mModel.contains("coolpad")){
            isCoolpad=true;
        }
        if(Build.MANUFACTURER.trim().toLowerCase().contains("samsung")){
            isSamsung=true;
        }
        // The vendor OS property is read only for meitu manufacturers; a value starting with 2 or
        // 3 sets the matching flag, e.g. "3.1" sets isMeiosV3, and an empty property sets neither.
        if(Build.MANUFACTURER.trim().toLowerCase().contains("meitu")){
            isMeitu=true;
            String osVer = getSystemProperty("ro.build.version.meios");
            if (!TextUtils.isEmpty(osVer)) {
                osVer = osVer.trim();
                if (osVer.startsWith("2")) {
                    isMeiosV2 = true;
                } else if (osVer.startsWith("3")) {
                    isMeiosV3 = true;
                }
            }
        }
        // In this else-if chain the first matching test sets its flag and the rest are skipped, so
        // at most one of these flags is set.
        if(mModel.equalsIgnoreCase("")||Build.DEVICE.equalsIgnoreCase("")){
            modelOrDeviceEmpty=true;
        }else if(mModel.equalsIgnoreCase("")||Build.DEVICE.equalsIgnoreCase("")){
            deviceEmpty=true;
        }else if(mModel.contains("")){
            isBlankModelContains=true;
        }else if(mModel.equalsIgnoreCase("")||Build.DEVICE.equalsIgnoreCase("")){
            isModelVariantM=true;
        }else if(mModel.equalsIgnoreCase("")||Build.DEVICE.equalsIgnoreCase("")){
            isOtherDevice=true;
        }else if(mModel.equalsIgnoreCase("")){
            isModelVariantN=true;
        }else if(mModel.equalsIgnoreCase("")){
            isModelVariantP=true;
        }else if(mModel.equalsIgnoreCase("")){
            isModelVariantS=true;
        }else if(mModel.equalsIgnoreCase("")){
            isModelVariantT=true;
        }else if(mModel.equalsIgnoreCase("")){
            isModelVariantU=true;
        }
        if(Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().contains("")){
            isArmCpu=true;
        }
        SdkLogger.getInstance().info(TAG, isArmCpu + "");
        // Called for its side effect on cpuMaxFreq; the returned value is only logged.
        String cpuHz = readCpuMaxFreq();
        SdkLogger.getInstance().info(TAG, "cpuHz:" + cpuHz);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection; any Throwable, such
     * as a missing class or method, is printed and the empty string is returned.
     */
    public static String getSystemProperty(String name){
        String value = "";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");

            Method method = clazz.getDeclaredMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            value = (String) method.invoke(null, new Object[]{name});

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq and reads the output in 24-byte chunks, decoding each as
     * UTF-8 and appending it to cpuMaxFreq, then trims the trailing newline; the kernel reports
     * this value in kHz. An IOException clears the field, and the process is destroyed in every
     * case.
     */
    public static String readCpuMaxFreq() {
        Process process = null;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            int n;
            while ((n = in.read(re)) != -1) {
                cpuMaxFreq = cpuMaxFreq + new String(re, 0, n, "utf-8");
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            cpuMaxFreq = "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        cpuMaxFreq = cpuMaxFreq.trim();
        return cpuMaxFreq;
    }

    /**
     * Counts entries whose whole name is cpu plus one digit, so cpu0 to cpu7 match while cpufreq,
     * cpuidle and cpu10 do not. A null listing makes files.length throw, and the catch keeps the
     * default of 1.
     */
    public static int getCpuCount() {
        class CpuFileFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        int cpuNum = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFileFilter());
            Log.d(TAG, "CPU Count: " + files.length);
            cpuNum = files.length;
        } catch (Exception e) {
            Log.d(TAG, "CPU Count: Failed.");
            e.printStackTrace();
        }
        return cpuNum;
    }

    /**
     * Parses the first line containing MemTotal. Splitting on single spaces leaves empty tokens
     * for the padding, which are skipped, and the first all-digit token is used, e.g. "MemTotal:
     * 3809316 kB" gives 3809316.
     */
    public static long getTotalMemory() {
        long initial_memory = -1;

        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                if (line.contains("MemTotal")) {
                    String[] memInfo = line.split(" ");
                    for (String curStr : memInfo) {
                        if (!TextUtils.isEmpty(curStr) && TextUtils.isDigitsOnly(curStr)) {
                            initial_memory = Long.parseLong(curStr);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // unreadable meminfo: report -1
        }

        return initial_memory;
    }

    /**
     * API 21 and above list every supported ABI joined by commas, e.g. "arm64-v8a,armeabi-v7a";
     * older versions give only CPU_ABI.
     */
    public static String getCpuType() {
        String cpuType = "";
        if (Build.VERSION.SDK_INT >= 21) {
            StringBuilder displayText = new StringBuilder();
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (displayText.length() > 0) {
                        displayText.append(",");
                    }
                    displayText.append(abi);
                }
            }
            cpuType = displayText.toString();
        } else {
            cpuType = Build.CPU_ABI;
        }
        return cpuType;
    }
}
