/*
 * Client-side facade for the customer-service chat: it keeps session, agent and user identity in
 * static fields, connects to the MQTT service and publishes typed chat messages. Each send method
 * checks its arguments and wraps them in a payload body. It then routes through
 * sendMessageWithFlag, which stamps the current kefuId and hands the body to MqttServiceDelegate
 * on the "to_server" topic. Set user identity through checkUserInfo or updateUserInfo before
 * connectMqtt, because the connection parameters are read from the shared UserInfoHolder. kefuId
 * is filled only by the kefu-detail fetch, so messages sent before it succeeds carry an empty
 * agent id.
 */
package com.jm.android.jumeisdk.mqtt.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;
import com.jm.android.jumeisdk.mqtt.message.payload.CashCouponPayload;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;
import com.jm.android.jumeisdk.mqtt.message.body.MessageType;
import com.jm.android.jumeisdk.mqtt.message.model.MqttPayload;
import com.jm.android.jumeisdk.mqtt.message.payload.OrderPayload;
import com.jm.android.jumeisdk.mqtt.message.payload.ProductPayload;
import com.jm.android.jumeisdk.mqtt.message.payload.RatePayload;
import com.jm.android.jumeisdk.mqtt.message.payload.RedPacketPayload;
import com.jm.android.jumeisdk.mqtt.message.payload.TextPayload;
import com.jm.android.jumeisdk.mqtt.message.payload.VoicePayload;
import com.jm.android.jumeisdk.mqtt.proto.ProtoDescriptors;
import com.jm.android.jumeisdk.mqtt.util.UuidUtil;
import com.jm.android.jumeisdk.net.SessionTransfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服消息管理类
 *
 */
public class MqttMessageManager
{
    /**
     * Dialog id of the current session, assigned by SessionCallback after a random-session fetch
     * succeeds and empty until then; logout and logoutWithoutFlag read it when building the end
     * wrapper.
     */
    public static String sessionId = "";

    /**
     * Agent id assigned by KefuDetailTask on a successful detail fetch and stamped onto every
     * outgoing non-null body; it stays empty until that fetch succeeds.
     */
    public static String kefuId = "";

    public static String kefuToken = "";

    public static String kefuName = "";

    public static String kefuGroup = "";

    public static String kefuAvatarUrl = "";

    /**
     * Mirror of the current user id, rewritten each time UserInfoHolder.setUserInfo runs.
     */
    public static String userId = "";

    public static ResultListener serviceListener = null;

    private static MqttMessageManager instance = null;

    /**
     * One holder shared by every instance and by the static updaters, so connectMqtt always reads
     * the user most recently stored.
     */
    private static UserInfoHolder userInfoHolder = new UserInfoHolder();

    Context context;

    public MqttMessageManager(Context context)
    {
        this.context = context;
    }

    /**
     * 返回MqttMessageManager实例
     *
     * @param context 上下文对象
     * @return MqttMessageManager
     */
    public static MqttMessageManager getInstance(Context context)
    {
        // Lazily created on the first call; the first Context is kept, and a later call with a
        // different context still returns the instance built with the first one.
        if (instance == null)
        {
            instance = new MqttMessageManager(context);
        }

        return instance;
    }

    /**
     * 连接Mqtt服务
     */
    public void connectMqtt()
    {
        // Connection settings come from the holder: host from AppConfig.chatHostCurrent, username
        // and client id from the user id, password from the account. Before any user is stored
        // these are empty strings. The listen topic is fixed to "to_client".
        Map<String, String> map = new HashMap<>();
        map.put("mqtt.host", getUserInfoHolder().getServiceUrl());
        map.put("mqtt.password", getUserInfoHolder().getAccount());
        map.put("mqtt.username", getUserInfoHolder().getUserToken());
        map.put("mqtt.clientid", getUserInfoHolder().getUserName());
        map.put("mqtt.listentopic", "to_client");

        MqttServiceDelegate.sendCommand(context, map);
    }

    /**
     * 发送结束会话消息
     */
    public void logout(boolean toPay)
    {
        ProtoDescriptors.EndWrap.newBuilder().setUserId(getUserInfoHolder().getUserId()).setClientId(getClientId())
                .setSessionId(sessionId).build();
        // End messages carry no body, so no kefuId is attached; toPay is passed through unchanged
        // to the publish call.
        sendMessageWithFlag(MessageType.END, null, UuidUtil.generateUuid(), toPay);
    }

    /**
     * 发送结束会话消息
     */
    public void logoutWithoutFlag()
    {
        ProtoDescriptors.EndWrap.newBuilder().setUserId(getUserInfoHolder().getUserId()).setClientId(getClientId())
                .setSessionId(sessionId).build();
        // Sends the same bodiless end message as logout, with toPay fixed to false.
        sendMessage(MessageType.END, null, UuidUtil.generateUuid());
    }

