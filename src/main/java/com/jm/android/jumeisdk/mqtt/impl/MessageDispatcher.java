/*
 * Turns raw MQTT bytes into typed message bodies, then acts on them. The static parseMessage
 * decodes a protobuf Envelope, picks a body class by the envelope's type code, and returns the
 * type name together with the body. As side effects, END messages are broadcast and START_FB
 * messages set the shared session id in MqttMessageManager. onMessage, reached through the
 * MessageListener interface, passes a type name and body to dispatchMessage. That method stores
 * text and image bodies, switches the session id on system messages and passes receive ids to the
 * store.
 */
package com.jm.android.jumeisdk.mqtt.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;
import com.jm.android.jumeisdk.mqtt.api.MqttPersistenceStore;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;
import com.jm.android.jumeisdk.mqtt.message.body.MessageType;
import com.jm.android.jumeisdk.mqtt.message.model.MqttPayload;
import com.jm.android.jumeisdk.mqtt.message.body.ReceiveMessage;
import com.jm.android.jumeisdk.mqtt.message.body.SessionStartMessage;
import com.jm.android.jumeisdk.mqtt.message.body.SystemMessage;
import com.jm.android.jumeisdk.mqtt.message.payload.TextPayload;
import com.jm.android.jumeisdk.mqtt.message.MqttMessageManager;
import com.jm.android.jumeisdk.mqtt.proto.ProtoDescriptors;

/**
 * 消息处理类
 */
public class MessageDispatcher implements MqttServiceDelegate.MessageListener {

    /**
     * Checked non-null in the constructor; the static parseMessage takes its own context instead
     * of this one.
     */
    private Context context;
    /**
     * Persistence store that dispatchMessage writes into; always non-null after construction.
     */
    private MqttPersistenceStore handler;

