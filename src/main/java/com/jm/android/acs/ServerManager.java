package com.jm.android.acs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.acs.message.Packet;
import com.jm.android.acs.message.RequestPacket;
import com.jm.android.acs.message.ResponsePacket;
import com.jm.android.acs.util.AcsLogger;
import com.jm.android.acs.util.LogcatLogger;
import com.jm.android.session.net.JmLog;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.EventResp;
import com.selrelor.acs.protobuf.ForwardHttpResp;
import com.selrelor.acs.protobuf.PingResp;
import com.selrelor.acs.protobuf.RegisterInfoResp;

import java.nio.ByteBuffer;
import java.util.Map;

class ServerManager {
	ServerManager() {
	}

	void setUuid(String deviceId) {
		packetFactory.setUuid(deviceId);
	}

	void setUid(String aid) {
		packetFactory.setUid(aid);
		if (isConnected()) {
			sendRegister();
		}
	}

	static {
		AcsLogger.setInstance(new LogcatLogger());
	}
	Handler handler = new Handler(Looper.getMainLooper());
	ConnectionCallback reconnectPolicy;
	NetworkMonitor networkMonitor = new NetworkMonitor();
	SocketConnection connection;
	private MessageCodec codec = new DefaultPacketCodec();
	private boolean stopped = false;
	private long stopTime = -1;
	String host;
	int port;
	Backoff backoff = new BackoffRetryPolicy();
	private RequestFactory packetFactory = new RequestFactory();
	volatile boolean connecting;
	private boolean initialized = false;
	private Context context;
	Runnable registerTimeout = new RegisterTimeoutTask(this);
	private SocketConnection.SocketListener connectionListener = new ConnectionListener(this);
	Runnable onRegistered = new HeartBeatTask(this);
	private Runnable reconnectTask = new ReconnectTask(this);
	Runnable pingTimeout = new HeartBeatTimeoutTask(this);
	private NetworkMonitor.NetworkChangeListener networkListener = new NetworkChangeListener(this);

	void start2(Context appContext) {
		context = appContext.getApplicationContext();
		setStopped(false);
		initialized = true;
		networkMonitor.setListener(networkListener);
		networkMonitor.register(appContext.getApplicationContext());
		fetchHost();
	}

	private void startHostFetch() {
		connecting = true;
		HostFetcher fetcher = new HostFetcher(this);
		fetcher.start();
	}

	private void fetchHost() {
		startHostFetch();
	}

	void setStopped(boolean stopped) {
		this.stopped = stopped;
		if (stopped) {
			stopTime = System.currentTimeMillis();
		} else {
			stopTime = 0;
		}
	}

	void checkConnection() {
		if (!isConnected() && initialized) {
			AcsLogger.getInstance().log("checkConnection");
			retryConnect();
		}
	}

	boolean isConnected() {
		return (connection != null) && connection.isConnected();
	}

	final void sendRegister() {
		RequestPacket request = packetFactory.createRegisterRequest(context);
		AcsLogger.getInstance().log("registering");
		AcsLogger.getInstance().log("info:" + request.getPayload());
		sendPacket(request);
		handler.postDelayed(registerTimeout, 30000);
	}

	public void forwardHttp(String pendId, String postData, String openUrl, String uri) {
		if (isConnected()) {
			RequestPacket request = packetFactory.createForwardHttpRequest(pendId, postData, openUrl, uri);
			AcsLogger.getInstance().log("forward");
			AcsLogger.getInstance().log("info:" + request.getPayload());
			sendPacket(request);
		}
	}

	final void sendPing() {
		RequestPacket<Void> ping = packetFactory.createPingRequest();
		sendPacket(ping);
		handler.postDelayed(pingTimeout, 10000);
	}

	private void sendPacket(Packet request) {
		ByteBuffer buffer = codec.encode(request);
		connection.send(buffer);
	}

	void handleIncoming(byte[] contents) {
		short header = ByteBuffer.wrap(contents, 5, 2).getShort();
		short seq = (short) ((header & 0xFFFF) >>> 2);
		short type = (short) (header & 3);
		if(type == 0){
			RequestPacket request = codec.decodeRequest(contents);
			if(request != null){
				Object pack = request.getPayload();
				if(pack instanceof Event){
					handleEvent(request);
				}

			}
			return;
		}
		RequestPacket request = packetFactory.getPendingRequest(seq);
		String uuid = MonitorUploader.getInstance().getPending(seq);
		packetFactory.removePendingRequest(seq);
		try {
			ResponsePacket response = codec.handle(request, contents);
			if (response.getPayload() instanceof RegisterInfoResp) {
				onRegisterResp((RegisterInfoResp) response.getPayload());
			} if (response.getPayload() instanceof PingResp) {
				onPingResp((PingResp) response.getPayload());
			} if (response.getPayload() instanceof ForwardHttpResp) {
				ForwardHttpResp resp = (ForwardHttpResp)response.getPayload();
				if (resp != null && resp.getStatus() == 6000) {
					MonitorUploader.getInstance().reportSuccess(uuid);
				} else {

					String msg = "code:" + resp.getMsg().getStatusCode() + ",msg:" + resp.getMsg().getBody();
					MonitorUploader.getInstance().reportFailure(uuid,resp.getStatus(),msg);
				}
			}
		} catch (Exception e) {
			AcsLogger.getInstance().logException(e);
		}
	}

