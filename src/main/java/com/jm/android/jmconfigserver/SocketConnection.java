/*
 * Wraps one TCP connection to the config server and reports to a ConnectionCallback. connect()
 * starts a read thread that opens the socket, starts a shared write thread and then loops reading
 * frames; write2 only queues buffers for the write thread. Each frame is a 4-byte big-endian
 * length followed by length+3 bytes, and it is delivered with its prefix. close() tears down the
 * socket, queue and threads only once and fires onClose. An instance cannot be reused after close,
 * because closed stays set and writeThread can be started only once.
 */
package com.jm.android.jmconfigserver;

import android.util.Log;

import com.jm.android.jmconfigserver.util.ConfigServerLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class SocketConnection implements Connection {

    /**
     * Volatile because it is assigned on the read thread and checked from other threads through
     * isReady.
     */
    private volatile Socket socket = null;
    private ConnectionCallback listener;
    private String host;
    private int port;
    private InputStream inputStream;
    private Thread readThread;
    private AtomicBoolean closed = new AtomicBoolean(false);
    private AtomicBoolean connecting = new AtomicBoolean(false);

    /**
     * Filled by write2 and drained by writeThread, both under sendLock; close clears it under the
     * same lock, so buffers still queued are dropped.
     */
    private final LinkedList<ByteBuffer> sendQueue = new LinkedList<>();
    private final Object sendLock = new Object();

    /**
     * Drains the send queue onto the socket until the connection is closed.
     */
    private Thread writeThread = new Thread("acs_write_thread") {
        @Override
        public void run() {
            super.run();
            // The wait on sendLock ends on notify from write2 or on the interrupt from close. The
            // interrupt's InterruptedException is caught below, and the loop then sees closed and
            // exits.
            while (!closed.get()) {
                ByteBuffer data = null;
                try {
                    synchronized (sendLock) {
                        if (!sendQueue.isEmpty()) {
                            data = sendQueue.removeFirst();
                            if (data == null) {
                                sendLock.wait();
                                continue;
                            }
                        } else {
                            sendLock.wait();
                            continue;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                try {
                    // Writes the buffer's whole backing array, ignoring its position and limit. A
                    // failed write closes the connection and ends this thread.
                    socket.getOutputStream().write(data.array());
                    socket.getOutputStream().flush();
                } catch (Exception e) {
                    ConfigBroadcast.broadcastStatus(2);
                    e.printStackTrace();
                    ConfigServerLogger.getInstance().log(e);
                    close();
                    break;
                }

            }
        }
    };

    @Override
    public void setCallback(ConnectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void connect() {
        // connecting is set before the thread starts, so isClosed reports true at once and
        // scheduleReconnect will not start a second attempt.
        connecting.set(true);
        readThread = new Thread("acs_read_thread") {
            @Override
            public void run() {
                super.run();

                ConfigServerLogger.getInstance().log("connect");
                openSocket();
                connecting.set(false);

                // The writer starts only after a successful open. The register packet queued by
                // onConnected waits in sendQueue until then.
                if (isReady()) {
                    if (!writeThread.isAlive()) {
                        writeThread.setDaemon(true);
                        writeThread.start();
                    }

                    readLoop();
                }
            }
        };

        // Any uncaught throwable on the read thread closes the connection, so onClose still
        // reaches the manager.
        readThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                Log.e("acs_SocketConnection", "uncaughtException:");
                Log.e("acs_SocketConnection", "", e);
                close();
            }
        });

        if (!readThread.isAlive())
            readThread.start();

    }

    private void openSocket() {
        try {
            connecting.set(true);

            long begin = System.currentTimeMillis();
            socket = new Socket(host, port);

            long end = System.currentTimeMillis();
            int splitTS = (int) (end - begin);
            if (splitTS > 0) {
                Map<String, String> params = StatisticsUtil.createParams();
                params.put("time", String.valueOf(splitTS));
                StatisticsUtil.onEvent("cs_tcp_connection_time", params);
                ConfigServerLogger.getInstance().log("cs_tcp_connection_time is " + splitTS + "ms");
            }

            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            // The 10-second read timeout wakes blocked reads periodically, so the read loops can
            // notice that closed was set.
            socket.setSoTimeout(10000);
            inputStream = socket.getInputStream();
            if (listener != null) {
                // Runs on the read thread; on failure the callback gets onConnectionFailed, then
                // close() also fires onClose.
                listener.onConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.onConnectionFailed();
            close();
        }
    }

    @Override
    public boolean isReady() {
        return socket != null && !closed.get() && socket.isConnected();
    }

    @Override
    public boolean isClosed() {
        // Returns the connecting flag: true from connect() until openSocket finishes or close
        // runs.
        return connecting.get();
    }

    @Override
    public void write2(ByteBuffer data) {
        try {
            synchronized (sendLock) {
                // Accepted even before the socket opens or after close; the write thread sends in
                // FIFO order, and notify wakes it if it is waiting.
                sendQueue.offer(data);
                sendLock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        close();
    }

    private void close() {
        ConfigServerLogger.getInstance().log("socketConnection closed");
        // compareAndSet makes teardown run once, so onClose fires at most once per connection even
        // when the write and read threads fail together.
        if (!closed.compareAndSet(false, true))
            return;
        connecting.set(false);
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        synchronized (sendLock) {
            sendQueue.clear();
        }
        closed.set(true);

        if (readThread != null) {
            readThread.interrupt();
        }

        if (writeThread != null) {
            writeThread.interrupt();
        }

        if (listener != null)
            listener.onClose();
        // Clearing the listener after onClose stops late frames or errors from calling back into
        // the manager.
        listener = null;

    }

    private void readLoop() {
        ConfigServerLogger.getInstance().log("listening");
        byte[] lenbuffer = new byte[4];
        while (!closed.get()) {
            try {
                // A read may return fewer than 4 bytes; the inner loop completes the prefix and
                // gives -1 if the stream ends partway.
                int l = inputStream.read(lenbuffer);
                while (l > 0 && l < lenbuffer.length) {
                    int n = readRetrying(lenbuffer, l, lenbuffer.length - l);
                    l = n == -1 ? -1 : l + n;
                }
                Log.e("acs_SocketConnection", "read:" + l);
                if (l != -1) {
                    // frame: 4-byte length, 3 header bytes, then the body
                    ByteBuffer buffer = ByteBuffer.wrap(lenbuffer);
                    int length = buffer.getInt();
                    // The limit keeps length+3 and the 4-byte prefix from overflowing an int when
                    // the buffer is sized.
                    if (length < 0 || length > Integer.MAX_VALUE - (4 + 1 + 2)) {
                        ConfigBroadcast.broadcastStatus(2);
                        ConfigServerLogger.getInstance().log("invalid frame length:" + length);
                        close();
                        break;
                    }
                    // For a length of 10, 13 more bytes are read and a 17-byte array is returned,
                    // prefix included.
                    byte[] bodyBuffer = readFrame(lenbuffer, length + 3);
                    int read2 = bodyBuffer == null ? -1 : bodyBuffer.length - 4;
                    Log.e("acs_SocketConnection", "read = " + read2 + " should be:" + (length + 3));
                    if (bodyBuffer == null) {
                        ConfigBroadcast.broadcastStatus(2);
                        ConfigServerLogger.getInstance().log("read -1 closed?");
                        close();
                        break;
                    }
                    if (listener != null) {
                        listener.onReceive(bodyBuffer);
                    }
                } else {
                    ConfigBroadcast.broadcastStatus(2);
                    ConfigServerLogger.getInstance().log("read -1 closed?");
                    close();
                    break;
                }
            } catch (SocketTimeoutException e) {
                // A timeout while waiting for the next length prefix is normal on an idle link:
                // the loop retries while open and exits once closed.
                if (!closed.get())
                    continue;
                Log.e("acs_SocketConnection", "closed: break loop");
                break;
            } catch (IOException e) {
                ConfigBroadcast.broadcastStatus(2);
                e.printStackTrace();
                ConfigServerLogger.getInstance().log(e);
                close();
                break;
            }
        }
    }

    /**
     * Reads in chunks of up to 8,192 bytes until bodyLength bytes have arrived, and returns null
     * if the stream ends first, so a frame is never delivered partially.
     */
    private byte[] readFrame(byte[] header, int bodyLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        byte[] chunk = new byte[8192];
        int remaining = bodyLength;
        while (remaining > 0) {
            int n = readRetrying(chunk, 0, Math.min(chunk.length, remaining));
            if (n == -1) {
                return null;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Retries after read timeouts so that a slow frame keeps waiting; once closed is set, the
     * timeout is rethrown.
     */
    private int readRetrying(byte[] b, int off, int len) throws IOException {
        while (true) {
            try {
                return inputStream.read(b, off, len);
            } catch (SocketTimeoutException e) {
                if (closed.get())
                    throw e;
            }
        }
    }

    /**
     * send and notifyStatus only store the host and port; openSocket uses them when connect runs.
     */
    @Override
    public void send(String host) {
        this.host = host;
    }

    @Override
    public void notifyStatus(int port) {
        this.port = port;
    }
}
