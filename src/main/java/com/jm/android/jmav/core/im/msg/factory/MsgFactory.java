/*
 * Builds IM-layer message objects from a type string or from a received Tencent IM element, using
 * MsgTable to find the message class registered for a type. A custom element carries the type in
 * its description and a UTF-8 JSON body in its data, which fastjson maps onto that class. A text
 * element becomes the class registered as "TEXT". Lookup and instantiation failures give null.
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
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;

public class MsgFactory {
    public final String TAG = "MsgFactory";
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public IM getIM(String type) {
        // Null is returned when the type has no registered class or reflective instantiation
        // fails; those exceptions are swallowed.
        Class<? extends IM> clazz = MsgTable.getMsgClass(type);
        IM result = null;
        if (clazz != null) {
            try {
                result = clazz.newInstance();
                result.setType(type);
            } catch (InstantiationException | IllegalAccessException ex) {
            }
        }
        return result;
    }

    /**
     * 从腾讯官方的message转化成im层的消息
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public IM getIM(TIMElem message) {
        IM result = null;
        if (message instanceof TIMCustomElem) {
            Class<? extends IM> clazz = MsgTable.getMsgClass(((TIMCustomElem) message).getDesc());
            String jsonString = "";
            try {
                // If decoding fails, jsonString stays empty and the class is built with its no-arg
                // constructor instead of being parsed.
                jsonString = new String(((TIMCustomElem) message).getData(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            if (clazz != null) {
                try {
                    if (TextUtils.isEmpty(jsonString)) {
                        result = clazz.newInstance();
                    } else {
                        // Any parse error is logged with the raw JSON and turns into a null
                        // result, which also skips the quit-room branch below.
                        result = JSON.parseObject(jsonString, clazz);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, String.format("error_message:%s, json_string:%s", ex.getMessage(), jsonString));
                    result = null;
                }
                if (result instanceof IMQuitRoomMsg) {
                    //退出房间消息需要进行嵌套处理
                    IMQuitRoomMsg quitRoomBody = (IMQuitRoomMsg) result;
                    // The type read from the parsed quit-room message names the inner message. Its
                    // body string is parsed with that type's class, attached as the next body, and
                    // the type is set to it again. An unregistered inner type discards the whole
                    // message.
                    String nextType = quitRoomBody.getType();
                    String nextTypeBody = quitRoomBody.body;
                    Class<? extends IM> nextTypeClazz = MsgTable.getMsgClass(nextType);
                    if (nextTypeClazz != null) {
                        quitRoomBody.setNextBody(JSON.parseObject(nextTypeBody, nextTypeClazz));
                        quitRoomBody.setType(nextType);
                    } else {
                        result = null;
                    }
                }
            }
        } else if (message instanceof TIMTextElem) {
            Class<? extends IM> clazz = MsgTable.getMsgClass("TEXT");
            if (clazz != null) {
                try {
                    // The class registered as "TEXT" is cast to IMTextMsg to copy the element's
                    // text into it.
                    result = clazz.newInstance();
                    ((IMTextMsg) result).text = ((TIMTextElem) message).getText();
                } catch (InstantiationException | IllegalAccessException ex) {

                }
            }
        }
        return result;
    }
}
