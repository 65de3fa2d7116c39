package com.jm.android.acs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.SparseArray;

import com.google.protobuf.ByteString;
import com.jm.android.acs.message.RequestPacket;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.EventResp;
import com.selrelor.acs.protobuf.ForwardHttp;
import com.selrelor.acs.protobuf.KeyValue;
import com.selrelor.acs.protobuf.RegisterInfo;
import com.selrelor.acs.protobuf.StringMap;

class RequestFactory {
	private short sequence = 100;
	private String uid;
	private String uuid;
	private final SparseArray<RequestPacket> pendingRequests = new SparseArray<>();

	void setUid(String aid) {
		uid = aid;
	}

	void setUuid(String id) {
		uuid = id;
	}

	// Wraps back to 100 once the sequence passes 16000
	private synchronized short nextSequence() {
		if (sequence > 16000) {
			sequence = 100;
		}
		return sequence++;
	}

	RequestPacket getPendingRequest(short seq) {
		return pendingRequests.get(seq);
	}

	void removePendingRequest(short seq) {
		pendingRequests.remove(seq);
	}

	RequestPacket<Void> createPingRequest() {
		RequestPacket<Void> request = new RequestPacket<>();
		request.setCommand("ping");
		short seq = nextSequence();
		request.setTransactionId(seq);
		try {
			pendingRequests.append(seq, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	RequestPacket createRegisterRequest(Context context) {
		RequestPacket request = new RequestPacket();
		String ver = "";
		String bid = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
			ver = packageInfo.versionName;
			bid = packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		String brand = Build.BRAND;
		String model = Build.MODEL;
		String tempUuid = this.uuid == null ? "" : this.uuid;
		String tempUid = this.uid == null ? "" : this.uid;
		short seq = nextSequence();
		RegisterInfo info = RegisterInfo.newBuilder().setAppver(ver).setBundleID(bid).setSystem(1)
				.setOSVersion(Build.VERSION.RELEASE).setBrand(brand).setModel(model)
				.setUUID(tempUuid).setUID(tempUid).setLPID("0").setLSID("0").build();
		request.setCommand("register");
		request.setPayload(info);
		request.setTransactionId(seq);
		request.setRawPayload(info.toByteArray());
		this.pendingRequests.append(seq, request);
		return request;
	}


	RequestPacket createForwardHttpRequest(String pendId, String postData, String openUrl, String uri) {
		RequestPacket request = new RequestPacket();
		KeyValue keyValue = KeyValue.newBuilder().setKey("Content-Type")
				.setValue("application/x-www-form-urlencoded").build();
		com.selrelor.acs.protobuf.StringMap sMap = StringMap.newBuilder().addItems(keyValue).build();
		ForwardHttp forwardHttp = ForwardHttp.newBuilder()
				.setBody(ByteString.copyFromUtf8(postData))
				.setMethod(openUrl).setUrl(uri).setHeader(sMap).build();
		short seq = nextSequence();
		request.setCommand("forwardhttp");
		request.setPayload(forwardHttp);
		request.setTransactionId(seq);
		request.setRawPayload(forwardHttp.toByteArray());
		pendingRequests.append(seq, request);
		MonitorUploader.getInstance().putPending(seq, pendId);
		return request;
	}

	EventResp buildEventResponse(Event payload) {
		int code = 6000;
		return EventResp.newBuilder().setStatus(code).build();
	}
}
