/*
 * Keeps a long-lived connection to a config server running. start2 asks a dispatcher, through a
 * one-shot TCP RPC, for the server address; then a SocketConnection is opened and a register
 * packet is sent. Once the server answers with status 2000, a ping heartbeat runs every
 * heartBeatIntervalMs. Incoming frames are split by a 2-bit type field: server-pushed events are
 * rebroadcast inside the app and acknowledged, and other frames are responses matched to earlier
 * requests by transaction id. Connection callbacks, timeouts and network changes lead, directly or
 * through onClose, to scheduleReconnect, which asks the RetryPolicy for a delay and posts connect
 * on the main-thread handler.
 */
package com.jm.android.jmconfigserver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.environment.switcher.core.config.EnvironmentSwitcher;
import com.jm.android.acs.NetworkMonitor;
import com.jm.android.acs.util.AddressParser;
import com.jm.android.eagleeye.report.LogUtil;
import com.jm.android.jmconfigserver.packet.Packet;
import com.jm.android.jmconfigserver.packet.RequestPacket;
import com.jm.android.jmconfigserver.packet.ResponsePacket;
import com.jm.android.jmconfigserver.util.AndroidLogger;
import com.jm.android.jmconfigserver.util.ConfigServerLogger;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.EventResp;
import com.selrelor.acs.protobuf.ForwardHttpResp;
import com.selrelor.acs.protobuf.PingResp;
import com.selrelor.acs.protobuf.RegisterInfoResp;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerManager {

    /**
     * 默认发送心跳时间隔
     */
    public int heartBeatIntervalMs = 4 * 60 * 1000;
    /**
     * Replaced with a fresh SocketConnection by each openConnection; it stays null until the first
     * connect, and sendPacket needs it to be non-null.
     */
    private Connection connection;
    private String host;
    private int port;
    private Listener stateCallback;
    private Context context;
    /**
     * Bound to the main looper, so the register timeout, the heartbeat, the ping timeout and
     * delayed reconnects all run on the main thread, even when background socket threads schedule
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private NetworkMonitor networkMonitor = new NetworkMonitor();
    private PacketCodec codec = new ProtocolCodec();

    /**
     * While stopped is true, connect refuses to reconnect until 30 minutes have passed since
     * stoppedAt; setStopped keeps the two fields in step.
     */
    private boolean stopped = false;
    private long stoppedAt =-1;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();

    /**
     * True while the dispatcher lookup thread is running; scheduleReconnect does nothing while it
     * is set, so the flag must be cleared on every exit path of that thread.
     */
    private volatile boolean connecting;

    /**
     * Only stores the value in the packet factory; it affects packets built afterwards, such as
     * the next register.
     */
    void setUuid(String uuid){
        packetBuilder.setUuid(uuid);
    }

    /**
     * A new uid is sent at once by re-registering when a connection is already ready; otherwise it
     * is picked up by the register that follows the next onConnected.
     */
    void setUid(String uid){
        packetBuilder.setUid(uid);
        if(isConnected()){
            register();
        }
    }

    /**
     * Builds each outgoing packet and keeps the sent requests by transaction id, so
     * onPacketReceived can pair a response with its request.
     */
    private PacketFactory packetBuilder = new PacketFactory();

    static {
        // Installs the Android logger when the class loads, before any instance can call
        // ConfigServerLogger.getInstance().
        ConfigServerLogger.setInstance(new AndroidLogger());
    }

    /**
     * Set only by start2, so checkConnection does nothing until the manager has been started.
     */
    private boolean started = false;

    /**
     * Entry point, and it must come before any other call: it stores the application context,
     * clears the stopped state, registers for network changes and starts the dispatcher lookup.
     */
    void start2(Context context){
        this.context = context.getApplicationContext();
        setStopped(false);
        started = true;
        networkMonitor.setListener(networkListener);
        networkMonitor.register(context.getApplicationContext());
        fetchServerAddress();
    }

    /**
     * Runs on its own thread: it connects to the dispatcher, sends one RPC, reads the reply until
     * the server closes the stream, and stores the config server host and port parsed from it.
     * Success leads to scheduleReconnect and so to connect. A connect or read failure counts as a
     * retry failure and also reschedules. A reply that cannot be parsed clears the host and marks
     * the manager stopped.
     */
    private void requestServerAddress(){
        connecting = true;
        Thread task = new Thread(){
            @Override
            public void run() {
                super.run();
                Socket socket = null;
                try {
                    String host ="dispatcher-acs.example";
                    int port = 4041;

                    int environment = EnvironmentSwitcher.getInstance().getEnvironment();
                    // Any other environment value keeps the defaults set just above.
                    switch (environment){
                        case 0:
                            host = "192.168.20.95";
                            port = 4041;
                            break;
                        case 1:
                            host = "dispatcher-acs.example";
                            port = 4040;
                            break;
                        case 2:
                            host = "dispatcher-acs.example";
                            port = 4041;
                            break;
                    }

                    // The dispatcher name is resolved through JMDnsV2, and the socket connects to
                    // the returned IP, not to the host name.
                    String ip = JMDnsV2.getWholeIPDirect(host);

                    ConfigServerLogger.getInstance().log("host:"+host+":"+port);

                    long begin = System.currentTimeMillis();
                    // The blocking connect is timed, and only a positive duration is reported as a
                    // statistic.
                    socket = new Socket(ip, port);
                    long end = System.currentTimeMillis();
                    int splitTS = (int) (end - begin);
                    if (splitTS > 0) {
                        Map<String, String> params = StatisticsUtil.createParams();
                        params.put("time",String.valueOf(splitTS));
                        StatisticsUtil.onEvent("cs_dispatcher_connect_time", params);
                        ConfigServerLogger.getInstance().log("cs_dispatcher_connect_time is "+splitTS+"ms");
                    }
                    socket.setTcpNoDelay(true);
                    // With a 10-second read timeout, readLine throws SocketTimeoutException if the
                    // dispatcher sends nothing for that long. That exception reaches the outer
                    // catch and follows the connection-failure path.
                    socket.setSoTimeout(10000);
                    Map<String, String> params = StatisticsUtil.createParams();
                    params.put("host",host);
                    params.put("port",String.valueOf(port));
                    StatisticsUtil.onEvent("cs_dispatcher_connect", params);

                    // The inner data object is serialized to a string and stored under "data", so
                    // the request is JSON with a nested JSON string.
                    JSONObject root = new JSONObject();
                    JSONObject data = new JSONObject();
                    String package1 = "";
                    String params1 = "";
                    try {
                        root.put("signature","");
                        data.put("version","");
                        data.put("user","");
                        data.put("password","");
                        data.put("timestamp",0);
                        data.put("class","RpcClient_acsdispatcher");
                        data.put("method","serveraddr");
                        data.put("params",params1);
                        root.put("data",NBSJSONObjectInstrumentation.toString(data));
                        package1 = NBSJSONObjectInstrumentation.toString(root);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The frame is a version line, the literal RPC, the UTF-8 byte length of the
                    // JSON, then the JSON. For example, a 57-byte JSON gives
                    // "3\nRPC\n57\n{...}\n". The byte count, not the char count, is used so that
                    // non-ASCII text is counted correctly.
                    String body = String.format(Locale.ENGLISH,"3\nRPC\n%d\n%s\n",
                            package1.getBytes("UTF-8").length,package1);
                    socket.getOutputStream().write(body.getBytes("UTF-8"));
                    socket.getOutputStream().flush();
                    StringBuilder sb = new StringBuilder();

                    // The reply is read line by line until the dispatcher closes the stream, so
                    // the loop below ends only on end of stream or on a read timeout.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    String line = null;
                    boolean first = true;
                    // the first reply line is skipped, the rest is the JSON body
                    while ((line = reader.readLine()) != null){
                        if(first){
                            first = false;
                            continue;
                        }
                        sb.append(line);
                    }

                    try {
                        // The reply's "data" field is itself a JSON string; its "m" entry is
                        // parsed into a host and port.
                        JSONObject jobj = new JSONObject(sb.toString());
                        String dataStr = jobj.getString("data");
                        JSONObject dataobj = new JSONObject(dataStr);
                        InetSocketAddress add = AddressParser.parse(dataobj.getString("m"));
                        ServerManager.this.host = add.getHostName();
                        ServerManager.this.port = add.getPort();
                        // connecting is cleared before scheduleReconnect, because
                        // scheduleReconnect does nothing while a lookup is in progress.
                        connecting = false;
                        ConfigServerLogger.getInstance().log("--host:"+ServerManager.this.host+":"+ServerManager.this.port);
                        StatisticsUtil.onEvent("cs_dispatcher_success", null);
                        ConfigServerLogger.getInstance().log("load config success");
                        scheduleReconnect();
                    } catch (Exception e) {
                        params = StatisticsUtil.createParams();
                        params.put("reason","responsefailed");
                        StatisticsUtil.onEvent("cs_dispatcher_error", params);

                        e.printStackTrace();
                        // After a bad reply, the host is cleared and the manager is marked
                        // stopped. Later connect calls return early for 30 minutes, then fetch the
                        // address again because host is null. No reconnect is scheduled from this
                        // path.
                        setStopped(true);
                        ServerManager.this.host = null;
                        ServerManager.this.port = -1;
                        connecting = false;
                    }

                } catch (Exception e) {
                    Map<String, String> params = StatisticsUtil.createParams();
                    params.put("reason","connectionfailed");
                    StatisticsUtil.onEvent("cs_dispatcher_error", params);
                    ConfigServerLogger.getInstance().log(e);
                    e.printStackTrace();
                    // Connect and read failures count against the retry policy before
                    // rescheduling, so the next delay comes from the updated failure count.
                    retryPolicy.recordFailure();
                    connecting = false;
                    ConfigServerLogger.getInstance().log("load config failure");
                    scheduleReconnect();
                }finally {
                    // The dispatcher socket is closed only when it reports connected; a socket
                    // that never connected is left as is.
                    if(socket != null){
                        if(socket.isConnected()){
                            try {
                                socket.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        };
        task.start();
    }

    /**
     * connect also calls this when no host is known yet, which triggers a fresh dispatcher lookup.
     */
    private void fetchServerAddress() {
        requestServerAddress();
    }

    /**
     * stoppedAt becomes the current time when stopping and 0 when clearing; connect compares
     * against it to enforce the 30-minute pause.
     */
    private void setStopped(boolean stopped) {
        this.stopped = stopped;
        if(stopped){
            stoppedAt = System.currentTimeMillis();
        }else {
            stoppedAt = 0;
        }
    }

    /**
     * Lets callers nudge a reconnect when the link is down; scheduleReconnect still applies its
     * own checks for connecting, network and retry delay.
     */
    void checkConnection() {
        if (!isConnected() && started) {
            ConfigServerLogger.getInstance().log("checkConnection");
            scheduleReconnect();
        }
    }

    /**
     * Ready means the socket exists, has not been closed and reports connected, as
     * SocketConnection defines isReady.
     */
    boolean isConnected() {
        return connection != null && connection.isReady();
    }

    @SuppressWarnings("unchecked")
    private void register() {
        // Called from onConnected on the socket read thread, and again from setUid; each call arms
        // a 30-second timeout that handleRegisterResp cancels.
        RequestPacket packet = packetBuilder.register(context);
        ConfigServerLogger.getInstance().log("registering");
        ConfigServerLogger.getInstance().log("info:" + packet.getPayload());
        sendPacket(packet);

        // If no register response arrives within 30 s, registerTimeoutTask drops the connection,
        // and onClose then schedules a reconnect.
        handler.postDelayed(registerTimeoutTask, 30 * 1000);
    }

    /**
     * Removes itself first so that a duplicate post cannot fire again, records the timeout
     * statistic and disconnects.
     */
    private Runnable registerTimeoutTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(registerTimeoutTask);
            //统计reason
            Map<String, String> params = StatisticsUtil.createParams();
            params.put("cmd","register");
            params.put("reason","timeoutread");
            StatisticsUtil.onEvent("cs_tcp_timeoutread", params);
            ConfigServerLogger.getInstance().log("register timeOut,closing");
            if(connection != null){
                connection.disconnect();
            }
        }
    };

    /**
     * Forward requests are sent only while the connection is ready; otherwise the call does
     * nothing. The response is matched later by transaction id in onPacketReceived.
     */
    @SuppressWarnings("unchecked")
    public void forwardHttp(String ID,String msg, String method, String url) {
        if(isConnected()){
            RequestPacket packet = packetBuilder.forwardHttp(ID, msg, method, url);
            ConfigServerLogger.getInstance().log("forward");
            ConfigServerLogger.getInstance().log("info:" + packet.getPayload());
            sendPacket(packet);
        }
    }

    /**
     * Unlike forwardHttp, this checks only that a connection exists, so the packet can be queued
     * on a connection that is still connecting or already closed.
     */
    @SuppressWarnings("unchecked")
    public void sendEvent(String lable, String content) {
        if (connection == null) {
            return;
        }

        RequestPacket packet = packetBuilder.event(lable, content);
        ConfigServerLogger.getInstance().log("JMPushManager sendEvent request:" + packet.getTransactionId()
                + " content:" + content);
        sendPacket(packet);
    }

    /**
     * Each ping arms a 10-second timeout; handlePingResp cancels it, and if it fires the
     * connection is dropped.
     */
    @SuppressWarnings("unchecked")
    private void sendPing() {
        sendPacket(packetBuilder.ping());
        handler.postDelayed(heartBeatTimeoutTask, 10 * 1000);
    }

    /**
     * Encodes on the caller's thread and only queues the bytes; SocketConnection's write thread
     * sends them later.
     */
    private void sendPacket(Packet packet) {
        ByteBuffer buffer = codec.encode(packet);
        connection.write2(buffer);
    }

    /**
     * The buffer holds the whole frame, including its 4-byte length prefix. A ts of 0x0019 (25)
     * gives transaction id 25>>>2 = 6 and type 25&3 = 1. The & 0xFFFF widens the short unsigned
     * before shifting: a ts of -4 (0xFFFC) gives id 0x3FFF = 16383 and type 0.
     */
    private void onPacketReceived(byte[] buffer) {
        // bytes 5-6: transaction id in the upper bits, packet type in the lowest 2 bits
        ByteBuffer wrap = ByteBuffer.wrap(buffer, 5, 2);
        short ts = wrap.getShort();
        short transactionId = (short) ((ts & 0xFFFF) >>> 2);
        short type = (short) (ts & 3);
        //服务器推送
        if (type == 0) {
            // A push is decoded as a request and handled only when its payload is an Event. If
            // decoding throws, control falls through and the frame is treated as a response.
            try {
                RequestPacket request = codec.decodeRequest(buffer);
                if (request != null) {
                    Object payload = request.getPayload();
                    if (payload instanceof Event) {
                        handleEvent(request);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The request is removed from the factory as soon as it is fetched, so a second response
        // with the same transaction id decodes against a null request.
        RequestPacket request = packetBuilder.getPacket(transactionId);
        String ID = OwlUploader.getInstance().getPendingId(transactionId);
        //真实的ID已获取到，此处需要清除记录
        packetBuilder.removePacket(transactionId);
        try {
            // The matching request is passed in so the codec can decode the response for that
            // request.
            ResponsePacket response = codec.decodeResponse(request, buffer);
            //注册响应
            if(response.getPayload() instanceof RegisterInfoResp){
                handleRegisterResp((RegisterInfoResp) response.getPayload());
            }

            //ping得响应
            if(response.getPayload() instanceof PingResp){
                handlePingResp((PingResp) response.getPayload());
            }
            //转发
            if(response.getPayload() instanceof ForwardHttpResp){
                ForwardHttpResp forwardHttpResp = (ForwardHttpResp) response.getPayload();
                // Status 6000 means the forwarded request is finished, and its pending id is
                // dropped. Any other status is reported with the HTTP status code and body from
                // the response.
                if(forwardHttpResp != null && forwardHttpResp.getStatus()==6000){
                    OwlUploader.getInstance().removePendingId(ID);
                }else {
                    String msg = "code:"+forwardHttpResp.getMsg().getStatusCode()+",msg:"+forwardHttpResp.getMsg().getBody();
                    OwlUploader.getInstance().reportStatus(ID,forwardHttpResp.getStatus(),msg);
                }
            }
            //发送事件的响应
            if(response.getPayload() instanceof EventResp){
                EventResp eventResp = (EventResp) response.getPayload();
                ConfigServerLogger.getInstance().log("JMPushManager sendEvent request:" + response.getTransactionId()
                        + " status:" + eventResp.getStatus());
            }
        } catch (Exception e) {
            ConfigServerLogger.getInstance().log(e);
        }
    }

    /**
     * Rebroadcasts the event content in the app first, then acknowledges with an EventResp that
     * reuses the push's transaction id, so the server can match the ack to the push.
     */
    private void handleEvent(RequestPacket<Event> request) {
        try {
            String content = request.getPayload()
                    .getContent();
            ConfigServerLogger.getInstance().log("收到消息内容:" + content);
            broadcastEvent(content);
            // The ack's raw data is the protobuf bytes of the response, set before sending.
            EventResp resp = packetBuilder.buildEventResponse(request.getPayload());
            ResponsePacket<EventResp> response = new ResponsePacket<>();
            response.setTransactionId(request.getTransactionId());
            response.setPayload(resp);
            response.setRawData(resp.toByteArray());
            sendPacket(response);
            ConfigServerLogger.getInstance().log("发送回执");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SocketConnection calls these from its read thread. The listener itself only sends packets,
     * posts to the handler and updates the retry policy.
     */
    private Connection.ConnectionCallback connectionListener = new Connection.ConnectionCallback() {
        @Override
        public void onConnected() {
            ConfigServerLogger.getInstance().log("onConnected");
            // Registration starts as soon as the socket opens; the heartbeat starts only after a
            // successful register response.
            register();
            if (stateCallback != null)
                stateCallback.onReady();
        }

        @Override
        public void onConnectionFailed() {
            ConfigServerLogger.getInstance().log("onConnectionFailed");
            // A failed open is followed by close() in SocketConnection, so onClose also runs for
            // the same attempt. scheduleReconnect removes pending callbacks first, so only one
            // reconnect stays queued.
            retryPolicy.recordFailure();
            //统计reason
            Map<String, String> params = StatisticsUtil.createParams();
            params.put("reason","connectionfailed");
            StatisticsUtil.onEvent("cs_tcp_connection_error", params);
            scheduleReconnect();
            if (stateCallback != null)
                stateCallback.onReady();
        }

        @Override
        public void onReceive(byte[] data) {
            onPacketReceived(data);
        }

        @Override
        public void onClose() {
            // Also reached after heartbeat and register timeouts, since each of them disconnects.
            // The heartbeat is cancelled here so that it does not keep pinging a dead connection.
            if (stateCallback != null)
                stateCallback.onReady();
            ConfigServerLogger.getInstance().log("onClose");
            retryPolicy.recordFailure();
            handler.removeCallbacks(heartBeatTask);
            scheduleReconnect();
        }
    };
    /**
     * Reposts itself every heartBeatIntervalMs (240,000 ms by default) and pings only while the
     * connection is ready. The removeCallbacks before the repost keeps at most one heartbeat
     * pending.
     */
    private Runnable heartBeatTask = new Runnable() {
        @Override
        public void run() {
            ConfigServerLogger.getInstance().log("send heartBeat");
            if (connection.isReady()) {
                sendPing();
            }
            handler.removeCallbacks(heartBeatTask);
            handler.postDelayed(heartBeatTask, heartBeatIntervalMs);
        }
    };

    /**
     * Posted with a delay by scheduleReconnect, or run inline when the delay is 0.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    /**
     * Cancels the register timeout first. Status 2000 resets the retry policy and restarts the
     * heartbeat at once. Any other status marks the manager stopped for 30 minutes, disconnects
     * and counts a failure.
     */
    private void handleRegisterResp(RegisterInfoResp regResp) {
        handler.removeCallbacks(registerTimeoutTask);
        //统计cmd
        Map<String, String> params = StatisticsUtil.createParams();
        if (regResp.getStatus() == 2000) {
            ConfigServerLogger.getInstance().log("registerSuccess");
            retryPolicy.reset();
            handler.removeCallbacks(heartBeatTask);
            // post rather than postDelayed, so the first ping is sent right after registration.
            handler.post(heartBeatTask);
            ConfigBroadcast.broadcastStatus(1);
            //统计cmd
            params.put("cmd","register");
            StatisticsUtil.onEvent("cs_response_success", params);
        } else {
            //统计cmd和code
            setStopped(true);
            // The disconnect triggers onClose, whose scheduleReconnect ends in connect returning
            // early, because stopped was just set.
            if (connection != null) {
                connection.disconnect();
            }
            retryPolicy.recordFailure();
            params.put("cmd","register");
            params.put("code",String.valueOf(regResp.getStatus()));
            StatisticsUtil.onEvent("cs_response_error", params);
        }
    }

    /**
     * Cancels the ping timeout for any response; only a reply other than "OK" counts as a retry
     * failure.
     */
    private void handlePingResp(PingResp packet){
        Log.e("xx", "pingResp");
        handler.removeCallbacks(heartBeatTimeoutTask);
        if (!"OK".equals(packet.getResp())) {
            retryPolicy.recordFailure();

            Map<String, String> params = StatisticsUtil.createParams();
            params.put("cmd","register");
            StatisticsUtil.onEvent("cs_response_error", params);
        }
    }

    /**
     * Does nothing while a dispatcher lookup is running or the network is down; networkListener
     * calls it again once the network returns.
     */
    private void scheduleReconnect() {
        // Proceeds when there is no connection, or when the connection is neither ready nor in a
        // connect attempt, since SocketConnection's isClosed reports its connecting flag.
        if (connection == null || (!connection.isClosed() && !connection.isReady())) {
            if (!connecting) {
                // Clears any queued reconnect so that repeated calls, for example from
                // onConnectionFailed followed by onClose, leave only one pending.
                handler.removeCallbacks(reconnectTask);
                if (networkMonitor.isConnected()) {
                    int delay = retryPolicy.nextDelay();

                    //统计时间
                    Map<String, String> params = StatisticsUtil.createParams();
                    params.put("counter",String.valueOf(retryPolicy.getFailureCount()));
                    StatisticsUtil.onEvent("cs_tcp_retry_connection", params);

                    ConfigServerLogger.getInstance().log("reconnect in:" + delay);
                    // A positive delay is posted on the main handler, 0 connects at once on the
                    // calling thread, and a negative delay ends retrying until something calls
                    // scheduleReconnect again.
                    if (delay > 0) {
                        handler.postDelayed(reconnectTask, delay);
                    } else if (delay == 0) {
                        reconnectTask.run();
                    } else {
                        ConfigServerLogger.getInstance().log("stop retry");
                    }
                }
            }
        }
    }

    /**
     * Synchronized because it runs both on the main handler and inline on background threads.
     */
    private synchronized void connect() {
        if (stopped) {
            // The pause is 1,800,000 ms. If the manager stopped at time t, a reconnect at t+10 min
            // returns here, while one at t+31 min clears stopped and goes on.
            if(System.currentTimeMillis() - stoppedAt <= 30*60*1000){
                ConfigServerLogger.getInstance().log("reconnect,stopped");
                return;
            }
            setStopped(false);
        }
        // Without a host, connect does not open a socket; it starts a dispatcher lookup, which
        // schedules a reconnect when it finishes.
        if (host == null) {
            fetchServerAddress();
            ConfigServerLogger.getInstance().log("host null,get host");
        } else {
            if (connection == null || (!connection.isReady() && !connection.isClosed())) {
                openConnection();
            }
        }
    }

    /**
     * Disconnects the old connection before replacing it; close is idempotent in SocketConnection,
     * so an already closed connection is unaffected.
     */
    private void openConnection() {
        ConfigServerLogger.getInstance().log("connecting....");
        StatisticsUtil.onEvent("cs_tcp_connect", null);
        if (connection != null) {
            connection.disconnect();
        }
        connection = new SocketConnection();
        connection.setCallback(connectionListener);
        // send and notifyStatus store the host and port on the connection, and they must run
        // before connect(), which opens the socket with them.
        connection.send(host);
        connection.notifyStatus(port);
        connection.connect();
    }

    /**
     * Fires 10 s after a ping that got no answer. Disconnecting leads to onClose, which stops the
     * heartbeat and schedules a reconnect.
     */
    private Runnable heartBeatTimeoutTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(heartBeatTimeoutTask);

            //统计reason
            Map<String, String> params = StatisticsUtil.createParams();
            params.put("cmd","ping");
            params.put("reason","timeoutread");
            StatisticsUtil.onEvent("cs_tcp_connection_error", params);

            ConfigServerLogger.getInstance().log("heartBeat timeOut,closing");
            Log.e("xx", "heartBeat timeOut,closing");
            if(connection != null){
                connection.disconnect();
            }
        }
    };

    /**
     * The broadcast goes out only when a context exists and the content is non-empty, and
     * setPackage limits delivery to this app's own package.
     */
    private void broadcastEvent(String content) {
        LogUtil.logDebug("ServerManager", "接收 ACS handlerACSEvent：" + content);
        if (context != null && !TextUtils.isEmpty(content)) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.jm.android.jumeisdk.ACS_CENTER");
                intent.setPackage(context.getPackageName());
                intent.putExtra("key_acs_distribution_center", content);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Losing the network drops the connection, while regaining it resets the retry backoff and
     * reconnects.
     */
    private NetworkMonitor.NetworkChangeListener networkListener = new NetworkMonitor.NetworkChangeListener() {
        @Override
        public void onNetworkChanged() {
            //统计
            Map<String, String> params = StatisticsUtil.createParams();
            params.put("network",networkMonitor.getNetworkType());
            StatisticsUtil.onEvent("cs_connectivity_changed", params);

            // The disconnect's onClose still calls scheduleReconnect, which does nothing while the
            // network is down.
            if (!networkMonitor.isConnected()) {
                if (connection != null) {
                    connection.disconnect();
                }
            } else {
                retryPolicy.reset();
                ConfigServerLogger.getInstance().log("onConnectivityChange");
                scheduleReconnect();
            }
        }
    };

}
