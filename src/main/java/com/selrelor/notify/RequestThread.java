/*
 * Keeps one push connection alive. When no node address is cached, it asks an index server which
 * node serves mUid, taking the index servers in turn from mServerInfo. It then subscribes to that
 * node and reads framed messages until the socket fails. Every frame sent or read starts with a
 * 2-byte total length and a 2-byte type, followed by a protobuf body. Payloads of registered types
 * are handed to a fresh PbParser on SocketClient's pool. The node address and retry count are
 * static, so they carry over to the next instance SocketClient builds after mIsAlive turns false.
 */
package com.selrelor.notify;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.selrelor.tools.LogUtil;
import com.melvirex.socket.MessageReader;
import com.selrelor.Notify;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 调用接口服务类
 */
public class RequestThread implements Runnable, StateCallback {
    public static final String TAG = RequestThread.class.getSimpleName();
    /**
     * Shared by all instances and filled before any thread runs, since SocketClient registers type
     * 1027 in its static block. run looks up each incoming frame type here, and unregistered types
     * are only logged.
     */
    private static Map<Integer, Class<? extends PbParser>> mParser = new ConcurrentHashMap<>();//pb解析类
    /**
     * Static, so a replacement instance reuses the last node. Empty means run must ask an index
     * server first. It is cleared on node or channel errors and on any connection failure.
     */
    static String mCurIp = "";//tcp长连接服务ip
    static int mCurPort = 2005;//tcp长连接服务端口
    private static final int MAX_RETRY = 3;//最大重试次数
    /**
     * Static and shared across instances. It drives the back-off in run and is reset to 0 only
     * after a successful subscribe.
     */
    private static int sRetryTime = 0;//当前重试次数
    private Pair mCurrentServer;//IndexServer当前服务对象
    /**
     * Incremented before each use, so the first index server picked is (random start + 1) mod list
     * size.
     */
    private int mIpIndex = -1;//随机请求index-server采用
    /**
     * Read by SocketClient.getInstance, which discards the client once this is false. It is
     * volatile because onError and setState can be called from threads other than the one running
     * run.
     */
    private volatile boolean mIsAlive = true;//用于标记线程是否处于可用状态

    public boolean isAlive() {
        return mIsAlive;
    }

    public void onError() {
        mIsAlive = false;
    }

    /**
     * 添加 pb解析类
     *
     * @param type   消息类型
     * @param parser 解析类
     */
    public static void addParser(int type, Class<? extends PbParser> parser) {
        mParser.put(type, parser);
    }

    /**
     * ip端口信息类
     */
    public static class Pair {
        public String mIp;
        public int mPort;
    }

    //IndexServer信息
    public List<Pair> mServerInfo = Collections.synchronizedList(new LinkedList<Pair>());
    //现有推送的uid
    public String mUid = "";

    public RequestThread() {
        // Random start in 0..3. With 3 servers and a draw of 2, the first request goes to index
        // (2+1)%3 = 0.
        mIpIndex = new Random().nextInt(4);
    }

    @Override
    public void setState(boolean alive) {
        mIsAlive = alive;
    }

