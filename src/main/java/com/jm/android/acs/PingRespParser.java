package com.jm.android.acs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selrelor.acs.protobuf.PingResp;

final class PingRespParser implements MessageCodec.Decoder {
	@Override
	public Object decode(byte[] bytes) {
		PingResp response = null;
		try {
			response = PingResp.parseFrom(bytes);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return response;
	}
}
