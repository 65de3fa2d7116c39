/*
 * Reads length-prefixed frames from a stream: a big-endian short giving the total length, then the
 * rest of the frame. It returns a buffer positioned at the frame start that holds the length field
 * again. readFrameOfType skips frames until one arrives whose type, at byte offset 2, matches.
 */
package com.melvirex.socket;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.ByteBuffer;

//消息帧读取类
public class MessageReader
{

    public MessageReader()
    {
    }

    public static ByteBuffer readFrame(InputStream inputstream)
        throws IOException
    {
    	
    	//先读取2位字长
        int j = 0;
        byte bytes_len[] = new byte[2];
        int len = 0;
        // read may return fewer bytes than asked, so it loops until both length bytes arrive or
        // the stream ends.
        while(len < 2 && (j = inputstream.read(bytes_len, len,2-len)) != -1){
        	len+=j;
        }
    	
        if(len != 2)
        	throw new SocketException("socket close");
        
        ByteBuffer byte_len = ByteBuffer.wrap(bytes_len);
        short frame_len = byte_len.getShort();
        //帧长度至少包含2位字长和2位类型
        if(frame_len < 4)
        	throw new IOException("invalid frame length: " + frame_len);
        
        //读取2位字长+Message(不含字长)
        byte bytes_msg[] = new byte[frame_len-2];
        ByteBuffer bufDecoder;
        j=0;
        while(j < bytes_msg.length && (len = inputstream.read(bytes_msg, j,bytes_msg.length-j))!=-1 ){
        	j+=len;
        }
        // If the stream ends inside the body, the result is null rather than an exception, and
        // readFrameOfType then returns null too.
        if(j < bytes_msg.length)
        	return null;
        
        // For a length of 10, eight body bytes were read, and this 10-byte buffer rebuilds the
        // whole frame with the type at offset 2.
        bufDecoder = ByteBuffer.allocate(frame_len);
        bufDecoder.putShort(frame_len);
        bufDecoder.put(bytes_msg);
        bufDecoder.flip();
        
        return bufDecoder;
    }
    
	public static ByteBuffer readFrameOfType(InputStream input, short type) throws IOException
	{
		ByteBuffer buf = null;
		while((buf = MessageReader.readFrame(input)) != null && buf.getShort(2) != type){}
		return buf;
	}    
    
}
