/*
 * Turns Tencent IM elements into the app's message objects, using MsgTable to map a type string to
 * a message class. A custom element carries the type key in its description and a UTF-8 JSON
 * payload in its data, which fastjson parses into that class. A plain text element becomes the
 * class registered under "TEXT". A QUITROOM message is unwrapped a second time: its own type and
 * body select and fill an inner message. Unknown types and failed reflective instantiation give
 * null.
 */
package com.jm.android.jmav.core.im.msg.factory;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.core.im.msg.IMQuitRoomMsg;
import com.jm.android.jmav.core.im.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmim.msg.interfaces.IMsgFactory;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;

public class LiveMsgFactory implements IMsgFactory<TIMElem> {
    /**
     * Log tag used when a custom payload fails to parse.
     */
    public final String TAG = "JavCore.MsgFactory";

    /**
     * Builds an empty message for a type key by looking up its class, calling the no-arg
     * constructor reflectively and stamping the key on the instance. It returns null for an
     * unknown key or a class that can't be instantiated.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public IM getIM(String type) {
        IM im = null;
        Class msgClass = null;
        msgClass = MsgTable.getMsgClass(type);
        if (msgClass != null) {
            try {
                im = (IM) msgClass.newInstance();
                im.setType(type);
            } catch (InstantiationException | IllegalAccessException e) {
            }
        }
        return im;
    }

    @Override
    public TIMElem getElem(IM im) {
        TIMElem elem = null;
        return elem;
    }

    /**
     * Decodes one received element; the result is null when the element is neither a custom nor a
     * text element, or when its type key is not in MsgTable.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public IM getIM(TIMElem element, IM.IMStatus status) {
        IM im = null;
        Class msgClass = null;
        // Starts empty so that a failed decode leaves it empty and the no-arg branch below is
        // taken instead of parsing.
        String jsonString = "";
        if (element instanceof TIMCustomElem) {
            // The description is the type key, so "LIKE" selects IMPraiseMsg.
            String type = ((TIMCustomElem) element).getDesc();
            msgClass = MsgTable.getMsgClass(type);
            try {
                // Every Java platform supports UTF-8, so this catch is not expected to run.
                jsonString = new String(((TIMCustomElem) element).getData(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            if (msgClass != null) {
                try {
                    // With no payload there is nothing to parse, so a default instance is created.
                    if (TextUtils.isEmpty(jsonString)) {
                        im = (IM) msgClass.newInstance();
                    } else {
                        im = (IM) JSON.parseObject(jsonString, msgClass);
                    }
                } catch (Exception e1) {
                    // On a parse failure the payload is logged and im stays null, so the
                    // unwrapping below is skipped because null is not an instance of anything.
                    Log.e(TAG, String.format("error_message:%s, json_string:%s", e1.getMessage(), jsonString));
                }
                // A quit-room message wraps another message: its type names the inner class and
                // its body holds the inner JSON.
                if (im instanceof IMQuitRoomMsg) {
                    IMQuitRoomMsg quitRoomMsg = (IMQuitRoomMsg) im;
                    type = quitRoomMsg.getType();
                    jsonString = quitRoomMsg.body;
                    msgClass = MsgTable.getMsgClass(type);
                    if (msgClass != null) {
                        // An exception from this parse is not caught here and reaches the caller,
                        // unlike the parse above.
                        IM nextIm = (IM) JSON.parseObject(jsonString, msgClass);
                        quitRoomMsg.setNextBody(nextIm);
                        // The wrapper is re-stamped with the inner type, so later dispatch sees
                        // the inner type key rather than "QUITROOM".
                        quitRoomMsg.setType(type);
                    } else {
                        // An unknown inner type discards the whole message, not just the inner
                        // part.
                        im = null;
                    }
                }
            }
        } else if (element instanceof TIMTextElem) {
            // Text elements carry no type key, so the fixed key "TEXT" is used.
            String type = "TEXT";
            msgClass = MsgTable.getMsgClass(type);
            if (msgClass != null) {
                try {
                    // The cast on the next line relies on "TEXT" mapping to IMTextMsg in MsgTable.
                    im = (IM) msgClass.newInstance();
                    ((IMTextMsg) im).text = ((TIMTextElem) element).getText();
                } catch (InstantiationException | IllegalAccessException e2) {
                }
            }
        }
        return im;
    }
}
