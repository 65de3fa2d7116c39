/*
 * Tracks one DNS lookup. On construction it gets a random id and a server-time begin time. Later,
 * one of the end methods fills ip, status and endtime and passes the entity to
 * LogHooker.sendDnsRequestEntity. All three end methods return without doing anything when
 * OwlSwitcher.isOpenDns() is false. On the two success paths nothing is sent when the host is
 * already an IP address.
 */
package com.jm.android.owl.core.entity;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.HttpUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.util.List;

public class HttpDnsRequestEntity {
    public String id = CommonUtils.getRandomID();
    public String begintime = CommonUtils.getServerTime() + "";
    public String endtime;
    public String host;
    public String status;
    public String type;
    public String ip;

    public HttpDnsRequestEntity(String host, String type) {
        this.host = host;
        this.type = type;

    }

    /**
     * Uses only the first proxy's address and leaves status unset. Nothing is sent if the list is
     * empty or that address is not an InetSocketAddress. An empty list does not count as a failure
     * here, unlike in endWithSuccess.
     */
    public void endWithSuccessWithProxy(List<Proxy> proxyList) {

        if(!OwlSwitcher.isOpenDns())
        {
            return;
        }

        if (proxyList.size() > 0) {
            SocketAddress address = proxyList.get(0).address();
            if (address instanceof InetSocketAddress) {
                InetSocketAddress socketAddress = (InetSocketAddress) address;

                ip = getHostString(socketAddress);

                if(!HttpUtils.isIpAddress(host))
                {
                    endtime = CommonUtils.getServerTime() + "";

                    LogHooker.sendDnsRequestEntity(this);
                }
            }
        }


    }

    /**
     * Prefers the numeric address and falls back to the host name when getAddress() is null, as
     * for an unresolved socket address.
     */
    static String getHostString(InetSocketAddress socketAddress)
    {
        InetAddress address = socketAddress.getAddress();

        String hostString;

        if (address == null) {
            hostString = socketAddress.getHostName();
        } else {
            hostString = address.getHostAddress();
        }

        return hostString;
    }

    public void endWithSuccess(List<InetAddress> addressList) {

        if(!OwlSwitcher.isOpenDns())
        {
            return;
        }

        // An empty address list is treated as a failure and goes through endWithFail, which sends
        // even when host is an IP address.
        if(addressList.size() > 0) {

            ip = addressList.get(0).getHostAddress();

            if(!HttpUtils.isIpAddress(host))
            {
                status =  "1";
                endtime = CommonUtils.getServerTime() + "";
                LogHooker.sendDnsRequestEntity(this);
            }
        }
        else
        {
             endWithFail();
        }

    }

    public void endWithFail() {

        if(!OwlSwitcher.isOpenDns())
        {
            return;
        }

        // Status "2" marks failure, against "1" in endWithSuccess, and ip is cleared to an empty
        // string.
        status = "2";
        ip = "";
        endtime = CommonUtils.getServerTime() + "";
        LogHooker.sendDnsRequestEntity(HttpDnsRequestEntity.this);
    }


}
