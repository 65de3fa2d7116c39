/*
 * Collects device and process facts for monitoring: network type, carrier code, screen
 * orientation, root presence, device id, memory, storage, CPU use, process name and foreground
 * state. Each fact is returned as a short string, a 0/1 flag or a number. CPU use comes from
 * reading cumulative tick counters in /proc twice with a sleep between, then dividing the app's
 * tick growth by the system's. Settings go to a SharedPreferences file named "owl" that several
 * processes can open. The static uid and deviceId fields hold whatever callers last set,
 * process-wide.
 */
package com.jm.android.owl.core.Utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.timestamp.TimeStampManager;
import com.jm.android.owl.core.entity.CpuTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Divisor of 1,048,576 that turns byte counts into MB in the memory helpers.
     */
    public static final long SIZE_MB = 1024 * 1024;


    /**
     * 网络类型
     */
    public static String getNetWorkStringType(Context context) {
        // Stays "NULL" only when context is null; with a context, any code not listed below yields
        // "OTHERS".
        String strNetworkType = "NULL";

        if (context != null) {
            int int_networkType = NetworkUtils.getNetworkType(context);
            switch (int_networkType) {
                case -101:
                    strNetworkType = "WIFI";
                    break;
                case 1:
                    strNetworkType = "2G";
                    break;
                case 2:
                    strNetworkType = "3G";
                    break;
                case 3:
                    strNetworkType = "4G";
                    break;
                default:
                    strNetworkType = "OTHERS";
                    break;
            }
        }

        return strNetworkType;
    }

    /**
     * Both default to "" until a caller sets them; the values are shared by every caller in the
     * process.
     */
    private static String uid = "";
    private static String deviceId = "";

    public static void setUid(String uid) {
        CommonUtils.uid = uid;
    }

    public static String getUid() {
        return uid;
    }

    public static void setDeviceId(String deviceId) {
        CommonUtils.deviceId = deviceId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /** Wall-clock time in milliseconds, for the timing marks of a request. */
    public static long getSysTime() {
        return System.currentTimeMillis();
    }

    /**
     * The SIM operator's name with spaces dropped ("China Mobile" gives "ChinaMobile"), for
     * {@link #getCarrier(String)}.
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? null : name.replace(" ", "");
    }

    /**
     * 运营商
     */
    public static String getCarrier(String carrier) {
        // A null carrier fails every equalsIgnoreCase test and reaches TextUtils.isEmpty, so null
        // and "" both give "NULL"; "CHINAMOBILE" gives "CMCC" because case is ignored.
        if ("chinamobile".equalsIgnoreCase(carrier)) {
            return "CMCC";
        } else if ("chinaunicom".equalsIgnoreCase
                (carrier)) {
            return "CUCC";
        } else if ("CHINATELECOM".equalsIgnoreCase
                (carrier)) {
            return "CTC";
        } else if (TextUtils.isEmpty(carrier)) {
            return "NULL";
        } else {
            return "OTHERS";
        }
    }

    /**
     * 手机屏幕方向
     */
    public static int getOrientation(Context context) {
        // Landscape reports 1; portrait and
        // undefined report 0.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1;
        }
        return 0;
    }

    /**
     * 时间戳的格式化
     */
    public static String getTimeStr(long time) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // In UTC, 3,723,004 ms formats as "01:02:03,004"; the device's default time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss,SSS");
        return simpleDateFormat.format(time);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Null when no network is active, which gives false.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }


    public static int isRoot() {
        String binPath = "/system/bin/";
        String xBinPath = "/system/xbin/";
        String sbinPath = "/system/sbin/";
        String binPathR = "/sbin/";
        String binPathB = "/vendor/bin/";
        try {
            // Returns 1 if an "su" file exists in any of the five directories; a thrown exception
            // such as a SecurityException is printed and gives 0.
            if (new File(binPath + "su").exists() || new File(xBinPath + "su").exists() || new File
                    (sbinPath + "su").exists
                    () || new File(binPathR + "su").exists() || new File(binPathB + "su").exists()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static String getStack(Throwable throwable) {
        StringWriter error = new StringWriter();
        PrintWriter pw = new PrintWriter(error);
        // Each cause's printout already ends with its own "Caused by" chain, so deeper causes
        // appear again as the loop walks down.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            cause.printStackTrace(pw);
        }

        return error.getBuffer().toString();
    }

    public static String getStackFromThread(Thread thread) {
        StringBuffer report = new StringBuffer();
        report.append("Thread " + thread.getName() + "\n");
        StackTraceElement[] frames = thread.getStackTrace();
        int traceLimit = 0;
        // traceLimit rises in step with j, so at most the first 100 frames are written, each on
        // its own line after the "Thread <name>" header.
        for (int j = 0; j < frames.length && traceLimit < 100; j++, traceLimit++) {
            report.append(frames[j].toString() + "\n");
        }

        return report.toString();
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        // Without READ_PHONE_STATE the telephony id is skipped and deviceId stays null, which
        // triggers the fallback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        if (deviceId == null) {
            //If no device ID is available, fall back to an MD5 hash of ANDROID_ID
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId != null) {
                // The ANDROID_ID hash is 32 hex characters, upper-cased here. The result is only
                // returned; it is not stored in the static deviceId field. Null comes back if both
                // sources are unavailable.
                deviceId = md5(deviceId).toUpperCase();
            }
        }
        return deviceId;
    }

    public static String md5(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset. If MD5 is unavailable, the key itself is
            // returned unhashed.
            mDigest.update(key.getBytes());
            cacheKey = toHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = key;
            e.printStackTrace();
        }
        return cacheKey;
    }

    private final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    public static String toHexString(byte[] input) {
        StringBuilder result = new StringBuilder(2 * input.length);
        for (int i = 0; i < input.length; i++) {
            // Masking with 0xF0 before the unsigned shift keeps negative bytes in the 0..15 range.
            // The byte -89 (0xA7) gives index 10, 'a', then 0x07 gives '7', so it is written as
            // "a7".
            result.append(HEX_DIGITS[(input[i] & 0xF0) >>> 4]);
            result.append(HEX_DIGITS[input[i] & 0x0F]);
        }
        return result.toString();
    }

    public static long getStackMem(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 创建ActivityManager.MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long memSize = 0;
        // Reads availMem, the free memory of the whole device, not of the stack. Below API 16
        // memSize stays 0, so 0 is returned. For example, 1,610,612,736 bytes / SIZE_MB = 1536.
        if (Build.VERSION.SDK_INT >= 16) {
            memSize = mi.availMem;
            showLog("Utils:", "totalMem:" + mi.totalMem / SIZE_MB + "  " + mi.availMem / SIZE_MB);
        }

        memSize = memSize / SIZE_MB;

        return memSize;
    }

    public static long getStackMems(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();

        long size = 0;
        int pid = android.os.Process.myPid();
        // dalvikPrivateDirty is in kB, so dividing by 1024 gives MB; 0 is returned if this pid is
        // not in the list.
        for (ActivityManager.RunningAppProcessInfo temp : runningAppProcesses) {
            if (temp.pid == pid) {
                int pids[] = new int[1];
                pids[0] = temp.pid;
                android.os.Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);
                size = memoryInfo[0].dalvikPrivateDirty;
                size = size / 1024;
                break;
            }
        }

        return size;
    }


    /**
     * 获取系统分区剩余空间
     */
    @SuppressWarnings("deprecation")
    public static long getDeviceAvalibleMems(Context context) {
        // Measures the system partition and returns bytes, not MB. For example, 4096-byte blocks ×
        // 100,000 available = 409,600,000.
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    /**
     * An instance method, unlike the rest. For a first line "Processor : ARMv7 rev 1", parts[0]
     * and parts[1] are skipped, so cpuInfo[0] is "ARMv7 rev 1 " with a trailing space; cpuInfo[1]
     * takes the third token of the second line. On IOException the array keeps whatever was filled
     * so far, starting from {"", ""}.
     */
    public String[] getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = {"", ""};
        String[] parts;
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 8192);
            line = bufferedReader.readLine();
            parts = line.split("\\s+");
            for (int i = 2; i < parts.length; i++) {
                cpuInfo[0] = cpuInfo[0] + parts[i] + " ";
            }
            line = bufferedReader.readLine();
            parts = line.split("\\s+");
            cpuInfo[1] += parts[2];
            bufferedReader.close();
        } catch (IOException e) {
        }

        return cpuInfo;
    }

    public static long getAppCpuTime() {
        // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new
                    FileInputStream("/proc/"
                    + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }

        // Zero-based indices 13 to 16 are the 14th to 17th fields of /proc/<pid>/stat: utime,
        // stime, cutime and cstime, in clock ticks. The sum covers the process's own time and the
        // time of its waited-for children.
        long appCpuTime = Long.parseLong(cpuInfos[13])
                + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }

    /**
     * Samples both counters, sleeps 350 ms, samples again, and scales the ratio by 10000, so the
     * result is in hundredths of a percent. For example, an app delta of 7 ticks over a total
     * delta of 140 gives 7 × 10000 / 140 = 500, meaning 5.00%.
     */
    public static long getProcessCpuRate() {
        // 获取系统总的CPU使用时间
        float totalCpuTime1 = getTotalCpuTime();
        float appCpuTime1 = getAppCpuTime();
        try {
            Thread.sleep(350);
        } catch (Exception e) {
        }
        float totalCpuTime2 = getTotalCpuTime();
        float appCpuTime2 = getAppCpuTime();
        long cpuRate = (long) ((appCpuTime2 - appCpuTime1) * 10000.0F
                / (totalCpuTime2 - totalCpuTime1));
        return cpuRate;
    }

    public static String getAllStackFromThread() {
        StringBuffer sb = new StringBuffer();
        // Keys come in the map's iteration order. getStackFromThread re-reads each thread's stack
        // rather than using the map's value, so the frames are captured slightly later than the
        // snapshot.
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Iterator<Thread> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            Thread temp = keys.next();
            // The thread named "main" is left out of the report.
            if (temp.getName().equals("main")) {
                continue;
            }
            sb.append(getStackFromThread(temp));
        }

        return sb.toString();
    }

    public static boolean isANRFileObserverEnable() {
        // True only when /data/anr exists and this process may read it.
        File file = new File("/data/anr/");
        if (file.exists() && file.canRead()) {
            return true;
        }
        return false;
    }

    /**
     * Both samples should come from getCurrentCpuTime so that the app delta and the total delta
     * cover the same interval; the error log prints both deltas before the division.
     */
    public static double getRealCpuRate(CpuTime beginUsage, CpuTime endUsage) {
        Log.e("anr", "anr (end.appCpuTime -begin.appCpuTime ):" + (endUsage.appCpuTime - beginUsage
                .appCpuTime) + " (end.totalCpuTime - begin.totalCpuTime):" + (endUsage
                .totalCpuTime - beginUsage.totalCpuTime));
        double cpuRate = 10000L * ((endUsage.appCpuTime - beginUsage.appCpuTime)
                / (endUsage.totalCpuTime - beginUsage.totalCpuTime));
        return cpuRate;
    }

    public static CpuTime getCurrentCpuTime() {
        CpuTime usage = new CpuTime();
        usage.appCpuTime = getAppCpuTime();
        usage.totalCpuTime = getTotalCpuTime();
        return usage;
    }


    public static double getAverageCpuTime() {
        CpuTime begin = getCurrentCpuTime();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CpuTime end = getCurrentCpuTime();
        // Called for its log line only; the value returned comes from the two CpuTime samples
        // taken 500 ms apart.
        getCpuFromFile();
        double res2 = getRealCpuRate(begin, end);
        return res2;
    }

    /**
     * Runs "top -n 1" and parses only the first non-blank line. For "User 12%, System 3%", item[0]
     * is "User 12", so the result is 12.0, and " 3" is logged as SYS. Returns -1 if top prints no
     * non-blank line or that line is not of this form.
     */
    public static double getCpuFromFile() {
        BufferedReader m_Reader = null;
        Process p = null;
        try {

            p = Runtime.getRuntime().exec("top -n 1");
            m_Reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            // 只解析 top 输出的第一个非空行中的 User / System 占比
            while ((line = m_Reader.readLine()) != null) {

                if (line.trim().length() < 1) {
                    continue;
                }

                // Splitting on "%" puts "User N" in item[0] and ", System M" in item[1]; a line
                // without a "%" ends parsing with -1.
                String[] item = line.split("%");
                if (item.length < 2) {
                    return -1;
                }

                StringBuffer sb = new StringBuffer();
                sb.append("USER:" + item[0] + "\n");
                String[] CPUs = item[0].split("User");

                String[] CPUs1 = item[1].split("System");
                if (CPUs.length < 2 || CPUs1.length < 2) {
                    return -1;
                }
                sb.append("CPU:"+CPUs[1].trim() + " length:" + CPUs[1].trim().length() + "\n");
                sb.append("SYS:"+CPUs1[1].trim() + " length:" + CPUs1[1].trim().length() + "\n");
                sb.append(line+"\n");
                Log.e("cpu", "anr cpu" + sb.toString());
                // A non-numeric value after "User" throws NumberFormatException to the caller,
                // because only IOException is caught. The finally block closes the reader and
                // destroys the top process on every return, including the early -1 returns.
                return Double.valueOf(CPUs[1].trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (m_Reader != null) {
                try {
                    m_Reader.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return -1;
    }


    /**
     * 获取系统总CPU使用时间（user,nice,sys,idle,iowait,irq,softirq）
     */

    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new
                    FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The aggregate line starts "cpu" followed by two spaces, so split(" ") yields an
            // empty string at index 1. Index 2 is therefore user, and indices 2 to 8 are user,
            // nice, system, idle, iowait, irq and softirq. The order of the additions does not
            // affect the sum.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        long totalCpu = Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        return totalCpu;
    }


    /**
     * Reads /proc/stat twice and returns the busy share of the tick growth as a whole percent. A
     * CPU line's leading "cpu0" digit is not preceded by a space, so the pattern matches only the
     * counters that follow it.
     */
    public static int getTotalCpuTimes() {
        final double SAMPLE_DUARATION = 50;//ms
        // 第二次采样只读取与第一次相同数量的 cpu 行
        int firstPassCpuCount = 0;

        long idle[] = new long[2];
        long total[] = new long[2];
        for (int pass = 0; pass < 2; pass++) {
            total[pass] = 0;
            idle[pass] = 0;
            BufferedReader reader = null;
            try {

                String stat_line = "";
                int cpu_count = 0;
                Pattern m_CpuPattern = Pattern.compile(" [0-9]+");

                FileReader fstream = new FileReader("/proc/stat");
                reader = new BufferedReader(fstream, 8192);
                /// CPU  1354402 5255 329125 162777632 1125463
                /// 0000 1111111 2222 33333 44444444444 55555
                while ((stat_line = reader.readLine()) != null) {
                    // The second pass stops once it has read as many "cpu" lines as the first
                    // pass, so a core that appears between passes adds no ticks to total[1].
                    if (pass != 0 && cpu_count >= firstPassCpuCount) {
                        break;
                    }
                    if (stat_line.toLowerCase().startsWith("cpu")) {
                        cpu_count++;
                        Matcher m = m_CpuPattern.matcher(stat_line);
                        int i = 0;
                        while (m.find()) {
                            long data = 0;
                            try {
                                data = Long.parseLong(m.group(0).trim());
                                total[pass] += data;
                                // i is reset for each line, so the 4th number of every cpu line,
                                // the aggregate one and each per-core one, is added to idle.
                                if (i == 3) { // idle is 4th data
                                    idle[pass] += data;
                                }
                                i++;
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // The sleep runs after every line read in pass 0, not once per pass, so the
                    // gap between samples grows with the number of lines in /proc/stat.
                    // firstPassCpuCount ends up holding the final cpu line count.
                    if (pass == 0) {
                        try {
                            Thread.sleep((long) (SAMPLE_DUARATION));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        firstPassCpuCount = cpu_count;
                    }

                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        double m_FinalCpu = -1.0f;
        if (total[0] > 0 && total[1] > 0 && total[0] != total[1]) {
            // For example, totals of 1000 then 1200 and idles of 800 then 950 give busy ticks of
            // 200 then 250. That is (250 − 200) / (1200 − 1000) = 0.25, so the method returns 25.
            // Equal or non-positive totals leave -1.0, which returns -100.
            m_FinalCpu = 1.0 * ((total[1] - idle[1]) - (total[0] - idle[0])) / ((total[1] - total[0]));
        }

        return (int) (100 * m_FinalCpu);
    }

    public static String getSPValue(Context context, String key) {
        // Every preference helper uses the same "owl" file with MODE_MULTI_PROCESS, so values
        // written by one process can be read by another.
        SharedPreferences sharedPreferences = context.getSharedPreferences("owl",
                Context.MODE_MULTI_PROCESS);
        // Returns "" for a missing key.
        return sharedPreferences.getString(key, "");
    }


    public static boolean getSPValue(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("owl",
                Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void setSPValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("owl",
                Context.MODE_MULTI_PROCESS);
        // commit() writes synchronously on the calling thread before returning.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void setSPValue(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("owl",
                Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }


    public static void showLog(String tag, String log) {
        Log.e(tag, log);
    }

    public static long getSystemAvaialbeMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfoaa = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfoaa);
        // Same figure as getStackMem, but with no API-level check: the device's free memory in MB.
        return memInfoaa.availMem / SIZE_MB;
    }

    /**
     * Returns 1 when the GPS provider is enabled, otherwise 0.
     */
    public static final int isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService
                (Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return 1;
        } else {
            return 0;
        }
    }

    public static String getTime(long time) {
        // The decimal form of the long, for example 1500 gives "1500".
        return time + "";
    }

    public static String getUrlType(String url) {
        Uri uri = Uri.parse(url);
        // Null for a relative reference such as "/path", which has no scheme.
        String scheme = uri.getScheme();

        return scheme;
    }

    public static String getRandomID() {
        // 32 hex characters, since the four dashes of the UUID are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取服务器时间
     */
    public static long getServerTime() {
        return TimeStampManager.getInstance().getServerTime();
    }

    /**
     * Whether this app's process is the one in the foreground.
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process whose name equals the package name can match, so a secondary process
            // such as "pkg:push" is never reported as foreground.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String getCurProcessPartialName(Context context) {
        String processName = getCurProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            // "com.app:push" gives "push", a name without a colon gives "main", and a null or
            // empty name gives "".
            if (!processName.contains(":")) {
                return "main";
            } else {
                return processName.substring(processName.lastIndexOf(":") + 1);
            }
        } else {
            return "";
        }

    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            // Null is returned when no running process has this pid.
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
