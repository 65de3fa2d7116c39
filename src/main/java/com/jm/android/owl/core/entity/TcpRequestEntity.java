/*
 * Describes one TCP connection attempt using string fields. updateBeginTime stamps begintime from
 * server time. finishRequest then fills the endpoints, a new random id, establishtime and status,
 * and sends the entity through LogHooker.sendTcpRequestEntity. When OwlSwitcher.isOpenTcp() is
 * false, finishRequest does nothing. No method here writes endtime.
 */
package com.jm.android.owl.core.entity;

import android.text.TextUtils;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;

import java.net.Socket;

public class TcpRequestEntity {
    public String id = "";
    public String fip = "";
    public String fport = "";
    public String tip = "";
    public String tport = "";
    public String status = "";
    public String begintime = "";
    public String establishtime = "";
    public String endtime = "";
    public String error_msg = "";

    public void updateBeginTime() {
        begintime = CommonUtils.getServerTime() + "";
    }

    public void finishRequest(final Socket socket, final String fip, final int fport, final String tip, final int tport, String errorMsg) {
        if(!OwlSwitcher.isOpenTcp())
            return;
        // A fresh id is drawn on every call, so calling twice sends two records with different
        // ids.
        id = CommonUtils.getRandomID();
        this.tip = tip;
        this.fip = fip;
        this.tport =  tport + "";
        this.fport = fport + "";
        establishtime = CommonUtils.getServerTime() + "";
        status = "1";
        if (!TextUtils.isEmpty(errorMsg)) {
            this.error_msg = errorMsg;
            status = "2";
        }
        LogHooker.sendTcpRequestEntity(this, id);
    }

    @Override
    public String toString() {
        return "TcpRequestEntity{" +
                "id='" + id + '\'' +
                ", fip='" + fip + '\'' +
                ", fport='" + fport + '\'' +
                ", tip='" + tip + '\'' +
                ", tport='" + tport + '\'' +
                ", status='" + status + '\'' +
                ", begintime='" + begintime + '\'' +
                ", establishtime='" + establishtime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}
