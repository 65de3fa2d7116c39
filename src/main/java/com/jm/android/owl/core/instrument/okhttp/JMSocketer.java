/*
 * Socket subclass that records a TcpRequestEntity for a connection and reports it through
 * LogHooker when its streams are first obtained. Whichever of getInputStream and getOutputStream
 * runs first assigns the id and begin time, and both share the entity. The first lookup reports
 * status "1" on success or status "2" with the error message on failure. Once establishtime is
 * set, later lookups do not report again. close drops the entity, so a stream request after
 * closing starts a new one with a fresh id.
 */
package com.jm.android.owl.core.instrument.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;
import com.jm.android.owl.core.entity.TcpRequestEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;

public class JMSocketer extends Socket {
    /**
     * Null until a stream is requested and again after close. An empty begintime means no id has
     * been assigned yet, and an empty establishtime means no report has been sent.
     */
    TcpRequestEntity tcpRequestEntity;

    public JMSocketer(String dstName, int dstPort) throws IOException {
        super(dstName, dstPort);
    }

    public JMSocketer() {

    }

    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        super.connect(remoteAddr);
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        super.connect(remoteAddr, timeout);
    }

    @Override
    public synchronized void close() throws IOException {
        super.close();
        tcpRequestEntity = null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (tcpRequestEntity == null) {
            tcpRequestEntity = new TcpRequestEntity();
        }

        // The id and start time are set only once, so they stay the same across both stream
        // getters until close.
        if (TextUtils.isEmpty(tcpRequestEntity.begintime)) {
            tcpRequestEntity.id = CommonUtils.getRandomID();
            tcpRequestEntity.begintime = "" + CommonUtils.getServerTime();
        }

        InputStream result = null;
        try {
            result = super.getInputStream();
            // Only the first successful lookup reports, because sendTcpRequestInfo fills
            // establishtime and later calls then skip this.
            if (TextUtils.isEmpty(tcpRequestEntity.establishtime)) {
                sendTcpRequestInfo("1", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is reported only if nothing has been reported yet, and the exception is
            // then rethrown unchanged.
            if (TextUtils.isEmpty(tcpRequestEntity.establishtime)) {
                sendTcpRequestInfo("2", e.getMessage());
            }
            throw e;
        }

        // Logged on every successful call, not only the first.
        Log.e("JMSocketer", "connect:" + tcpRequestEntity.toString());
        return result;
    }

    /**
     * Copies the socket's remote and local addresses and ports into the entity, stamps
     * establishtime, sets the status and sends the entity under its id. An empty errorMessage
     * leaves any earlier error_msg in place.
     */
    public void sendTcpRequestInfo(String status, String errorMessage) {
        // While this switch is off nothing is set, so establishtime stays empty and the next
        // stream lookup tries to report again.
        if (OwlSwitcher.isOpenTcp()) {
            tcpRequestEntity.tip = getInetAddress().getHostAddress();
            tcpRequestEntity.fip = getLocalAddress().getHostAddress();
            tcpRequestEntity.tport = "" + getPort();
            tcpRequestEntity.fport = "" + getLocalPort();
            tcpRequestEntity.establishtime = "" + CommonUtils.getServerTime();
            tcpRequestEntity.status = status;
            if (!TextUtils.isEmpty(errorMessage)) {
                tcpRequestEntity.error_msg = errorMessage;
            }

            LogHooker.sendTcpRequestEntity(tcpRequestEntity, tcpRequestEntity.id);
        }
    }

    /**
     * Uses the same entity and rules as getInputStream, so whichever stream is requested first
     * assigns the id and begin time and sends the single report.
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        if (tcpRequestEntity == null) {
            tcpRequestEntity = new TcpRequestEntity();
        }

        if (TextUtils.isEmpty(tcpRequestEntity.begintime)) {
            tcpRequestEntity.id = CommonUtils.getRandomID();
            tcpRequestEntity.begintime = "" + CommonUtils.getServerTime();
        }
        OutputStream result = null;
        try {
            result = super.getOutputStream();
            if (TextUtils.isEmpty(tcpRequestEntity.establishtime)) {
                sendTcpRequestInfo("1", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(tcpRequestEntity.establishtime)) {
                sendTcpRequestInfo("2", e.getMessage());
            }
            throw e;
        }
        return result;

    }
}
