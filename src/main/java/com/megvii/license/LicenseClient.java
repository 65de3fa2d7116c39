/*
 * Gathers license strings from every registered LicenseManager and posts them, joined by '$', to
 * an authentication server. It then splits the reply on '$' and maps each manager's key to the
 * expiry its parseExpiry() reads from the matching piece. The manager list is static and shared by
 * all instances. Its order decides both the order of the request and which reply piece goes to
 * which manager. fetchLicenses() runs these three steps in turn; an IOException while posting, or
 * a reply whose piece count differs from the manager count, ends with null.
 */
package com.megvii.license;

import android.content.Context;

import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与鉴权服务器通信模块。
 */
@Instrumented
@NBSInstrumented
public class LicenseClient {
    /**
     * Registration order is kept and used for pairing by index in parseLicenses().
     */
    private static List<LicenseManager> managers = new ArrayList<>();
    private Context context;

    public LicenseClient(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context can not be null");
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 收集所有的证书信息，多个证书信息用$连接生成一个version string，随后提交服务器做验证
     * @return 持有的多个证书的组合字符串
     */
    public String collectLicenses(String uuid) {
        // With no managers there is nothing to join, and null is returned.
        if (context == null || managers.size() == 0) {
            return null;
        }
        // 得到所有的证书
        context = context.getApplicationContext();
        StringBuilder tmp = new StringBuilder();
        for (LicenseManager licenseManager : managers) {
            tmp.append(licenseManager.getLicense(uuid));
            tmp.append('$');
        }
        // Every piece is followed by '$' and the last '$' is removed, so pieces "a" and "b" give
        // "a$b". The size check above ensures there is a character to delete.
        tmp.deleteCharAt(tmp.length() - 1);

        return tmp.toString();
    }

    /**
     * 解析从服务器获得的证书字符串，并依据不同的证书管理器的标记，放入Map数据结构
     * @param versionString     用$连接的多个证书字符串
     * @return 证书信息的字典，key是管理器的标记，value是过期时间
     */
    public Map<String, Long> parseLicenses(String versionString) {
        if (versionString == null || context == null) {
            return null;
        }
        // parse the string to get every single license
        String[] licenses = versionString.split("\\$");

        // Pieces pair with managers by index, so the two counts must match.
        if (licenses.length != managers.size()) {
            return null;
        }

        Map<String, Long> result = null;
        context = context.getApplicationContext();

        result = new HashMap<>(licenses.length);
        // put the license and its related key
        for (int i = 0; i < managers.size(); i++) {
            // Keys are distinct because addManager() rejects duplicates, so no entry is
            // overwritten.
            result.put(managers.get(i).getKey(), managers.get(i).parseExpiry(licenses[i]));
        }

        return result;
    }

    /**
     * 添加证书管理器，已存在相同标记的管理器时不添加。
     * @param licenseManager 证书管理器
     * @return true: 成功添加，false: 添加失败
     */
    public synchronized boolean addManager(LicenseManager licenseManager) {
        boolean have_same_key = false;
        // Compares by getKey() across the whole list; on a match the manager is not added and
        // false is returned.
        for (LicenseManager manager : managers) {
            if (manager.getKey().equals(licenseManager.getKey())) {
                have_same_key = true;
            }
        }
        if (!have_same_key) {
            managers.add(licenseManager);
        }
        return !have_same_key;
    }

    /**
     * 与鉴权服务器通信，获取证书信息
     * @return 证书信息字典
     */
    public synchronized Map<String, Long> fetchLicenses(String uuid){
        String version = collectLicenses(uuid);
        String licenseVersion = postToServer(version);
        Map<String, Long> map = parseLicenses(licenseVersion);
        return map;
    }

    private static String postToServer(String version)
    {
        try {
            URL url = new URL("https://api.faceid.com/faceid/v1/sdk/authm");
            // Sends the text as the body of a text/plain POST with 5-second connect and read
            // timeouts; the bytes use the platform default charset.
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url));
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "text/plain");
            BufferedOutputStream os = new BufferedOutputStream(conn.getOutputStream());
            os.write(version.getBytes());
            os.close();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder result = new StringBuilder();
            String temp;
            // readLine() drops line breaks, so a multi-line reply is joined into one string.
            while ((temp = br.readLine()) != null) {
                result.append(temp);
            }
            br.close();
            conn.disconnect();
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
