/*
 * Connects a live room to the IM service: it logs in through JmTIM, joins and quits the room's
 * group, sends group messages and, as the registered serializer, converts between chains of IM
 * objects and TIMMessage elements. One serializerToken identifies this instance in every client
 * registration and call. Client events go to ImEventHandler, which updates inGroup and msgListener
 * and forwards them to uiHandler, and GroupMsgListener feeds incoming message lists into the same
 * path. login must run before joinGroup, which uses imClient without a null check.
 */
package com.jm.android.jmav.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMTextMsg;
import com.jm.android.jmav.core.im.msg.factory.LiveMsgFactory;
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
public class JavIM implements ISerializer {
    /**
     * Null until login. imClient, inGroup, uiHandler and msgListener are package-private because
     * ImEventHandler reads and changes them.
     */
    IJmTIM<TIMMessage> imClient;
    boolean inGroup = false;
    /**
     * Starts as a Handler bound to the constructing thread's looper and can be replaced through
     * setCallbackHandler; every relayed event ends here.
     */
    Handler uiHandler;
    GroupMsgListener msgListener;
    @SuppressLint("HandlerLeak")
    private Handler imEventHandler;
    private Object serializerToken;
    private Context context;
    /**
     * Leaves next, lastBody, nextBody and type out of the JSON, so a serialized header or body
     * does not embed the rest of its chain; types are read back from element descriptions instead.
     */
    private SimplePropertyPreFilter propertyFilter;

    @Override
    public IM deserialize(Object o) {
        return fromTIMMessage((TIMMessage) o);
    }

    @Override
    public Object serialize(IM im) {
        return toTIMMessage(im);
    }

    public JavIM(Context context) {
        this.uiHandler = new Handler();
        this.imEventHandler = new ImEventHandler(this);
        this.context = context;
        this.serializerToken = new Object();
        this.propertyFilter = new SimplePropertyPreFilter();
        this.msgListener = new GroupMsgListener();
        this.msgListener.c2cWhiteList.add("selrelor_im_admin");
        Set<String> excludes = propertyFilter.getExcludes();
        excludes.add("next");
        excludes.add("lastBody");
        excludes.add("nextBody");
        excludes.add("type");
    }

    /**
     * The serializer and event handler are registered before the signature is set and login is
     * called, so both are already in place when login runs.
     */
    public void login() {
        imClient = JmTIM.getInstance(context);
        imClient.addSerializer(serializerToken, this);
        imClient.addIMEventHandler(serializerToken, imEventHandler);
        imClient.setUserSig(VideoMemberRegistry.selfMemberInfo.getIMSig());
        imClient.login(serializerToken);
    }

    /**
     * Joins the group named by RoomSession.ownerId when unlimitedPermitted is true or the member
     * has permission 1. Otherwise a local what-16 message runs the same listener setup in
     * ImEventHandler.
     */
    public void joinGroup(boolean unlimitedPermitted) {
        if (unlimitedPermitted
                || VideoMemberRegistry.selfMemberInfo.hasJavPermission(1L)) {
            JavLogger.debug("JavCore.JavIM", "joinGroup group id:"+ RoomSession.ownerId);
            imClient.joinGroup(serializerToken, RoomSession.ownerId);
        } else {
            // report the group as joined without joining it
            imEventHandler.obtainMessage(16, 0).sendToTarget();
        }
    }

    public void setCallbackHandler(Handler handler) {
        if (handler != null) {
            this.uiHandler = handler;
        }
    }

    public void setForceOfflineTip(boolean isShow) {
        if (imClient != null)
            imClient.showForceOfflineTip(isShow);
    }

