/*
 * Sends a heartbeat frame over a connected socket at a set interval until keep-alive is cleared or
 * a write fails. Each pass of run() builds a 4-byte frame, sleeps mInterval milliseconds, then
 * writes the frame with StreamWriter. Failures are reported through StateCallback.setState(false).
 */
package com.selrelor.notify;

import com.jm.android.selrelor.tools.LogUtil;
import com.melvirex.socket.StreamWriter;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * 连接服务器成功后，需要每隔一段时间发送心跳包，以告诉服务器，客户端仍然连接正常
 */
public class HeartBreakThread implements Runnable {
	final String TAG = RequestThread.TAG;
	/**
	 * Volatile so that setKeepAlive(false) from another thread ends the loop; a write failure also ends it.
	 */
	private volatile boolean isKeepAlive = true;
	private Socket request;
	StateCallback mCallback;
	public static int INTERVAL_HEART = 30 * 1000;
	private int mInterval = 30 * 1000;
	public void setInterval(int interval){
		mInterval = interval;
		LogUtil.log(TAG, "setInterval:"+interval);
	}
	public HeartBreakThread(Socket socket, StateCallback callback) {
		this.request = socket;
		mCallback = callback;
	}
	@Override
	public void run() {
		LogUtil.log(TAG, "HeartBreaking start. thread:" + Thread.currentThread().getName());
		while (isKeepAlive) {
			try {
				ByteBuffer subBuffer = ByteBuffer.allocate(4);
				// limit() of a fresh 4-byte buffer is 4, so the length field counts the whole
				// frame, header included; in ByteBuffer's default big-endian order the frame is 00
				// 04 00 0F.
				short length = (short) subBuffer.limit();
				subBuffer.putShort(length);
				subBuffer.putShort(ProtocolType.HEARTBEAT_TIME);
				byte[] outBytes = subBuffer.array();
				// Sleeping before the write means the first heartbeat goes out one interval after
				// start, and an interval from setInterval applies from the next pass.
				Thread.sleep(mInterval);
				StreamWriter.writeBytes(outBytes, request.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				if (mCallback != null) {
					mCallback.setState(false);
				}
				LogUtil.log(TAG, "IOException:" + e.toString() + ",thread" + Thread.currentThread().getName());
				// A failed write ends the loop and closes the socket.
				isKeepAlive = false;
				try {
					request.close();
				} catch (IOException closeError) {
					LogUtil.log(TAG, "close:" + closeError.toString());
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				LogUtil.log(TAG, "InterruptedException:" + e.toString() + ",thread" + Thread.currentThread().getName());
			} catch (Exception e) {
				LogUtil.log(TAG, e.toString());
				if (mCallback != null) {
					mCallback.setState(false);
				}
				e.printStackTrace();
				LogUtil.log(TAG, "Exception:" + e.toString() + ",thread" + Thread.currentThread().getName());
			}
		}
		LogUtil.log(TAG, "HeartBreaking end. thread:" + Thread.currentThread().getName());
	}

	public Socket getRequest() {
		return request;
	}

	public void setRequest(Socket request) {
		this.request = request;
	}

	public boolean isKeepAlive() {
		return isKeepAlive;
	}

	public void setKeepAlive(boolean isKeepAlive) {
		LogUtil.log(TAG, "setKeeplive:"+isKeepAlive);
		this.isKeepAlive = isKeepAlive;
	}
}
