/*
 * Keeps at most one live push session and starts a new one after it ends. The constructor runs a
 * PushSubscriber on a pool thread and starts a HandlerThread whose handler checks every 180
 * seconds. getInstance drops a manager whose subscriber reached FINISH and quits its thread, and
 * the periodic check then creates a replacement. Both static methods are synchronized on the
 * class, so the instance is swapped under one lock.
 */
package com.melvirex.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.jm.android.selrelor.tools.DebugLog;
import com.melvirex.socket.PushSubscriber.ConnectionState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClientManager implements Handler.Callback{
	private PushSubscriber pushSubscriber = null;
	private HandlerThread handlerThread = null;
	private Handler handler = null;
	private static SocketClientManager instance = null;
	private SocketClientManager()
	{
		handlerThread = new HandlerThread("socketclient", 10);
		pushSubscriber = new PushSubscriber();
		ExecutorService threadPool = Executors.newCachedThreadPool();
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper(), this);
		threadPool.execute(pushSubscriber);
		//180秒 监听线程状态
		handler.sendEmptyMessageDelayed(1,180*1000);
	}
	
	private void destroy()
	{
		if(handlerThread!=null)
			handlerThread.quit();
		DebugLog.logDebug(PushSubscriber.TAG, "destroy");
	}
	
	public  static synchronized SocketClientManager getInstance()
	{	
		// Tears down a finished session here, so callers get null and createInstance builds a
		// fresh manager.
		if(instance!=null&&instance.pushSubscriber.getState()==ConnectionState.FINISH){
			instance.destroy();
			instance = null;
		}
		return instance;
	}
	
	public static synchronized void createInstance()
	{	
		DebugLog.logDebug(PushSubscriber.TAG, "createInstance");
		// Creates a manager only when none is live; each new manager starts its own subscriber
		// thread and its own 180-second check.
		if(getInstance()==null)
			instance = new SocketClientManager();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		DebugLog.logDebug(PushSubscriber.TAG, "msg="+msg.toString());
		switch(msg.what){
		// Message 1 is the periodic check; it re-posts itself to keep the 180-second cycle going.
		case 1:
			if(SocketClientManager.getInstance()==null){
				SocketClientManager.createInstance();
			}
			handler.sendEmptyMessageDelayed(1, 180000);
			break;
		}
		return true;
	}
	
}