	private void handleEvent(RequestPacket<Event> request){
		try {
			Event msg = request.getPayload();
			String event = msg.getContent();
			AcsLogger.getInstance().log("收到消息内容:"+event);

			// 通知接口
			broadcastEvent(event);


			EventResp payload = packetFactory.buildEventResponse(request.getPayload());
			ResponsePacket response = new ResponsePacket();
			response.setTransactionId(request.getTransactionId());
			response.setPayload(payload);
			response.setRawPayload(payload.toByteArray());
			sendPacket(response);
			AcsLogger.getInstance().log("发送回执");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void broadcastEvent(String value){
		JmLog.debug("ServerManager","接收 ACS handlerACSEvent："+value);
		if(context == null){
			return;
		}
		if(TextUtils.isEmpty(value)){
			return;
		}
		try {
			Intent intent = new Intent();
			intent.setAction("com.jm.android.jumeisdk.ACS_CENTER");
			intent.setPackage(context.getPackageName());
			intent.putExtra("key_acs_distribution_center", value);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onRegisterResp(RegisterInfoResp response) {
		handler.removeCallbacks(registerTimeout);
		Map<String, String> params = StatisticsUtil.createParamMap();
		if (response.getStatus() == 2000) {
			AcsLogger.getInstance().log("registerSuccess");
			backoff.start();
			handler.removeCallbacks(onRegistered);
			handler.post(onRegistered);
			ConfigStatusBroadcaster.sendStatus(1);
			params.put("cmd", "register");
			StatisticsUtil.onEvent("cs_response_success", params);
		} else {
			setStopped(true);
			if (connection != null) {
				connection.close();
			}
			backoff.stop();
			params.put("cmd", "register");
			params.put("code", String.valueOf(response.getStatus()));
			StatisticsUtil.onEvent("cs_response_error", params);
		}
	}

	private void onPingResp(PingResp resp) {
		Log.e("xx", "pingResp");
		handler.removeCallbacks(pingTimeout);
		if (!"OK".equals(resp.getResp())) {
			backoff.stop();
			Map<String, String> params = StatisticsUtil.createParamMap();
			params.put("cmd", "register");
			StatisticsUtil.onEvent("cs_response_error", params);
		}
	}

	final void retryConnect() {
		if (connection != null && (connection.isClosed() || connection.isConnected())) {
			return;
		}
		if (connecting) {
			return;
		}
		handler.removeCallbacks(reconnectTask);
		if (networkMonitor.isConnected()) {
			int delays = backoff.getReconnectDelay();
			Map<String, String> params = StatisticsUtil.createParamMap();
			params.put("counter", String.valueOf(backoff.getRetryCount()));
			StatisticsUtil.onEvent("cs_tcp_retry_connection", params);
			AcsLogger.getInstance().log("reconnect in:" + delays);
			if (delays > 0) {
				handler.postDelayed(reconnectTask, delays);
			} else if (delays == 0) {
				reconnectTask.run();
			} else {
				AcsLogger.getInstance().log("stop retry");
			}
		}
	}

	final void connect() {
		// A stop lasts 30 minutes before reconnecting is allowed again
		if (stopped) {
			if ((System.currentTimeMillis() - stopTime) > 1000 * 60 * 30) {
				setStopped(false);
			} else {
				AcsLogger.getInstance().log("reconnect,stopped");
				return;
			}
		}
		if (host == null) {
			fetchHost();
			AcsLogger.getInstance().log("host null,get host");
		} else {
			if ((connection != null) && (connection.isConnected() || connection.isClosed())) {
				return;
			}
			connectTcp();
		}
	}

	private void connectTcp() {
		AcsLogger.getInstance().log("connecting....");
		StatisticsUtil.onEvent("cs_tcp_connect", null);
		if (connection != null) {
			connection.close();
		}
		connection = new TcpSocketConnection();
		connection.setListener(connectionListener);
		connection.sendText(host);
		connection.notifyStatus(port);
		connection.connect();
	}
}
