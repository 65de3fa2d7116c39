/*
 * Sends a four-byte heartbeat frame over a shared socket, sleeps for the interval, and repeats
 * until setRunning(false) or a write failure stops it. Each frame holds its own length (4) and
 * type 15 as big-endian shorts, the same header that MessageReader parses. Each result is reported
 * to the state listener, which only logs it.
 */
package com.melvirex.socket;

import com.jm.android.selrelor.tools.DebugLog;
import com.melvirex.socket.PushSubscriber.ConnectionState;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

//心跳数据包发送器
public class HeartbeatTask implements Runnable
{
	
	final  String TAG = PushSubscriber.TAG;
	private Socket socket;
	private ConnectionState stateListener;
	private volatile boolean running = true;
	/**
	 * In milliseconds. setInterval replaces it, and the new value is used by the sleep that
	 * follows the next frame.
	 */
	private int interval = 30*1000;
	public static int defaultInterval = 30*1000;

	public HeartbeatTask(Socket socket_, ConnectionState _listener)
	{
		socket = socket_;
		stateListener = _listener;

	}
	
	public void setInterval(int interval_)
	{
		interval = interval_;
		DebugLog.logDebug(TAG,"setInterval:"+interval);
	}

	@Override
	public void run()
	{
		while(this.running){
			try{
				ByteBuffer buffer = ByteBuffer.allocate(4);
		
				// limit() is 4 here, so the length field counts the whole frame, header included.
				buffer.putShort((short)buffer.limit());
				buffer.putShort((short)15);
				
				StreamWriter.writeBytes(buffer.array(), socket.getOutputStream());
				stateListener.setState(ConnectionState.RUN);
				Thread.sleep(interval);
			} catch (IOException e) {
				e.printStackTrace();
				// A write failure marks FINISH and ends the loop; closing the socket also ends the
				// subscriber's blocked read.
				stateListener.setState(ConnectionState.FINISH);
				this.running = false;
				try {
					socket.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				stateListener.setState(ConnectionState.FINISH);
			} catch (Exception e) {
				stateListener.setState(ConnectionState.FINISH);
				e.printStackTrace();
			}
		}
		DebugLog.logDebug(TAG,"HeartBreaking end.");
	}

	/**
	 * PushSubscriber clears this when its session ends; the loop checks it only after the current
	 * sleep.
	 */
	public void setRunning(boolean _runing)
	{
		this.running = _runing;
	}

}
