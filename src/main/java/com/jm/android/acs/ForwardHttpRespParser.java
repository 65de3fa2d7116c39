package com.jm.android.acs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selrelor.acs.protobuf.ForwardHttpResp;

final class ForwardHttpRespParser implements MessageCodec.Decoder {

	@Override
	public Object decode(byte[] bytes) {
		ForwardHttpResp response = null;
		try {
			response = ForwardHttpResp.parseFrom(bytes);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return response;
	}
}
