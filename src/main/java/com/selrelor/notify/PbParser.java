/*
 * Callback that receives a frame's short type code and its raw body bytes.
 */
package com.selrelor.notify;

public interface PbParser {
	public void onParse(short type, byte[] data);
}
