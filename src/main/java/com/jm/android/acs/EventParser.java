package com.jm.android.acs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selrelor.acs.protobuf.Event;

final class EventParser implements MessageCodec.Decoder {
	@Override
	public Object decode(byte[] bytes) {
		Event response = null;
		try {
			response = Event.parseFrom(bytes);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return response;
	}
}
