/*
 * Writer thread that drains the connection's write queue and writes each buffer to its socket
 * until the connection's closed flag is set. take blocks until a buffer is queued, and an
 * interrupt or other error while waiting ends the loop. A write error broadcasts status 2, logs,
 * disconnects and exits.
 */
package com.jm.android.acs;

import java.nio.ByteBuffer;

import com.jm.android.acs.util.AcsLogger;

class SocketWriterThread extends Thread {

    final TcpSocketConnection client;

    SocketWriterThread(TcpSocketConnection client, String name) {
        super(name);
        this.client = client;
    }

    @Override
    public void run() {
        super.run();
        // 如果没有请求关闭连接，就一直读取队列
        while (!client.closed.get()) {
            ByteBuffer buffer = null;
            // 从发送队列里面取数据
            try {
                buffer = client.writeQueue.take();
            } catch (Exception e) {
                e.printStackTrace();
                // 退出
                break;
            }
            try {
                assert buffer != null;
                // 写数据
                client.socket.getOutputStream().write(buffer.array());
                client.socket.getOutputStream().flush();
            } catch (Exception e) {
                ConfigStatusBroadcaster.sendStatus(2);
                e.printStackTrace();
                AcsLogger.getInstance().logException(e);
                // 关闭连接
                client.disconnect();
                // 退出
                break;
            }
        }
    }
}
