/*
 * Builds outgoing request packets for ping, register, forwardhttp and event. Each packet gets a
 * fresh transaction id and is stored in pendingPackets under that id, so an incoming reply can be
 * matched back with getPacket and then discarded with removePacket. setUid and setUuid only affect
 * register packets built after they are called.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import com.google.protobuf.ByteString;
import com.jm.android.jmconfigserver.packet.RequestPacket;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.EventResp;
import com.selrelor.acs.protobuf.ForwardHttp;
import com.selrelor.acs.protobuf.KeyValue;
import com.selrelor.acs.protobuf.RegisterInfo;
import com.selrelor.acs.protobuf.StringMap;

class PacketFactory {

    private String uid;
    private String uuid;
    /**
     * Transaction ids cycle through 100..16000, so shifted left by two they still fit the 16-bit
     * wire field.
     */
    private short transactionCounter = 100;
    private final SparseArray<RequestPacket> pendingPackets = new SparseArray<RequestPacket>(100);

    void setUid(String uid) {
        this.uid = uid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the current value, then increments it. After 16000 has been handed out, the counter
     * is 16001, so the next call resets it and returns 100.
     */
    private synchronized short nextTransactionId() {
        if (transactionCounter > 16000) {
            transactionCounter = 100;
        }
        return transactionCounter++;
    }

    RequestPacket getPacket(short transactionId) {
        return pendingPackets.get(transactionId);
    }

    void removePacket(short transactionId) {
        pendingPackets.remove(transactionId);
    }

    /**
     * A ping carries no payload and no raw data, so the encoded frame holds only the command line.
     */
    RequestPacket<Void> ping() {
        RequestPacket<Void> packet = new RequestPacket<Void>();
        packet.setCommand("ping");
        short transactionId = nextTransactionId();
        packet.setTransactionId(transactionId);
        try {
            synchronized (this) {
                // SparseArray.append is fast for ascending keys; once ids wrap back to 100 it
                // falls back to an ordinary put.
                pendingPackets.append(transactionId, packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * If the package lookup fails, appver and bundleId stay empty. Null uid and uuid are also sent
     * as empty strings, and system, LPID and LSID are sent as the fixed values 1, "0" and "0".
     */
    RequestPacket register(Context context) {
        RequestPacket<RegisterInfo> packet = new RequestPacket<RegisterInfo>();
        String appver = "";
        String bundleId = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            appver = pi.versionName;
            bundleId = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int system = 1;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String uuid_ = "";
        if (null != this.uuid) {
            uuid_ = this.uuid;
        }
        String uid_ = "";
        if (null != this.uid) {
            uid_ = this.uid;
        }
        String lpid = "0";
        String lsid = "0";
        short transactionId = nextTransactionId();
        RegisterInfo info = RegisterInfo.newBuilder()
                .setAppver(appver)
                .setBundleID(bundleId)
                .setSystem(system)
                .setOSVersion(Build.VERSION.RELEASE)
                .setBrand(brand)
                .setModel(model)
                .setUUID(uuid_)
                .setUID(uid_)
                .setLPID(lpid)
                .setLSID(lsid)
                .build();
        packet.setCommand("register");
        packet.setPayload(info);
        packet.setTransactionId(transactionId);
        // The raw bytes are what ProtocolCodec.encode Base64-encodes and puts on the wire; the
        // payload object itself is not serialized again.
        packet.setRawData(info.toByteArray());
        synchronized (this) {
            pendingPackets.append(transactionId, packet);
        }
        return packet;
    }

    /**
     * Wraps an HTTP request that the server is asked to perform. The Content-Type header matches
     * the form body that OwlUploader builds.
     */
    RequestPacket forwardHttp(String ID, String data, String method, String url) {
        RequestPacket<ForwardHttp> packet = new RequestPacket<ForwardHttp>();
        KeyValue keyValue = KeyValue.newBuilder().setKey("Content-Type").setValue("application/x-www-form-urlencoded").build();
        StringMap sMap = StringMap.newBuilder().addItems(keyValue).build();

        // The body is Base64 without line breaks, taken from the platform-default bytes of data;
        // for example "d=x&t=oam" becomes "ZD14JnQ9b2Ft".
        String encodedSrc = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        ForwardHttp forward = ForwardHttp.newBuilder()
                .setBody(ByteString.copyFromUtf8(encodedSrc))
                .setMethod(method)
                .setUrl(url)
                .setHeader(sMap)
                .build();

        short transactionId = nextTransactionId();
        packet.setCommand("forwardhttp");
        packet.setPayload(forward);
        packet.setTransactionId(transactionId);
        packet.setRawData(forward.toByteArray());
        synchronized (this) {
            pendingPackets.append(transactionId, packet);
        }
        //记录transaciontId对应的ID
        OwlUploader.getInstance().putPendingId(transactionId, ID);
        return packet;
    }

    RequestPacket event(String lable, String data) {
        RequestPacket<Event> packet = new RequestPacket<Event>();

        Event eventData = Event.newBuilder()
                .setContent(data)
                .setLabel(lable)
                .build();

        short transactionId = nextTransactionId();
        packet.setCommand("event");
        packet.setPayload(eventData);
        packet.setTransactionId(transactionId);
        packet.setRawData(eventData.toByteArray());
        synchronized (this) {
            pendingPackets.append(transactionId, packet);
        }
        return packet;
    }

    /**
     * Acknowledges any incoming event with status 6000, whatever the event contains.
     */
    EventResp buildEventResponse(Event event) {
        EventResp response = EventResp.newBuilder().setStatus(6000).build();
        return response;
    }
}
