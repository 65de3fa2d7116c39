package com.jm.android.acs;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.acs.message.Packet;
import com.jm.android.acs.message.RequestPacket;
import com.jm.android.acs.message.ResponsePacket;
import com.jm.android.acs.util.BlowfishCipher;
import com.jm.android.acs.util.AcsLogger;
import com.selrelor.acs.protobuf.Event;
import com.selrelor.acs.protobuf.ProtoErr;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

class DefaultPacketCodec implements MessageCodec {
	private static Map<String, Decoder> handlers = new HashMap<>();

	static {
		handlers.put("register", new RegisterRespParser());
		handlers.put("ping", new PingRespParser());
		handlers.put("event", new EventParser());
		handlers.put("forwardhttp", new ForwardHttpRespParser());
	}

	// Header: 4-byte body length, 1-byte version, 2-byte (transaction id << 2 | packet type)
	@Override
	public ByteBuffer encode(Packet packet) {
		byte[] payload = packet.getRawPayload();
		if (payload != null) {
			try {
				payload = BlowfishCipher.encrypt(payload);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int payloadLen = payload == null ? 0 : payload.length;
		byte[] cmdBytes = null;
		if (packet.getType() == 0) {
			RequestPacket request = (RequestPacket) packet;
			try {
				cmdBytes = (request.getCommand() + "\n").getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		int cmdLen = cmdBytes == null ? 0 : cmdBytes.length;
		ByteBuffer buffer = ByteBuffer.allocate(7 + payloadLen + cmdLen);
		short header = (short) (packet.getTransactionId() << 2);
		if (packet.getType() == 1) {
			header |= 1;
		}

		buffer.putInt(payloadLen + cmdLen).put((byte) 1).putShort(header);
		if (cmdBytes != null) {
			buffer.put(cmdBytes);
		}
		if (payload != null) {
			buffer.put(payload);
		}
		return buffer;
	}

	@Override
	public ResponsePacket handle(RequestPacket request, byte[] data) throws InvalidProtocolBufferException {
		ResponsePacket response = new ResponsePacket();
		int payloadLen = ByteBuffer.wrap(data, 0, 4).getInt();
		byte version = ByteBuffer.wrap(data, 4, 1).get();
		short header = ByteBuffer.wrap(data, 5, 2).getShort();
		short curType = (short) ((header & 0xFFFF) >>> 2);
		short packetType = (short) (header & 3);

		response.setTransactionId(curType);
		if (payloadLen < 0 || payloadLen > data.length - 7) {
			throw new IllegalArgumentException("invalid payload length:" + payloadLen);
		}
		byte[] content = new byte[payloadLen];
		System.arraycopy(data, data.length - payloadLen, content, 0, payloadLen);
		byte[] result = BlowfishCipher.decrypt(content);
		if (version > 1) {
			throw new IllegalArgumentException("unsupported version:" + version);
		}
		switch (packetType) {
			case 0:
				break;
			case 1: {
				String cmd = null;
				if (request == null) {
					cmd = "ping";
				} else {
					cmd = request.getCommand();
				}
				Object pack = handlers.get(cmd).decode(result);
				Log.e("xx", "response:" + pack);
				AcsLogger.getInstance().log("response:" + pack);
				response.setPayload(pack);
			}
			break;
			case 2: {
				ProtoErr pack = null;
				try {
					pack = ProtoErr.parseFrom(result);
					response.setPayload(pack);
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
					throw e;
				}
				AcsLogger.getInstance().log("error packet:" + pack);
			}
			break;
			default:
				break;
		}
		return response;
	}

	@Override
	public RequestPacket decodeRequest(byte[] data) {
		RequestPacket request = new RequestPacket();
		ByteBuffer.wrap(data, 0, 4).getInt();
		ByteBuffer.wrap(data, 4, 1).get();
		short header = ByteBuffer.wrap(data, 5, 2).getShort();
		short packetType = (short) (header & 3);
		short curType = (short) ((header & 0xFFFF) >>> 2);
		request.setTransactionId(curType);
		// The command name follows the header and ends with a newline
		for (int x = 7; x < data.length; x++) {
			if(data[x] == '\n'){
				byte[] arr = new byte[x - 7];
				System.arraycopy(data, 7, arr, 0, arr.length);
				String cmd = new String(arr);
				Log.e("xx","cmd22:" + cmd);
				request.setCommand(cmd);
				for (int i = 0;i<cmd.length();i++){
					Log.e("ss","i:" + cmd.charAt(i));
				}

				int len = data.length - x - 1;
				byte[] content = new byte[len];
				System.arraycopy(data, data.length - len, content, 0, len);
				byte[] resultData = BlowfishCipher.decrypt(content);
				Object pack = handlers.get(cmd).decode(resultData);
				Log.e("xx","request:" + pack);
				Log.e("xx","res:" + pack);
				AcsLogger.getInstance().log("request:" + pack);
				request.setPayload(pack);
				Event event = (Event)pack;
				Log.e("xx","label:" + event.getLabel());
				Log.e("xx","content:" + event.getContent());


				break;
			}

		}

		return request;
	}
}