    /**
     * 发送文字消息
     *
     * @param text 文字信息
     * @param id   消息标识
     */
    public void sendText(String text, String id)
    {
        // Null and empty text both throw before anything is published.
        if (TextUtils.isEmpty(text))
        {
            throw new IllegalArgumentException("参数不能为空");
        }
        TextPayload message = new TextPayload(text);
        sendMessage(MessageType.MMMessageText, message, id);
    }

    /**
     * 发送图片消息
     *
     * @param context   上下文
     * @param imagePath 图片地址
     * @param clientId  消息标识
     */
    public void sendImage(Context context, String imagePath, String clientId)
    {
        if (TextUtils.isEmpty(imagePath))
        {
            throw new IllegalArgumentException("参数不能为空");
        }
        MqttPayload message = new MqttPayload(context, imagePath);
        sendMessage(MessageType.MMMessageImage, message, clientId);
    }

    /**
     * 发送图片消息
     *
     * @param context 上下文
     * @param bitmap  图片资源
     */
    public void sendBitmapImage(Context context, Bitmap bitmap, String filePath, String clientId)
    {
        // Both the bitmap and filePath are required; either one missing throws
        // IllegalArgumentException and nothing is sent.
        if (bitmap == null || TextUtils.isEmpty(filePath))
        {
            throw new IllegalArgumentException("参数不能为空");
        }
        MqttPayload message = new MqttPayload(context, bitmap, filePath);
        sendMessage(MessageType.MMMessageImage, message, clientId);
    }

    /**
     * 发送语音消息
     *
     * @param voicePath 语音地址
     * @param clientId  消息标识
     */
    public void sendVoice(String voicePath, String clientId)
    {
        if (TextUtils.isEmpty(voicePath))
        {
            throw new IllegalArgumentException("参数不能为空");
        }
        VoicePayload message = new VoicePayload(voicePath);
        sendMessage(MessageType.MMMessageVoice, message, clientId);
    }

    /**
     * 发送产品信息
     *
     * @param productID        产品ID
     * @param productName      产品名称
     * @param productImage     产品图片URL
     * @param descriptionInfo  描述内容
     * @param id               消息标识
     */
    public void sendProduct(String productID, String productName, String productImage,
                            String descriptionInfo, String id)
    {
        // Only productID is required; name, image and description may be null or empty and go into
        // the payload as given.
        if (TextUtils.isEmpty(productID))
        {
            throw new IllegalArgumentException("缺少参数:productID:" + productID + ";productName:" + productName
                    + ";productImage:" + productImage + ";descriptionInfo:");
        }

        // The first and fifth payload arguments are fixed to empty strings.
        ProductPayload message = new ProductPayload("", productID, productName, productImage, "",
                descriptionInfo);
        sendMessage(MessageType.MMMessageProduct, message, id);
    }

    /**
     * 发送订单
     *
     * @param orderID         订单ID
     * @param packageID       订单货物编号
     * @param productImage    订单货物照片
     * @param descriptionInfo 描述内容
     * @param id              消息标识
     */
    public void sendOrder(String orderID, String packageID, List<String> productImage, String descriptionInfo,
                          String id)
    {
        // Every field is required: an empty image list or a null description throws, though an
        // empty description string passes. For example productImage = null reports "images size:0"
        // in the exception message.
        if (TextUtils.isEmpty(orderID) || TextUtils.isEmpty(packageID) || productImage == null
                || productImage.size() == 0 || descriptionInfo == null)
        {
            throw new IllegalArgumentException("缺少参数:orderID:" + orderID + ";packageID:" + packageID + ";images size:"
                    + (productImage == null ? 0 : productImage.size()) + ";descriptionInfo:" + descriptionInfo);
        }

        OrderPayload message = new OrderPayload(orderID, packageID, productImage, descriptionInfo);
        sendMessage(MessageType.MMMessageOrder, message, id);
    }

    /**
     * 发送优惠券
     *
     * @param cashCoupon      优惠券ID
     * @param descriptionInfo 描述内容
     * @param clientId        消息标识
     */
    public void sendCashCoupon(String cashCoupon, String descriptionInfo, String clientId)
    {
        // descriptionInfo is only checked for null, so "" is accepted; the coupon id must be
        // non-empty.
        if (TextUtils.isEmpty(cashCoupon) || descriptionInfo == null)
        {
            throw new IllegalArgumentException("缺少参数:cashCoupon:" + cashCoupon + ";descriptionInfo:" + descriptionInfo);
        }

        CashCouponPayload message = new CashCouponPayload(cashCoupon, descriptionInfo);
        sendMessage(MessageType.MMMessageCashCoupon, message, clientId);
    }

