package com.jm.android.acs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selrelor.acs.protobuf.RegisterInfoResp;

final class RegisterRespParser implements MessageCodec.Decoder {
	@Override
	public Object decode(byte[] bytes) {
		return parseRegisterInfoResp(bytes);
	}

	public RegisterInfoResp parseRegisterInfoResp(byte[] data) {
		RegisterInfoResp response = null;
		try {
			response = RegisterInfoResp.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return response;
	}
}