    /**
     * 用于向IndexServer通讯，获取 nodeServer
     */
    private void requestHostInof() {
        // Without a channel or any index server there is nothing to ask, so mCurIp stays empty and
        // run treats that as a failure.
        if (TextUtils.isEmpty(mUid) || mServerInfo.size() == 0) {
            return;
        }
        final byte[] protocolPacket = Notify.NotifyWhichMyServer.newBuilder().setChannel(mUid).build().toByteArray();
        ByteBuffer indexBuf = ByteBuffer.allocate(protocolPacket.length + 4);
        // The header length counts itself: a 10-byte body is sent with total length 14, followed
        // by type 1029.
        indexBuf.putShort((short) indexBuf.limit());
        indexBuf.putShort((short) 1029);
        indexBuf.put(protocolPacket);
        byte[] indexData = indexBuf.array();
        //轮流从indexServer获取服务地址
        mIpIndex++;
        int size = mServerInfo.size();
        int index = mIpIndex % size;
        mCurrentServer = mServerInfo.get(index);
        LogUtil.log(TAG, "index-server:" + mCurrentServer.mIp + ":" + mCurrentServer.mPort);
        LogUtil.log(TAG, "index:" + index);
        // Stays empty if connecting or reading fails. Parsing an empty array yields a default
        // message whose result is false, so that case ends in the error log below rather than an
        // exception.
        byte[] temp = new byte[0];
        Socket socket = null;
        try {
            // No timeout is set on this socket, so the call waits as long as the index server
            // takes.
            socket = new Socket(mCurrentServer.mIp, Integer.valueOf(mCurrentServer.mPort));
            OutputStream outputStream = socket.getOutputStream();
            InputStream inputStream = socket.getInputStream();
            outputStream.write(indexData);
            ByteBuffer buffer = MessageReader.readFrameOfType(inputStream, (short) 1030);
            // readFrameOfType returns the whole frame, so the 4 header bytes are skipped.
            temp = new byte[buffer.limit() - 4];
            buffer.position(4);
            buffer.get(temp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        Notify.NotifyWhichMyServerResult notifyWhichMyServerResult = null;
        try {
            notifyWhichMyServerResult = Notify.NotifyWhichMyServerResult.parseFrom(temp);
            if (notifyWhichMyServerResult.getResult()) {
                String info = notifyWhichMyServerResult.getNodeInfo();
                String[] portInfo = info.split(":");
                // Only a two-part "ip:port" string updates the static node. A non-numeric port
                // throws NumberFormatException, which is not caught here and reaches the catch in
                // run.
                if (portInfo != null && portInfo.length == 2) {
                    mCurIp = portInfo[0];
                    mCurPort = Integer.valueOf(portInfo[1]);
                }
            } else {
                LogUtil.log(TAG, "NotifyWhichMyServerResult error:" + notifyWhichMyServerResult.toString());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        LogUtil.log(TAG, "run curip:" + mCurIp + ",thread:" + Thread.currentThread().getName());
        //创建心跳守护线程变量
        HeartBreakThread heartbeatThread = null;
        try {
            //根据mCurIp判断是否需要从indexServer获取nodeServer Ip,port信息。
            if (TextUtils.isEmpty(mCurIp)) {
                requestHostInof();
                if (TextUtils.isEmpty(mCurIp)) {
                    // Marked dead before the sleep, so a getInstance call during the wait already
                    // discards this client.
                    mIsAlive = false;
                    LogUtil.log(TAG,"fail to get index server!");
                    try {
                        // The back-off doubles per failure: 10 s, 20 s, 40 s and 80 s for
                        // sRetryTime 0 to 3.
                        Thread.sleep((1 << sRetryTime) * 10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A new client is requested only while the counter is 0, 1 or 2. After that
                    // this path stops asking.
                    if (sRetryTime++ < MAX_RETRY) {
                        SocketClient.checkPushLink();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            mIsAlive = false;
            LogUtil.log(TAG,"fail to get index server!e:"+e.getMessage());
            e.printStackTrace();
            return;
        }
        Socket socket = null;
        try {

            //start to request notify nodeServer
            InputStream inputStream;
            final byte[] protocolPacket = Notify.NotifySubscribe.newBuilder().setChannel(mUid).build().toByteArray();
            // Same framing as the index request, with type 1025 for the subscribe.
            ByteBuffer buffer = ByteBuffer.allocate(protocolPacket.length + 4);
            buffer.putShort((short) buffer.limit());
            buffer.putShort((short) 1025);
            buffer.put(protocolPacket);
            byte[] requestData = buffer.array();
            socket = new Socket(mCurIp, mCurPort);
            // 0 disables the read timeout, so the read loop below blocks until a frame arrives or
            // the socket fails.
            socket.setSoTimeout(0);
            LogUtil.log(TAG, "notify-server:" + mCurIp + ":" + mCurPort);
            OutputStream outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            outputStream.write(requestData);

            ///////////////////////////////////////////////////////////////////////Notify协议
            ByteBuffer buffer2 = MessageReader.readFrameOfType(inputStream, (short) 1026);
            byte[] temp1 = new byte[buffer2.limit() - 4];
            buffer2.position(4);
            buffer2.get(temp1);
            //////////////////////////////////////////////////////////////////////////Notify协议
            Notify.NotifySubscribeResult notifySubscribeResult = Notify.NotifySubscribeResult.parseFrom(temp1);
            LogUtil.log(TAG, notifySubscribeResult.getMsg());
            LogUtil.log(TAG, "notifySubscribeResult:" + notifySubscribeResult.toString());
            //开启心跳线程
            heartbeatThread = new HeartBreakThread(socket, this);
            Executors.newCachedThreadPool().execute(heartbeatThread);
            // The server gives the interval in seconds, so a value of 30 becomes 30000 ms.
            heartbeatThread.setInterval(notifySubscribeResult.getHeartbeatTime() * 1000);
            if (Notify.NotifySubscribeResultType.OK == notifySubscribeResult.getResult()) {
                //订阅成功，提供正问的Ip和端口，不然重新从中心节点获取
                sRetryTime = 0;//重试次数重置
                // Only an exception leaves this loop, so the cleanup after the if/else runs only
                // for a rejected subscribe.
                while (true) {
                    LogUtil.log(TAG, "tcp waiting,thread:" + Thread.currentThread().getName());
                    ByteBuffer buffer1 = MessageReader.readFrame(inputStream);

                    // The first two shorts are the header. The payload is then copied separately
                    // from offset 4.
                    short length = buffer1.getShort();
                    short type = buffer1.getShort();
                    LogUtil.log(TAG, "msg datalen:" + length + ", type:" + type);
                    //通过事件类型获取具体的解析方法
                    Class<? extends PbParser> cls = mParser.get((int) type);
                    if (cls != null) {
                        byte[] temp2 = new byte[buffer1.limit() - 4];
                        buffer1.position(4);
                        buffer1.get(temp2);
                        // Parsing runs on SocketClient's pool, so a slow parser does not hold up
                        // reading the socket.
                        startParseThread(type, cls, temp2);
                    } else {
                        LogUtil.log(TAG, "unknown msg type:" + type + ", len:" + length);
                    }
                }
            } else {
                //订阅失败，直接从中心节点获取新的连接
                if (Notify.NotifySubscribeResultType.NODE_ERROR == notifySubscribeResult.getResult()) {
                    //1、没有可用的nodeServer
                    mCurIp = "";
                    // Clearing the node makes the next client query an index server again.
                    LogUtil.log(TAG, "notifySubscribeResult error:" + notifySubscribeResult);
                } else if (Notify.NotifySubscribeResultType.CHANNEL_ERROR == notifySubscribeResult.getResult()) {
                    //2、唯一code无法标识用户
                    //重新获取token
                    SocketClient.getPushParam();
                    // The node is forgotten here as well, so the client rebuilt after getPushParam
                    // saves a new channel starts at an index server.
                    mCurIp = "";
                } else {
                    LogUtil.log(TAG, "notifySubscribeResult error:" + notifySubscribeResult);
                }
            }
            // A rejected subscribe ends here: the heartbeat is stopped, the socket closed and the
            // client marked dead. No new client is requested from this path.
            heartbeatThread.setKeepAlive(false);
            socket.close();
            mIsAlive = false;
        } catch (IOException e) {
            LogUtil.log(TAG, "Request get a IOException : " + e + ",thread" + Thread.currentThread().getName());
            // 等待10秒后重新建立连接
            mCurIp = "";
            resetFlag(heartbeatThread);
            try {
                Thread.sleep(1000 * 10);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            // Same limit as the index-server path, sharing the static counter.
            if (sRetryTime++ < MAX_RETRY) {
                SocketClient.checkPushLink();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Other errors forget the node but request no new client.
            mCurIp = "";
            LogUtil.log(TAG, "Request get a Throwable : " + e + ",thread" + Thread.currentThread().getName());
        } finally {
            LogUtil.log(TAG, "finally : ,thread" + Thread.currentThread().getName());
            // Runs on every path of this try, so together with the early returns above mIsAlive is
            // false whenever run ends.
            resetFlag(heartbeatThread);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Marks the client dead and stops the heartbeat if one was started. The heartbeat is null when
     * the failure came before subscribing.
     */
    private void resetFlag(HeartBreakThread heartbeatThread) {
        mIsAlive = false;
        if (heartbeatThread != null)
            heartbeatThread.setKeepAlive(false);
    }

    /**
     * 开启PushData流程的解析
     *
     * @param type 返回类型
     * @param cls  解析类
     * @param temp 待解析的字节数组
     */
    private void startParseThread(final short type, final Class<? extends PbParser> cls, final byte[] temp) {
        SocketClient.addParseWork(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new parser is built per frame, so parser classes need an accessible
                    // no-argument constructor, and instances are not reused across messages.
                    PbParser parser = cls.newInstance();
                    parser.onParse(type, temp);
                    LogUtil.log(TAG, "PbParser:" + parser.toString());
                    LogUtil.log(TAG, "PbParser thread name:" + Thread.currentThread().getName());
                    LogUtil.log(TAG, "PbParser thread id:" + Thread.currentThread().getId());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