    /**
     * 发送红包
     *
     * @param redPacketID     红包ID
     * @param descriptionInfo 描述内容
     * @param clientId        消息标识
     */
    public void sendRedPacket(String redPacketID, String descriptionInfo, String clientId)
    {
        // Same rule as sendCashCoupon: a non-empty id and a non-null description.
        if (TextUtils.isEmpty(redPacketID) || descriptionInfo == null)
        {
            throw new IllegalArgumentException("缺少参数:redPacketID:" + redPacketID + ";descriptionInfo:" + descriptionInfo);
        }
        RedPacketPayload message = new RedPacketPayload(redPacketID, descriptionInfo);
        sendMessage(MessageType.MMMessageRedPacket, message, clientId);
    }

    public void sendRate(int serviceRateCount, String serviceRateText, RateCallback callback, String clientId)
    {
        // Only a zero count is rejected; any other int, negative included, is sent, and
        // serviceRateText is not checked at all.
        if (serviceRateCount == 0)
        {
            throw new IllegalArgumentException("缺少参数:serviceRateText:" + serviceRateText + ";serviceRateCount:" + serviceRateCount);
        }
        RatePayload message = new RatePayload(serviceRateCount, serviceRateText);
        sendMessage(MessageType.MMMessageRate, message, clientId);
        // Called synchronously once publish returns, not on delivery; a null callback throws only
        // after the message has already been handed off.
        callback.onComplete();
    }

    /**
     * 方法：sendMessage<br>
     * 描述：自定义消息内容发送<br>
     *
     * @param type     - 消息类型
     * @param message  - 消息对象
     * @param clientId - 消息标识
     */
    private void sendMessage(MessageType type, MessageBody message, String clientId)
    {
        sendMessageWithFlag(type, message, clientId, false);
    }

    private void sendMessageWithFlag(MessageType type, MessageBody message, String clientId, boolean toPay)
    {
        // Null bodies, as sent by the end-of-session methods, skip the kefuId stamp.
        if (message != null)
        {
            attachSessionId(message);
        }
        // Every chat message goes to the "to_server" topic, with the type's string form as the
        // message type.
        MqttServiceDelegate.publish(context, "to_server", message, type.toString(), clientId, toPay);
    }

    public static String getClientId()
    {
        // A new random UUID on every call, so each call gives a different id; a caller that needs
        // to match a sent message later must keep the returned value.
        return UuidUtil.generateUuid();
    }

    private void attachSessionId(MessageBody message)
    {
        // Reads the static kefuId at send time, so a body gets whatever agent id is in effect when
        // it is published.
        message.setKefuId(kefuId);
    }

    public static void checkUserInfo(UserInfo userInfo)
    {
        // Incomplete info (empty userId or account) throws only in debug mode; otherwise it is
        // dropped and the holder keeps its previous user.
        if (userInfo.isComplete())
        {
            updateUserInfo(userInfo);
        }
        else
        {
            if (AppConfig.debugMode)
            {
                throw new IllegalArgumentException("cxtest用户信息错误:" + userInfo);
            }
        }
    }

    /**
     * Unlike checkUserInfo, stores the info without checking completeness; a null argument throws
     * when its userId is read.
     */
    public static void updateUserInfo(UserInfo userInfo)
    {
        userInfoHolder.setUserInfo(userInfo);
    }

    public static UserInfoHolder getUserInfoHolder()
    {
        return userInfoHolder;
    }

    /**
     * Holds the current user and derives the MQTT connection credentials from it; it starts with
     * an empty UserInfo, so the getters return empty strings before any update.
     */
    public static class UserInfoHolder
    {
        /**
         * 默认值
         */
        private String pending = "";

        private UserInfo userInfo = new UserInfo();

        public void setUserInfo(UserInfo userInfo)
        {
            this.userInfo = userInfo;

            // Keeps the static MqttMessageManager.userId in step with the holder.
            userId = this.userInfo.userId;
        }

        public String getUserId()
        {
            return userInfo.userId;
        }

        public String getUserName()
        {
            return userInfo.userId;
        }

        public String getUserToken()
        {
            return userInfo.userId;
        }

        public String getAccount()
        {
            return userInfo.account;
        }

        /**
         * Not taken from the user info: read from AppConfig at call time, so a changed host
         * applies to the next connectMqtt.
         */
        public String getServiceUrl()
        {
            return AppConfig.chatHostCurrent;
        }
    }

    /**
     * Plain user record whose fields default to empty strings rather than null.
     */
    public static class UserInfo
    {
        public String userId = "";

        public String account = "";

        public String portraitUrl = "";

        public boolean isComplete()
        {
            // portraitUrl is optional; only userId and account decide completeness.
            return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(account);
        }

        @Override
        public String toString()
        {
            return "userId=" + userId
                    + ";account=" + account
                    + ";userPortraitURL=" + portraitUrl;
        }
    }

    /**
     * 服务完成回调
     */
    public interface ResultListener
    {
        /**
         * Called on the background thread that ran the fetch, so UI work has to be posted to the
         * main thread.
         */
        void onSuccess();

        void onFailure(SessionTransfer e);
    }

    /**
     * Notified by sendRate once the rate message has been handed to publish.
     */
    public interface RateCallback
    {
        void onComplete();
    }
}
