/*
 * Runs one push-subscription session on its own thread. It connects to host on port 2005, sends a
 * subscribe frame of type 1025 carrying a fixed token, and waits for a 1026 reply parsed as
 * SubscribeResult. After the reply it starts a HeartbeatTask on the same socket at the server's
 * interval and, if pull is enabled, parses each 1027 frame as a NotifyMessage. The volatile state
 * moves from UNSTART to RUN once the request is written, and to FINISH when run exits;
 * SocketClientManager polls it to replace the session.
 */
package com.melvirex.socket;

import com.jm.android.selrelor.tools.DebugLog;
import com.melvirex.PushProtos.NotifyMessage;
import com.melvirex.PushProtos.SubscribeRequest;
import com.melvirex.PushProtos.SubscribeResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

public class PushSubscriber 
implements Runnable
{
	public static final String TAG = PushSubscriber.class.getSimpleName();	
	public static String host = "172.19.86.85";

	public enum ConnectionState{
		/**
		 * The numbers are used only by toString, which the log output shows.
		 */
		UNSTART(1),RUN(2),FINISH(3);
		private int value = 1;
		private ConnectionState(int value_){
			value = value_;
		}
		@Override
		public String toString(){
			return value+"";
		}
		/**
		 * Only logs the state the heartbeat reports; the constants are shared, so none is changed,
		 * and the subscriber's own state field holds its state.
		 */
		public void setState(ConnectionState _state){
			DebugLog.logDebug(TAG,"setState:"+_state.value);
		}
	}
	
	/**
	 * Volatile because SocketClientManager reads it from another thread through getState.
	 */
	private volatile ConnectionState state = ConnectionState.UNSTART;
	
	public ConnectionState getState(){
		return state;
	}

	@Override
	public void run()
	{
		Socket socket = null;
		HeartbeatTask heartBeating = null;
		try
        {
            SubscribeRequest request = SubscribeRequest.newBuilder().setToken("d6fU9fk5jHjV6T1ROGztRg%3D%3D").build();
            byte frame[] = request.toByteArray();
            // The frame is a 4-byte header plus the serialized request; for a 20-byte request the
            // limit is 24, and 24 is written as the length.
            ByteBuffer buffer = ByteBuffer.allocate(4 + frame.length);

            // 帧头四个字节：前两个字节表示帧长度
            buffer.putShort((short)buffer.limit());
            // 后两个字节表示此帧的type
            short domainId = 1025;
            buffer.putShort(domainId);
            buffer.put(frame);

            DebugLog.logDebug(TAG, "NotifySubscribe msg size:" + frame.length);
            frame = buffer.array();

            long receiveCount = 0;

            socket = new Socket(host, 2005);
            OutputStream out = socket.getOutputStream();
            InputStream input = socket.getInputStream();
           
            out.write(frame);
            state = ConnectionState.RUN;
            // If the stream ends mid-frame, readFrameOfType returns null, and the next line's call
            // on response throws a NullPointerException that the Throwable handler catches.
            ByteBuffer response = MessageReader.readFrameOfType(input, (short) 1026);
            
            // Skips the 4-byte header, leaving only the protobuf payload.
            byte[] byteMsg = new byte[response.limit()-4];
            response.position(4);
            response.get(byteMsg);
            
            SubscribeResult subscribeResult = SubscribeResult.parseFrom(byteMsg);
            DebugLog.logDebug(TAG, "receive notifySubscribeResult:" + subscribeResult.getResult()); 
          

            // The heartbeat starts only after the subscribe reply and shares this socket; the
            // states it reports are only logged.
            heartBeating = new HeartbeatTask(socket, state);
            // A new cached pool is created for each session; the task runs until setRunning(false)
            // or a failed write.
            Executors.newCachedThreadPool().execute(heartBeating);
            
                // 心跳间隔
                heartBeating.setInterval(subscribeResult.getHeartbeatInterval() * 1000);

                // 拉流
                if (subscribeResult.isPullEnabled()) {
                    // This loop ends only through an exception, for example a read failure after
                    // the heartbeat closes the socket, so the lines after it run only when pull is
                    // disabled.
                    while (true) {
                    	receiveCount++;
                    	response = MessageReader.readFrameOfType(input, (short) 1027);
                        byteMsg = new byte[response.limit()-4];
                        response.position(4);
                        response.get(byteMsg);

                        NotifyMessage notifyMessage = NotifyMessage.parseFrom(byteMsg);
                        
                        DebugLog.logDebug(TAG, "NotifyMsgCount:" + notifyMessage.toString());
                        // Logs the count once per 10000 frames, not for every frame.
                        if(receiveCount%10000==0){
                        	DebugLog.logDebug(TAG,"receiveCount:"+receiveCount);
                        }
                       
                    }
                }

                heartBeating.setRunning(false);
           
            socket.close();
            state = ConnectionState.FINISH;
        }
        catch (IOException e)
        {
            DebugLog.logDebug(TAG,"Request get a exception : " + e);
            e.printStackTrace();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            DebugLog.logDebug(TAG,"Request get a exception : " + t);
        }
		finally{
			// This always marks FINISH, stops the heartbeat and closes the socket, even on the
			// normal path that already did so; closing an already closed socket has no effect.
			state = ConnectionState.FINISH;
			if(heartBeating!=null)
				heartBeating.setRunning(false);
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
