/*
 * Turns monitoring data into form-encoded HTTP bodies, forwards them through ConfigServer, and
 * reports each upload's outcome to local receivers. The pendingIds map ties protocol transaction
 * ids to caller upload IDs; it is filled by PacketFactory.forwardHttp and cleared each time a
 * status is reported for that ID. init must run first, because both report methods do nothing
 * while context is null.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.base.env.config.EnvironmentSwitcher;
import com.jm.android.jmconfigserver.owl.OWLException;
import com.jm.android.jmconfigserver.util.ConfigServerLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OwlUploader {

    private Context context = null;
    /**
     * Maps each forwardhttp transaction id to the caller's upload ID. All access locks on the
     * class object rather than the instance.
     */
    private SparseArray<String> pendingIds = new SparseArray<>();

    public void putPendingId(short tid, String ID) {
        synchronized (OwlUploader.class) {
            pendingIds.put(tid, ID);
        }
    }

    public String getPendingId(short tid) {
        synchronized (OwlUploader.class) {
            return pendingIds.get(tid);
        }
    }

    /**
     * Scans every entry and keeps the last key whose value equals ID, then removes only that
     * single entry.
     */
    public void removePendingId(String ID) {
        synchronized (OwlUploader.class) {
            if (null != pendingIds) {
                int idKey = -1;
                for (int i = 0; i < pendingIds.size(); i++) {
                    int key = pendingIds.keyAt(i);
                    String obj = pendingIds.get(key);
                    if (obj.equals(ID)) {
                        idKey = key;
                    }
                }
                if (idKey != -1) {
                    pendingIds.remove(idKey);
                }
            }
        }
    }

    public static OwlUploader getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static OwlUploader instance = new OwlUploader();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends status 6000 with an empty message for the given ID, then drops its pending mapping.
     */
    public void reportTimeout(String ID) {
        if (null != this.context) {
            Intent intent = new Intent();
            intent.setAction("OWLUPLOAD_ACTION_CODE");
            intent.putExtra("status", 6000);
            intent.putExtra("id", ID);
            intent.putExtra("msg", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            removePendingId(ID);
        }
    }

    /**
     * Broadcasts action "OWLUPLOAD_ACTION_CODE" with status, id and msg extras, then forgets the
     * ID's transaction mapping.
     */
    public void reportStatus(String ID, int status, String msg) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("OWLUPLOAD_ACTION_CODE");
            intent.putExtra("status", status);
            intent.putExtra("id", ID);
            intent.putExtra("msg", msg);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            removePendingId(ID);
        }
    }

    /**
     * Rejects empty data in one of two ways: it throws when the environment value is 0, and in any
     * other environment it logs the problem and returns without reporting a status.
     */
    public void upload(String ID, String data) {
        if (TextUtils.isEmpty(data)) {
            if (EnvironmentSwitcher.getInstance().getEnvironment() == 0) {
                throw new OWLException("data is empty!!!");
            } else {
                ConfigServerLogger.getInstance().log("data is empty");
                return;
            }
        }
        String t = "oam";
        String method = "POST";
        String url = "http://mtr.example/mon";
        String encodedSrc = "";
        try {
            // Builds the form body. For example, data "a b" becomes "d=a+b&t=oam", since
            // URLEncoder turns spaces into '+'.
            encodedSrc = "d=" + URLEncoder.encode(data, "utf-8") + "&t=" + t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An encoding failure leaves encodedSrc empty and is reported as status 6001.
        if (TextUtils.isEmpty(encodedSrc)) {
            reportStatus(ID, 6001, "编码错误");
            return;
        }
        // When there is no connection, the upload is reported as status 6003 and nothing is
        // forwarded.
        if (!isConnected()) {
            reportStatus(ID, 6003, "当前无连接");
            return;
        }
        ConfigServerLogger.getInstance().log("forward:upload data : " + encodedSrc);
        ConfigServer.getInstance().forward(ID, encodedSrc, method, url);

    }

    public boolean isConnected() {
        return ConfigServer.getInstance().isConnected();
    }

}
