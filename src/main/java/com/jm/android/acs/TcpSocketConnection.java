/*
 * Runs a blocking TCP client whose host and port are set through sendText and notifyStatus.
 * connect() starts a read thread with an exception handler, and openSocket dials the server,
 * reports connect time and notifies the listener. listen reads length-prefixed frames and hands
 * each whole frame to the listener, while send only queues buffers on writeQueue. disconnect is
 * the teardown path shared by close, open failures, read errors and end of stream, and it is
 * guarded by the closed flag.
 */
package com.jm.android.acs;

import android.util.Log;

import com.jm.android.acs.util.AcsLogger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

class TcpSocketConnection implements SocketConnection {
    private String host;
    private int port;
    private SocketListener listener;
    volatile Socket socket = null;
    /**
     * Nothing here resets closed once it becomes true, so teardown runs at most once per instance
     * and listen's loop exits for good.
     */
    AtomicBoolean closed = new AtomicBoolean(false);
    AtomicBoolean running = new AtomicBoolean(false);
    final BlockingDeque<ByteBuffer> writeQueue = new LinkedBlockingDeque<>();
    private Thread readThread;
    private InputStream inputStream;
    Thread writeThread = new SocketWriterThread(this, "acs_write_thread");


    @Override
    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect() {
        running.set(true);
        readThread = new ConnectThread(this, "acs_read_thread");
        //带UncaughtExceptionHandler
        readThread.setUncaughtExceptionHandler(new SocketExceptionHandler(this));
        readThread.start();
    }


    final void openSocket() {

        try {
            running.set(true);

            long startTime = System.currentTimeMillis();
            // Blocks until connected or failed; the elapsed time is reported only when it is at
            // least 1 ms, e.g. a 35 ms connect sends time=35.
            socket = new Socket(host, port);
            int interval = (int) (System.currentTimeMillis() - startTime);

            if (interval > 0) {
                Map<String, String> map = StatisticsUtil.createParamMap();
                map.put("time", String.valueOf(interval));
                StatisticsUtil.onEvent("cs_tcp_connection_time", map);
                AcsLogger.getInstance().log("cs_tcp_connection_time is " + interval + "ms");
            }

            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            // Reads time out every 10 s so listen can recheck closed instead of blocking forever.
            socket.setSoTimeout(1000 * 10);
            inputStream = socket.getInputStream();

            if (listener != null) {
                listener.onConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
            disconnect();
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && !closed.get() && socket.isConnected();
    }

    @Override
    public boolean isClosed() {
        return running.get();
    }

    @Override
    public void send(ByteBuffer buffer) {
        writeQueue.offer(buffer);
    }

    @Override
    public void close() {
        disconnect();
    }

    final void disconnect() {
        AcsLogger.getInstance().log("socketConnection closed");
        // compareAndSet lets exactly one caller run teardown even if the read thread and another
        // caller close at the same time.
        if (closed.compareAndSet(false, true)) {
            running.set(false);
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Buffers still queued are dropped, not sent.
            writeQueue.clear();

            closed.set(true);
            if (readThread != null) {
                readThread.interrupt();
            }
            if (writeThread != null) {
                writeThread.interrupt();
            }
            if (listener != null) {
                listener.onClosed();
            }
            // Cleared after onClosed so no later callback reaches the old listener.
            listener = null;
        }
    }

    final void listen() {
        AcsLogger.getInstance().log("listening");
        byte[] packetLengthBuffer = new byte[4];
        while (!closed.get()) {
            try {
                // A frame starts with a 4-byte big-endian length; this read may return fewer than
                // 4 bytes, so readFully completes the prefix.
                int read = inputStream.read(packetLengthBuffer);
                Log.e("acs_SocketConnection", "read:" + read);
                if (read != -1) {
                    read += readFully(packetLengthBuffer, read, 4 - read);
                    int length = ByteBuffer.wrap(packetLengthBuffer).getInt();
                    // Bounds length so that 7 + length cannot overflow the array size below.
                    if (length < 0 || length > Integer.MAX_VALUE - (1 + 2 + 4)) {
                        throw new IOException("invalid packet length: " + length);
                    }
                    // The frame holds 7 header bytes, including the 4 length bytes, plus length;
                    // e.g. length 10 gives a 17-byte array with 4 bytes copied and 13 read.
                    byte[] packet = new byte[1 + 2 + 4 + length];
                    System.arraycopy(packetLengthBuffer, 0, packet, 0, 4);
                    read = readFully(packet, 4, 3 + length);
                    Log.e("acs_SocketConnection", "read = " + read + " should be:" + (3 + length));
                    if (listener != null) {
                        listener.onMessage(packet);
                    }
                } else {
                    ConfigStatusBroadcaster.sendStatus(2);
                    AcsLogger.getInstance().log("read -1 closed?");
                    disconnect();
                    break;
                }
            } catch (SocketTimeoutException e) {
                if (closed.get()) {
                    Log.e("acs_SocketConnection", "closed: break loop");
                    break;
                }
            } catch (IOException e) {
                ConfigStatusBroadcaster.sendStatus(2);
                e.printStackTrace();
                AcsLogger.getInstance().logException(e);
                disconnect();
                break;
            }

        }

    }

    /**
     * Reads exactly len bytes into b at off, retrying timeouts while open; end of stream throws
     * EOFException, which listen treats as an IOException and disconnects.
     */
    private int readFully(byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n;
            try {
                n = inputStream.read(b, off + total, len - total);
            } catch (SocketTimeoutException e) {
                if (closed.get()) {
                    throw e;
                }
                continue;
            }
            if (n == -1) {
                throw new EOFException();
            }
            total += n;
        }
        return total;
    }

    @Override
    public void sendText(String text) {
        // The text is kept as the host that openSocket passes to new Socket.
        this.host = text;
    }


    @Override
    public void notifyStatus(int state) {
        // The state value is kept as the port that openSocket connects to.
        this.port = state;
    }
}