    /**
     * Group messages are disabled at once, before any leave is confirmed. If not in the group,
     * only a local what-48 is posted. Otherwise the target is RoomSession.streamId when quitRoom
     * is true, else ownerId; members with permission 2 only post a local 48, and others call
     * quitGroup. Example: in the group, quitRoom true, no permission 2 quits streamId and keeps
     * imEventHandler registered.
     */
    public void quitGroup(boolean quitRoom, boolean isForce) {
        msgListener.disableGroupMsg = true;
        if(!inGroup){
            imEventHandler.obtainMessage(48).sendToTarget();
            if (!quitRoom && imClient != null) {
                imClient.removeIMEventHandler(imEventHandler);
            }
        }else{
            String groupId = RoomSession.ownerId;

            if (quitRoom) {
                groupId = RoomSession.streamId;
            } else if (imClient != null) {
                imClient.removeIMEventHandler(imEventHandler);
            }
            boolean perm = VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L);
            if (perm) {
                imEventHandler.obtainMessage(48).sendToTarget();
            } else if (imClient != null) {
                imClient.quitGroup(serializerToken, groupId, isForce);
            }
        }
    }

    /**
     * Does nothing, and never calls resultCallback, when login has not yet created imClient.
     */
    public void sendGroupMsg(IM msg, IJmIM.IMCallBack<IM> resultCallback) {
        if (imClient != null) {
            imClient.sendMsg(serializerToken, msg, IJmIM.JmIMType.Group, RoomSession.ownerId, resultCallback);
        }
    }

    /**
     * Builds a message with offline push turned off. Its first element is a custom element with
     * desc HEADER, holding the header as UTF-8 JSON; one body element chosen by the type follows.
     */
    public TIMMessage toTIMMessage(IM im1) {
        TIMMessage msg = new TIMMessage();
        TIMMessageOfflinePushSettings offlinePushSettings = new TIMMessageOfflinePushSettings();
        offlinePushSettings.setEnabled(false);
        msg.setOfflinePushSettings(offlinePushSettings);
        IMHeader head = (IMHeader)im1;
        TIMCustomElem head_elem = new TIMCustomElem();
        head_elem.setDesc("HEADER");
        try {
            head_elem.setData(JSON.toJSONString(head, propertyFilter, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        msg.addElement(head_elem);
        // For TEXT, the next body must be an IMTextMsg, which is sent as a plain text element.
        if(head.getType().equals("TEXT")){
            TIMTextElem body_elem = new TIMTextElem();
            IMTextMsg body = (IMTextMsg)head.getNextBody();
            body_elem.setText(body.text);
            msg.addElement(body_elem);
        }else{
            TIMCustomElem body_elem = new TIMCustomElem();
            // Level 1 sends the next body as JSON with the type as desc. Level 2 wraps the type
            // and the last body's JSON in one object with desc QUITROOM. Any other level sends the
            // header alone.
            switch(MessageBuilder.getLevel(head.getType())){
                case 1:
                    try {
                        body_elem.setData(JSON.toJSONString(head.getNextBody(), propertyFilter, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {}
                    body_elem.setDesc(head.getType());
                    msg.addElement(body_elem);
                    break;
                case 2:
                    JSONObject json = new JSONObject();
                    try {
                        json.put("type",head.getType());
                        json.put("body", NBSJSONObjectInstrumentation.init(JSON.toJSONString(head.getLastBody(), propertyFilter, SerializerFeature.DisableCircularReferenceDetect)));
                        body_elem.setData(((!(json instanceof JSONObject)?json.toString():NBSJSONObjectInstrumentation.toString((JSONObject)json))).getBytes("UTF-8"));
                    } catch (Exception e){}
                    body_elem.setDesc("QUITROOM");
                    msg.addElement(body_elem);
                    break;
                default:
                    break;

            }

        }

        return msg;
    }

    /**
     * Walks the elements in order, keeps only custom and text ones, and links the IM built for
     * each to the previous one via setNextBody, returning the first. The head's type is reset
     * after every kept element, so the last one decides it: a HEADER element plus a text element
     * gives a head of type TEXT.
     */
    public IM fromTIMMessage(TIMMessage tim) {
        IM msg = null;
        IM im = null;
        for(int i = 0;i<tim.getElementCount();i++){
            if(tim.getElement(i) == null){
                continue;
            }
            TIMElem elem = tim.getElement(i);
            TIMElemType elemType = elem.getType();
            if(elemType == TIMElemType.Custom || elemType == TIMElemType.Text) {
                String type = "";
                if(elem instanceof TIMCustomElem){
                    type = ((TIMCustomElem) elem).getDesc();
                }else if(elem instanceof TIMTextElem){
                    type = "TEXT";
                }else{
                    continue;
                }

                LiveMsgFactory factory = new LiveMsgFactory();
                IM tmp = factory.getIM(elem, IM.IMStatus.Invalid);
                // One element the factory cannot build discards the whole message, not just that
                // element.
                if(tmp == null) {
                    return null;
                }
                if(im == null){
                    im = tmp;
                    msg = im;
                }else{
                    im.setNextBody(tmp);
                    im = tmp;
                }
                msg.setType(type);
            }else{
                continue;
            }

        }
        if(msg != null){
            // For a parsed one-to-one message, local storage is disabled and the conversation is
            // deleted along with its local messages.
            TIMConversation conversation = tim.getConversation();
            if(conversation.getType() == TIMConversationType.C2C) {
                conversation.disableStorage();
                imClient.deleteConversationAndLocalMsg(IJmIM.JmIMType.C2C, conversation.getIdentifer());
            }
        }

        return msg;
    }

    /**
     * Non-null message lists are posted as what 64. ImEventHandler has no case for 64, so they
     * reach uiHandler unchanged.
     */
    class GroupMsgListener extends IJmIM.JmIMMsgListener {
        @Override
        public void onNewMsg(List<IM> msgList) {
            if(msgList != null) {
                imEventHandler.obtainMessage(64, msgList).sendToTarget();
            }
        }

        @Override
        public boolean markRead() {
            return true;
        }

        @Override
        public Object getSerializerToken() {
            return serializerToken;
        }
    }

}
