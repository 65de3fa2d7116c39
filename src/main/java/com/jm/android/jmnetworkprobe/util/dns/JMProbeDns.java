/*
 * Resolves a host name to an IP string. It uses HTTP DNS through JMDnsV2 when that is set to the
 * Ali or Tencent type, and the system resolver when it is set to none. Both paths fall back to
 * returning the host itself when no address is found.
 */
package com.jm.android.jmnetworkprobe.util.dns;

import android.text.TextUtils;

import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class JMProbeDns {

    public static String parseHost2IP(String host){
        // This stays empty for an empty host and for any DNS type other than the three handled
        // below.
        String ip = "";
        if(TextUtils.isEmpty(host)){
            return ip;
        }
        switch (JMDnsV2.getDnsType2()) {
            case E_HTTP_DNS_TYPE_ALI:
            case E_HTTP_DNS_TYPE_TENCENT:
                ip = getHttDNSIP(host);
                break;
            case E_HTTP_DNS_TYPE_NONE:
                ip = getLocalDNSIP(host);
                break;
        }
        return ip;
    }

    private static String getHttDNSIP(String host){
        // An empty HTTP DNS answer falls back to the host name, for example "example.org" stays
        // "example.org".
        String ip = JMDnsV2.getIPDirect(host, null);
        if(TextUtils.isEmpty(ip))
            ip = host;
        return ip;
    }

    private static String getLocalDNSIP(String host){
        String ip = host;
        if(TextUtils.isEmpty(host)){
            return ip;
        }
        try {
            // Only the first address returned is used; on a lookup or security failure the host
            // name is returned unchanged.
            InetAddress[] inetAs = InetAddress.getAllByName(host);
            if(inetAs != null && inetAs.length != 0)
                ip = inetAs[0].getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }catch (SecurityException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
