/*
 * Dispatches chat events on this handler's thread and forwards each one to the chat screen through
 * JmChatIM. A message with what 0 first does one-time setup. It refreshes both unread counts,
 * registers chatIm.syncObserver on the friends, sent and received provider URIs, and sets
 * flagUnused, then falls through to the default forwarding. Codes 112 and 113 instead rewrite
 * friendship rows from each conversation's last message in one batch. They forward a copy two
 * seconds later through DelayedMessageTask.
 */
package com.jm.android.jmchat;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

import java.util.ArrayList;
import java.util.List;

class ChatHandler extends Handler {
    final JmChatIM chatIm;

    ChatHandler(JmChatIM chatIm) {
        this.chatIm = chatIm;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Once flagUnused is set below, later what-0 messages skip the refresh and
                // registration, so the observers are registered only once while the flag stays
                // true.
                if (!chatIm.flagUnused) {
                    chatIm.refreshFriendUnread();
                    chatIm.refreshStrangerUnread();

                    chatIm.context.getContentResolver().registerContentObserver(JmFriendshipProvider.friendsUri, true, chatIm.syncObserver);
                    chatIm.context.getContentResolver().registerContentObserver(JmFriendshipProvider.sentUri, true, chatIm.syncObserver);
                    chatIm.context.getContentResolver().registerContentObserver(JmFriendshipProvider.receivedUri, true, chatIm.syncObserver);

                    chatIm.flagUnused = true;
                }
            }
            //不用break，继续执行下一步
            default:
                // A copy is forwarded because Android recycles msg once handleMessage returns.
                chatIm.sendToChatActivityDelay(Message.obtain(msg));
                break;

            case 112:
            case 113:
                List<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                // One batch covers every local conversation, and a conversation with no last C2C
                // message adds nothing.
                for (String uid : chatIm.getLocalConversationIds()) {
                    IM im = chatIm.getLastMessage(IJmIM.JmIMType.C2C, uid);
                    if (im != null) {
                        // Assumes the last message's root is an IMHeader; any other root type
                        // throws ClassCastException here.
                        IMHeader head = (IMHeader) im;
                        // The friend row and the received row are both keyed by senderId.
                        Uri friendUri = Uri.parse(JmFriendshipProvider.friendsUri + "/" + head.senderId);
                        Uri receivedUri = Uri.parse(JmFriendshipProvider.receivedUri + "/" + head.senderId);
                        ContentValues userValue = new ContentValues();
                        userValue.put("_time", im.getIMTime());
                        userValue.put("_content", JSON.toJSONString(im, chatIm.propertyFilter, SerializerFeature.DisableCircularReferenceDetect));
                        // For a blocked sender, the existing received row only gets its time and
                        // content updated. For anyone else, a full row with _uid is inserted into
                        // the received table.
                        if (chatIm.friendManager.isBlocked(head.senderId)) {
                            ops.add(ContentProviderOperation.newUpdate(receivedUri).withValues(userValue).build());
                        } else {
                            userValue.put("_uid", head.senderId);
                            ops.add(ContentProviderOperation.newInsert(JmFriendshipProvider.receivedUri).withValues(userValue).build());
                        }

                        // Friends also get their friend row's _time set to the message time.
                        if (chatIm.friendManager.isFriend(head.senderId)) {
                            ContentValues friendValue = new ContentValues();
                            friendValue.put("_time", im.getIMTime());
                            ops.add(ContentProviderOperation.newUpdate(friendUri).withValues(friendValue).build());
                        }
                    }
                }
                try {
                    FriendshipManager2.applyBatchOperations(chatIm.context.getContentResolver(), ops);
                } catch (RemoteException e) {

                } catch (OperationApplicationException e) {

                }
                final Message message = Message.obtain(msg);
                // Runs 2000 ms later, after the batch above has been applied.
                postDelayed(new DelayedMessageTask(this, message), 2 * 1000);
                break;
        }
    }
}