    public MessageDispatcher(Context context, MqttPersistenceStore handler) {
        if (context == null || handler == null){
            throw new IllegalArgumentException("有空参数");
        }
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onMessage(String topic, MessageBody msg, String msgType) {
        // Always uses the store given at construction, so a caller of onMessage cannot redirect
        // where messages are stored.
        dispatchMessage(topic, msgType, msg, handler);
    }


    /**
     * 接收到的消息解析
     */
    public static synchronized Object[] parseMessage(String topicName ,byte[] msgBytes, Context context) {
        // Stays null when the bytes are not a valid Envelope, which makes the method return null
        // below.
        ProtoDescriptors.Envelope envelope = null;
        try {
            envelope = ProtoDescriptors.Envelope.parseFrom(msgBytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (envelope != null) {
            // Converts the numeric type code into the MessageType that drives the switch below.
            MessageType msgEnumId = MessageType.fromCode(envelope.getType());
            MqttLog.print("from_receive==submessage==type==" + msgEnumId);
            if (envelope.getPayload() == null) {
                MqttLog.print("from_receive==submessage==消息为空");
                return null;
            } else {
                // Stays null for END, for unlisted types and whenever decoding a body fails. The
                // type name is still returned, so callers must handle a null body.
                MessageBody result = null;
                switch (msgEnumId) {
                    case MMMessageText:
                        try {
                            // A text body decoded from the envelope payload; on a decode error,
                            // result stays null and the case still breaks normally.
                            result = new TextPayload(envelope.getPayload());
                            TextPayload payload = (TextPayload) result;
                            MqttLog.print("from_receive==submessage==text:" + payload.text);
                        } catch (InvalidProtocolBufferException e) {
                            MqttLog.print("from_receive==submessage==text==消息异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case MMMessageImage:
                        try {
                            result = new MqttPayload(context, envelope.getPayload());
                            MqttPayload payload = (MqttPayload) result;
                            MqttLog.print("from_receive==submessage==image:" + payload.imageUrl);
                        } catch (InvalidProtocolBufferException e) {
                            MqttLog.print("from_receive==submessage==image==消息异常" + e.getMessage());
                            e.printStackTrace();
                        }catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        break;
                    case MMMessageSystem:
                        try {
                            result = new SystemMessage(envelope.getPayload());
                            SystemMessage payload = (SystemMessage) result;
                            MqttLog.print("from_receive==submessage==system:客服转接" + payload.sessionId);
                        } catch (InvalidProtocolBufferException e) {
                            MqttLog.print("from_receive==submessage==system==消息异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case RECEIVE:
                        try {
                            result = new ReceiveMessage(envelope.getPayload());
                            ReceiveMessage payload = (ReceiveMessage) result;
                            MqttLog.print("from_receive==submessage==recieve:" + payload.getId());
                        } catch (InvalidProtocolBufferException e) {
                            MqttLog.print("from_receive==submessage==recieve==消息异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case END:
                        try {
            				// END produces no body. Its uid and session id are only broadcast, so
            				// the returned array holds the name with a null body.
            				ProtoDescriptors.EndMessage payload = com.jm.android.jumeisdk.mqtt.proto.ProtoDescriptors.EndMessage
            					.parseFrom(envelope.getPayload());

                            MqttLog.print("from_receive==submessage==end");
                            Intent intent = new Intent("jm.intent.action.END_BROADCAST");
                            intent.putExtra("_uid", payload.getUid());
                            intent.putExtra("_sessionid", payload.getSessionId());
                            // parseMessage is static and may be called without a context; in that
                            // case the end broadcast is skipped.
                            if(context != null){
                                context.sendBroadcast(intent);
                            }

                        } catch (InvalidProtocolBufferException e) {
                            MqttLog.print("from_receive==submessage==end==消息异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case START_FB:
                        try {
                            result = new SessionStartMessage(envelope.getPayload());
                            SessionStartMessage payload = (SessionStartMessage) result;
                            // Writes the shared static session id that dispatchMessage later
                            // compares against for system messages.
                            MqttMessageManager.sessionId=payload.sessionId;
                            if(MqttMessageManager.serviceListener!=null){
                                MqttMessageManager.serviceListener.onSuccess();
                                // Clearing the listener after notifying it means each pending
                                // start request gets exactly one callback. A second START_FB finds
                                // no listener.
                                MqttMessageManager.serviceListener=null;
                            }
                            MqttLog.print("from_receive==submessage==startfb==sessionid"+payload.sessionId);
                        } catch (InvalidProtocolBufferException e) {

                            // A malformed START_FB still consumes the listener, reporting a
                            // StartFailure instead of success.
                            if(MqttMessageManager.serviceListener!=null){
                                MqttMessageManager.serviceListener.onFailure(new StartFailure());
                                MqttMessageManager.serviceListener=null;
                            }
                            MqttLog.print("from_receive==submessage==startfb==消息异常");
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // Index 0 is the MessageType's string form, for example the name of MMMessageText,
                // and index 1 is the body or null.
                return new Object[]{msgEnumId.toString(),result};

            }

        }else {
            return null;
        }
    }


    /**
     * Synchronized on the instance, while parseMessage locks the class, so the two methods do not
     * exclude each other.
     */
    public synchronized void dispatchMessage(String topic, String msgType, MessageBody msg ,MqttPersistenceStore handler){
        // A null body, as parseMessage yields on decode failure, or an empty type name makes this
        // a no-op.
        if (msg != null && !TextUtils.isEmpty(msgType)) {
            // The type is looked up by name here, not by the numeric code used in parseMessage.
            MessageType type = MessageType.fromName(msgType);
            switch (type) {
                case MMMessageText:
                    TextPayload tm = (TextPayload) msg;
                    MqttLog.print("to_receive==submessage==text:" + tm.text);
                    if (handler != null) {
                        // Text messages are stored as their plain string under the topic, not as
                        // the whole body object.
                        handler.put(topic, tm.text);
                    }
                    break;
                case MMMessageImage:
                    MqttPayload mq = (MqttPayload) msg;
                    MqttLog.print("to_receive==submessage==image:" + mq.imageUrl);
					if (handler!=null) {
						// Image messages are stored as the whole MqttPayload object under the
						// topic.
						handler.put(topic, mq);
					}
                    break;
                case MMMessageSystem:
                    SystemMessage sm = (SystemMessage) msg;
                    MqttLog.print("to_receive==submessage==system:客服转接" + sm.sessionId);
                    // Only a session id differing from the stored one triggers the update and the
                    // store removal keyed by the new id.
                    if(sm!=null&&sm.sessionId!=MqttMessageManager.sessionId) {
                        MqttMessageManager.sessionId=sm.sessionId;
                        handler.remove(sm.sessionId);
                    }
                    break;
                case RECEIVE:
                    ReceiveMessage rm = (ReceiveMessage) msg;
                    MqttLog.print("to_receive==submessage==recieve:" + rm.getId());
                    if (handler != null) {
                        // Receive messages pass only their id to the store; the returned value is
                        // not used here.
                        handler.get2(rm.getId());
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
