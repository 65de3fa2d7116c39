/*
 * Writes a byte array through a BufferedOutputStream wrapped around the given stream and flushes
 * it, so all bytes reach that stream before returning; an IOException propagates to the caller.
 */
package com.melvirex.socket;

import com.jm.android.selrelor.tools.DebugLog;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//消息流写入类
public class StreamWriter
{
	static final String TAG = StreamWriter.class.getSimpleName();
	
	public static void writeBytes(byte[] msg,OutputStream out) 
		throws IOException
	{
		
			try {	
				DebugLog.logDebug(TAG, "prepared to write byte lenth  [" + msg.length + "].");
				BufferedOutputStream buffered = new BufferedOutputStream(out);
				buffered.write(msg);
				buffered.flush();
			} catch (IOException e) {
				
				throw e;
			}
	}

}
