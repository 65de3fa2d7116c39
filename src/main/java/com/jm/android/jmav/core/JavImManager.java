/*
 * Connects a live room's group chat to the IM client. login registers this object as the message
 * serializer and imEventHandler as the event receiver under one shared token. After that,
 * joinGroup, sendMsg and quitGroup act on the room group. toTIMMessage turns outgoing IM chains
 * into TIMMessage elements, and fromTIMMessage rebuilds incoming ones. Client events reach
 * imEventHandler, which updates inGroup and the listener's filters on join and leave, rewrites
 * error codes, and forwards a copy of every event to callbackHandler.
 */
package com.jm.android.jmav.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMTextMsg;
import com.jm.android.jmav.core.im.msg.factory.LiveMsgFactory;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.jmim.JmTIM;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.interfaces.IJmTIM;
import com.jm.android.jmim.interfaces.ISerializer;
import com.jm.android.jmim.msg.base.IM;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@NBSInstrumented
public class JavImManager implements ISerializer {

    private ImMsgListener msgListener;
    private boolean inGroup = false;
    private Context context;
    /**
     * Key passed with every client call and returned by the listener, tying the serializer, event
     * handler and requests to this manager.
     */
    private Object serializerToken;
    /**
     * Default receiver of forwarded events, bound to the constructing thread's looper;
     * setCallbackHandler can replace it.
     */
    private Handler callbackHandler = new Handler();
    @SuppressLint("HandlerLeak")
    private Handler imEventHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The incoming message is recycled once handleMessage returns, so a copy is the one
            // that gets rewritten and forwarded.
            Message message = Message.obtain(msg);
            switch (msg.what) {
                case 16:// group joined
                    // After a join the group whitelist holds only the room's group id, C2C is
                    // disabled and the live admin account is added to the exception list; the
                    // listener is attached only here, so msgListener receives nothing before a
                    // join.
                    inGroup = true;
                    msgListener.disableGroupMsg = false;
                    msgListener.groupWhiteList.clear();
                    msgListener.groupWhiteList.add(JavRoom.playUrl);
                    msgListener.disableC2CMsg = true;
                    msgListener.exceptionList.add(SessionHolder.session.liveAdminAccount);
                    if (imClient != null) {
                        imClient.disableStorage(IJmIM.JmIMType.Group, JavRoom.playUrl);
                        imClient.addIMMessageListener(msgListener);
                    }
                    break;
                case 1:
                    // Error event: arg1 2 becomes -106 on the forwarded copy and any other value
                    // becomes -100, while obj keeps the original code, e.g. arg1 2 goes on as arg1
                    // -106, obj 2.
                    int error = msg.arg1;
                    message.arg1 = error == 2 ? -106 : -100;
                    message.obj = msg.arg1;
                    break;
                case 48:// group left
                    inGroup = false;
                    if (imClient != null) {
                        imClient.removeIMMessageListener(msgListener);
                    }
                    msgListener.groupWhiteList.clear();
                    break;
                default:
                    break;
            }
            // Every event is forwarded, including codes with no case such as the new-message event
            // posted by the listener.
            callbackHandler.sendMessage(message);
        }
    };
    private IJmTIM<TIMMessage> imClient;
    /**
     * Fastjson filter that leaves the chain links and type out of the JSON, because those travel
     * as separate elements and element descriptions.
     */
    private SimplePropertyPreFilter propertyFilter;

    public JavImManager(Context c) {
        this.context = c;
        serializerToken = new Object();
        propertyFilter = new SimplePropertyPreFilter();
        msgListener = new ImMsgListener();
        msgListener.c2cWhiteList.add("selrelor_im_admin");
        Set<String> excludes = propertyFilter.getExcludes();
        excludes.add("next");
        excludes.add("lastBody");
        excludes.add("nextBody");
        excludes.add("type");
    }

    /**
     * Serializer and event handler are registered under serializerToken before login, so events
     * and incoming messages from the login already reach them; selfMemberInfo must hold the user
     * signature by now.
     */
    public void login() {
        imClient = JmTIM.getInstance(context);
        imClient.addSerializer(serializerToken, this);
        imClient.addIMEventHandler(serializerToken, imEventHandler);
        imClient.setUserSig(VideoMemberRegistry.selfMemberInfo.getIMSig());
        imClient.login(serializerToken);
    }

    /**
     * With isSerOprt or permission bit 1 the client joins playUrl and reports the join itself.
     * Otherwise a local 16 event runs the same joined setup and callback without a real join.
     * Requires a prior login.
     */
    public void joinGroup(boolean isSerOprt) {
        if (isSerOprt || VideoMemberRegistry.selfMemberInfo.hasJavPermission(1L)) {
            JavLogger.info("JavCore.JavIM", "joinGroup group id:" + JavRoom.playUrl);
            imClient.joinGroup(serializerToken, JavRoom.playUrl);
        } else {
            imEventHandler.obtainMessage(16, 0).sendToTarget();
        }
    }

    public void setCallbackHandler(Handler handler) {
        if (handler != null) callbackHandler = handler;
    }

    public void showOfflineTip(boolean show) {
        if (imClient != null) {
            imClient.showForceOfflineTip(show);
        }
    }

    /**
     * msgListener stops taking group messages at once, before the leave completes. When not in a
     * group, or with permission bit 2, a local 48 event stands in for the leave. Players quit the
     * sessionId group instead of playUrl; non-players detach imEventHandler first.
     */
    public void quitGroup(boolean isPlayer, boolean disableStorage) {
        msgListener.disableGroupMsg = true;
        if (!inGroup) {
            imEventHandler.obtainMessage(48).sendToTarget();
            if (!isPlayer && imClient != null) {
                imClient.removeIMEventHandler(imEventHandler);
            }
        } else {
            String groupId = JavRoom.playUrl;
            if (isPlayer) {
                groupId = JavRoom.sessionId;
            } else if (imClient != null) {
                imClient.removeIMEventHandler(imEventHandler);
            }
            if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                if (imClient != null) {
                    imClient.quitGroup(serializerToken, groupId, disableStorage);
                }
            } else {
                imEventHandler.obtainMessage(48).sendToTarget();
            }
        }
    }

    /**
     * Always targets the room group playUrl; before login nothing is sent and callback is not
     * called.
     */
    public void sendMsg(IM msg, IJmIM.IMCallBack<IM> callback) {
        if (imClient != null) {
            imClient.sendMsg(serializerToken, msg, IJmIM.JmIMType.Group, JavRoom.playUrl, callback);
        }
    }

    @Override
    public IM deserialize(Object e) {
        return fromTIMMessage((TIMMessage) e);
    }

    @Override
    public Object serialize(IM e) {
        return toTIMMessage(e);
    }

    /**
     * m must be an IMHeader. Element 0 is a custom element described HEADER with the header's
     * JSON. TEXT then adds a text element from the next body. Level 1 adds a custom element
     * described by the type, holding the next body's JSON. Level 2 adds a QUITROOM element. Any
     * other level leaves a header-only message.
     */
    public TIMMessage toTIMMessage(IM m) {
        TIMMessage timMsg = new TIMMessage();
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(false);
        timMsg.setOfflinePushSettings(settings);
        IMHeader header = (IMHeader) m;
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setDesc("HEADER");
        String json;
        try {
            // DisableCircularReferenceDetect writes repeated objects in full instead of as
            // fastjson $ref references.
            json = JSON.toJSONString(header, propertyFilter, SerializerFeature.DisableCircularReferenceDetect);
            customElem.setData(json.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        timMsg.addElement(customElem);
        if (header.getType().equals("TEXT")) {
            TIMTextElem elem = new TIMTextElem();
            IMTextMsg imTextMsg = (IMTextMsg) header.getNextBody();
            elem.setText(imTextMsg.text);
            timMsg.addElement(elem);
        } else {
            customElem = new TIMCustomElem();
            switch (MessageBuilder.getLevel(header.getType())) {
                case 1:
                    try {
                        json = JSON.toJSONString(
                                header.getNextBody(), propertyFilter,
                                SerializerFeature.DisableCircularReferenceDetect);
                        customElem.setData(json.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                    customElem.setDesc(header.getType());
                    timMsg.addElement(customElem);
                    break;
                case 2:
                    // Payload is {"type": type, "body": last body}; the fastjson string is
                    // reparsed into org.json so body nests as an object, not an escaped string.
                    JSONObject body = new JSONObject();
                    try {
                        body.put("type", header.getType());
                        json = JSON.toJSONString(
                                header.getLastBody(), propertyFilter,
                                SerializerFeature.DisableCircularReferenceDetect);
                        body.put("body", new JSONObject(json));
                        customElem.setData(NBSJSONObjectInstrumentation.toString(body).getBytes("UTF-8"));
                    } catch (Exception e) {
                    }
                    customElem.setDesc("QUITROOM");
                    timMsg.addElement(customElem);
                    break;
            }
        }
        return timMsg;
    }

    /**
     * Turns each custom or text element, in order, into an IM through LiveMsgFactory and links
     * them with setNextBody, the first becoming the returned head; one element the factory rejects
     * makes the whole result null.
     */
    public IM fromTIMMessage(TIMMessage msg) {
        IM header = null, pre = null;
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) == null) continue;
            TIMElem elem = msg.getElement(i);
            TIMElemType type = elem.getType();
            if (type != TIMElemType.Custom && type != TIMElemType.Text) continue;
            String header_type;
            if (elem instanceof TIMCustomElem) {
                header_type = ((TIMCustomElem) elem).getDesc();
            } else if (elem instanceof TIMTextElem) {
                header_type = "TEXT";
            } else {
                continue;
            }
            LiveMsgFactory factory = new LiveMsgFactory();
            IM current = factory.getIM(elem, IM.IMStatus.Invalid);
            if (current == null) {
                header = null;
                break;
            }
            if (header == null) {
                header = current;
                pre = current;
            } else {
                pre.setNextBody(current);
                pre = current;
            }
            // The head's type is overwritten on every step, so it ends as the last element's
            // description: HEADER then TEXT gives TEXT, HEADER then a QUITROOM element gives
            // QUITROOM.
            header.setType(header_type);
        }
        // Parsed C2C messages are not kept: storage is disabled and the local conversation and its
        // messages are deleted, using the imClient set by login.
        if (header != null) {
            TIMConversation con = msg.getConversation();
            if (con.getType() == TIMConversationType.C2C) {
                con.disableStorage();
                imClient.deleteConversationAndLocalMsg(IJmIM.JmIMType.C2C, con.getPeer());
            }
        }
        return header;
    }

    /**
     * Reports this manager's token, marks messages read, and posts each non-null batch as event
     * 64, which imEventHandler passes unchanged to callbackHandler.
     */
    private class ImMsgListener extends IJmIM.JmIMMsgListener {

        @Override
        public Object getSerializerToken() {
            return serializerToken;
        }

        @Override
        public boolean markRead() {
            return true;
        }

        @Override
        public void onNewMsg(List<IM> msgs) {
            if (msgs != null) {
                // new messages event
                imEventHandler.obtainMessage(64, msgs).sendToTarget();
            }
        }
    };
}
