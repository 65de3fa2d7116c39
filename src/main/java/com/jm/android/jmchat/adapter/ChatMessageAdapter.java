/*
 * Feeds a RecyclerView with chat messages. Adapter position 0 is a loading header, and each later
 * position p shows messages.get(p - 1), so every list index is shifted by one when rows are
 * notified. Older pages are prepended with addMessages and new messages appended with addMessage,
 * and each change rebuilds the time-tip map. The adapter also runs voice playback: toggleSound
 * starts or stops one message, stopPlaying ends it and may start a burn countdown that burnHandler
 * ticks once per second, and playNext walks the queue of unread received sounds. Each holder is
 * constructed with this adapter.
 */
package com.jm.android.jmchat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.adapter.holder.DefaultTipHolder;
import com.jm.android.jmchat.adapter.holder.LoadingMessageHolder;
import com.jm.android.jmchat.adapter.holder.MessageViewHolder;
import com.jm.android.jmchat.adapter.holder.PlainTextMessageHolder;
import com.jm.android.jmchat.adapter.holder.SoundMessageHolder;
import com.jm.android.jmchat.adapter.holder.SoundSendMessageHolder;
import com.jm.android.jmchat.adapter.holder.TapToReadMessageHolder;
import com.jm.android.jmchat.adapter.holder.TextMessageHolder;
import com.jm.android.jmchat.adapter.holder.TextMessageHolder2;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jmchat.msg.IMBurnMsg;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmchat.view.ChatViewCallbacks;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.statistics.StatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    LinearLayoutManager layoutManager;

    public Handler callbackHandler;

    public SocialUserRsp currentUser;
    public int soundMaxWidth = 0;
    public boolean showLoading = false;
    public int widthSpec = 0;
    public int heightSpec = 0;
    /**
     * The message whose sound is playing and the ImageView animating for it; both are null when
     * nothing plays, and stopPlaying clears both.
     */
    public IM playingMsg = null;
    public ImageView playingView = null;
    /**
     * Seconds left before each burning message is removed; stopPlaying seeds the value from the
     * burn config and each 9001 tick on burnHandler lowers it by one.
     */
    public Map<IM, Integer> countdowns = new HashMap<>();
    /**
     * Received burn messages whose countdown has started; replaying a message through toggleSound
     * or playCurrent takes it out again, as does removeMessage.
     */
    public Set<IM> burningMsgs = new HashSet<>();
    /**
     * Messages that get a time label, mapped to the time shown; updateTimeTips rebuilds it after
     * every list change.
     */
    public Map<IM, Long> timeTips = new HashMap<>();
    /**
     * Burn messages already reported as read while still listed, so playCurrent does not report
     * them or post 9003 a second time; forgetMessage keeps an entry until its message leaves
     * messages.
     */
    public Set<IM> readBurnMsgs = new HashSet<>();
    ChatViewCallbacks.SimpleCallbacks playListener;

    /**
     * Queue of received, unread sound messages for continuous playback, oldest first; it is filled
     * only while RoomSession reports state 4, and a message leaves it when its playback stops.
     */
    List<IM> soundMsgs = new ArrayList<>();
    /**
     * Shown messages, oldest first; list index i is adapter position i + 1.
     */
    List<IM> messages = new ArrayList<>();
    /**
     * Scratch copy used only by replaceMessage.
     */
    List<IM> tempList = new ArrayList<>();

    /**
     * The current user is read once here; getItemViewType, stopPlaying and collectUnreadSound
     * compare sender and receiver ids against currentUser.uid.
     */
    public ChatMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        currentUser = SocialConfigManager.getInstance().getSocialUser(this.context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        soundMaxWidth = this.context.getResources().getDimensionPixelSize(R.dimen.msg_max_width_sound);
        widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Maps a position to the type code that createHolder turns into a layout and holder: 1001
     * header, 5001 grey tip, 2011 and 2021 sent text and sound, 3011, 3012 and 3021 received text,
     * received text with security level "1", and received sound, and 4001 for anything else,
     * including a null header or body.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1001; // loading header
        }
        IMHeader header = (IMHeader) messages.get(position - 1);
        if (header == null) {
            return 4001;
        }

        IM body = (IM) header.getNextBody();
        if (body == null) {
            return 4001;
        }
        // Checks run in order: a missing sender or user id gives 4001, then a TIP or
        // USER_SCREEN_SHOT last body gives 5001 whoever sent it, and only then does the sender
        // pick the send or receive codes.
        if (TextUtils.isEmpty(header.senderId) || TextUtils.isEmpty(currentUser.uid)) {
            return 4001;

        } else if (body.getLastBody() != null && ("TIP".equals(body.getLastBody().getType()) || "USER_SCREEN_SHOT".equals(body.getLastBody().getType()))) { //标灰色提示框
            return 5001;
        } else if (header.senderId.equals(currentUser.uid)) {           //发送
            switch (body.getType()) {
                case "TEXT": {
                    return 2011;
                }
                case "SOUND": {
                    return 2021;
                }
                default: {
                    return 4001;
                }
            }
        } else {                                                         //接收
            switch (body.getType()) {
                case "TEXT": {
                    // Received text with securityLevel "1" gets its own type 3012 and holder; any
                    // other level gets 3011.
                    if (header.securityLevel.equals("1")) {
                        return 3012;
                    }
                    return 3011;

                }
                case "SOUND": {
                    return 3021;
                }
                default: {
                    return 4001;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 3011, 3012 and any code not listed share the item_msg_receive_text layout but get different
     * holders; every unlisted code, 4001 included, falls to DefaultTipHolder.
     */
    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder;
        View view = null;
        switch (viewType) {
            case 2021: {
                view = inflater.inflate(R.layout.item_msg_send_sound, parent, false);
                holder = new SoundSendMessageHolder(view, context, this);
                break;
            }
            case 3021: {
                view = inflater.inflate(R.layout.item_msg_receive_sound, parent, false);
                holder = new SoundMessageHolder(view, context, this);
                break;
            }
            case 3011: {
                view = inflater.inflate(R.layout.item_msg_receive_text, parent, false);
                holder = new PlainTextMessageHolder(view, context, this);
                break;
            }
            case 2011: {
                view = inflater.inflate(R.layout.item_msg_send_text, parent, false);
                holder = new TextMessageHolder2(view, context, this);
                break;
            }
            case 3012: {
                view = inflater.inflate(R.layout.item_msg_receive_text, parent, false);
                holder = new TapToReadMessageHolder(view, context, this);
                break;
            }
            case 5001: {
                view = inflater.inflate(R.layout.item_msg_notify, parent, false);
                holder = new TextMessageHolder(view, context, this);
                break;
            }
            case 1001: {
                view = inflater.inflate(R.layout.item_msg_loading, parent, false);
                holder = new LoadingMessageHolder(view, this);
                break;
            }
            default: {
                view = inflater.inflate(R.layout.item_msg_receive_text, parent, false);
                holder = new DefaultTipHolder(view, context, this);
            }
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageViewHolder) holder, position);
    }

    /**
     * Position 0 binds null for the loading header; every other position binds
     * messages.get(position - 1).
     */
    public void bindHolder(MessageViewHolder holder, int position) {
        holder.bind(position > 0 ? messages.get(position - 1) : null);

    }

    @Override
    public int getItemCount() {
        // One more than the list for the header row, so an empty list still has one row.
        return messages.size() + 1;
    }


    /**
     * Prepends an older page ahead of the current messages in its own order, then rebuilds time
     * tips and redraws everything, since every existing position shifts.
     */
    public void addMessages(List<IM> ms) {
        if (ms != null) {
            messages.addAll(0, ms);
            if (RoomSession.getRoomState() == 4) {
                // Example: with queue [a, b], queued is 2; new sounds c and d are appended to give
                // [a, b, c, d], and rotating by 4 - 2 = 2 yields [c, d, a, b].
                int queued = soundMsgs.size();
                for (IM m : ms) {
                    collectUnreadSound(m);
                }
                // The older messages' sounds were appended; rotating moves them to the front in
                // their order and keeps the queued ones after them in theirs.
                Collections.rotate(soundMsgs, soundMsgs.size() - queued);
            }
            updateTimeTips();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and the sound queue; countdowns, burning marks and time tips are left as
     * they are.
     */
    public void clearMessages() {
        messages.clear();
        soundMsgs.clear();
        notifyDataSetChanged();

    }

    /**
     * Appends the newest message; the new row sits at adapter position messages.size(), which
     * equals getItemCount() - 1 after the add.
     */
    public void addMessage(IM m) {
        if (m != null) {
            messages.add(m);
            // Same state-4 rule as addMessages.
            if (RoomSession.getRoomState() == 4) {
                collectUnreadSound(m);
            }
            updateTimeTips();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Puts m in place of the newest message with the same msgId, searching a reversed copy so the
     * latest match wins, and moves that message's time tip to m. Only the list and the time-tip
     * map change; this method sends no adapter notification.
     */
    public void replaceMessage(IM m) {
        tempList.clear();
        if (m == null || messages.size() == 0) {
            return;
        }
        String msgId = m.msgId;
        tempList.addAll(messages);
        Collections.reverse(tempList);
        for (int i = 0; i < tempList.size(); i++) {
            IM im = tempList.get(i);
            if (TextUtils.equals(msgId, im.msgId)) {
                // indexOf locates im again in the original, oldest-first order.
                messages.set(messages.indexOf(im), m);
                if (timeTips.containsKey(im)) {
                    timeTips.put(m, timeTips.get(im));
                    timeTips.remove(im);
                }
                break;
            }
        }
    }

    /**
     * Posts 9009 on callbackHandler with the removed adapter position in arg1 and the first
     * visible position in arg2; setHandler must have been called first.
     */
    void sendRefreshMessage(int removePosition, int firstVisbile) {
        Message mm = new Message();
        mm.what = 9009;
        mm.arg1 = removePosition;
        mm.arg2 = firstVisbile;
        callbackHandler.sendMessage(mm);
    }

    /**
     * Returns true for any non-null m, even one not in the list. The list update and the 9009 post
     * happen only when m was present, while the sound queue entry, burn state and countdown are
     * cleared and playback is stopped in every case.
     */
    public boolean removeMessage(IM m) {
        if (m != null) {
            int removePosition = messages.indexOf(m);
            if (removePosition >= 0) {
                // Converted to the adapter position, one past the list index, before the element
                // is removed.
                removePosition++;
                messages.remove(m);
                updateTimeTips();
                notifyDataSetChanged();

                // The first visible position matches the screen only if the manager passed to
                // setLayoutManager is the one attached to the RecyclerView.
                sendRefreshMessage(removePosition, layoutManager.findFirstVisibleItemPosition());
            }
            soundMsgs.remove(m);
            burningMsgs.remove(m);
            // Runs after the removal, so forgetMessage also drops the time tip and the read-burn
            // mark.
            forgetMessage(m);
            // A playing m is stopped here directly rather than through stopPlaying, so no burn
            // countdown is scheduled for a message already gone.
            if (playingMsg != null && playingMsg == m) {
                JmIMMediaHelper.getInstance(context).stop();
                if (playingView != null && playingView.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) playingView.getBackground()).stop();
                }
                playingView = null;
                playingMsg = null;
                endSoundSession();
            }
            return true;
        }
        return false;
    }

    /**
     * Always drops the countdown, which makes the next 9001 tick for the message end its burn; the
     * time tip and read-burn mark go only once the message has left messages.
     */
    public void forgetMessage(IM m) {
        countdowns.remove(m);
        if (!messages.contains(m)) {
            timeTips.remove(m);
            readBurnMsgs.remove(m);
        }
    }

    /**
     * Stores the flag and rebinds only position 0, the header row.
     */
    public void setLoading(boolean loading) {
        showLoading = loading;
        notifyItemChanged(0);
    }

    /**
     * m is a burn notice whose last body is an IMBurnMsg. The first listed message, oldest first,
     * whose non-empty msgId equals its targetMsgId is removed and then posted as 9002 on
     * callbackHandler; false means no message matched.
     */
    public boolean removeBurnedMessage(IM m) {
        if (m != null) {
            for (int i = 0; i < messages.size(); i++) {
                IM im = messages.get(i);
                IMBurnMsg bm = (IMBurnMsg) m.getLastBody();
                if (!TextUtils.isEmpty(im.msgId) && im.msgId.equals(bm.targetMsgId)) {
                    // removeMessage runs before the post, so the 9002 receiver sees the list
                    // without im.
                    removeMessage(im);
                    Message mm = new Message();
                    mm.what = 9002;
                    mm.obj = im;
                    callbackHandler.sendMessage(mm);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The oldest loaded message, since older pages are prepended; null when the list is empty.
     */
    public IM getFirstMessage() {
        return messages.size() != 0 ? messages.get(0) : null;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Tapping the message that is playing stops it and ends the session. Tapping another message
     * stops the current one, which may start that one's burn countdown, then starts m. If the
     * sound file is missing, it is downloaded first and SoundDownloadCallback runs the start steps
     * once it arrives.
     */
    public void toggleSound(final ImageView view, final IM m) {
        if (playingMsg != null) {
            JmIMMediaHelper.getInstance(context).stop();
            // Read before stopPlaying, which sets playingMsg to null.
            boolean sameMsg = playingMsg == m;
            stopPlaying();
            if (sameMsg) {
                endSoundSession();
                return;
            }
        }
        final IMHeader header = (IMHeader) m;
        final IMSoundMsg sound = (IMSoundMsg) header.getNextBody();
        final boolean isBurn = "1".equals(header.securityLevel);
        File file = new File(sound.path);
        if (!file.exists()) {
            sound.downloadSound(new SoundDownloadCallback(this, m, view, header, isBurn, sound, file));
        } else {
            // Dropping the countdown and the burning mark stops a replayed burn message from
            // counting down; the next 9001 tick finds no countdown and only rebinds its row.
            burningMsgs.remove(m);
            forgetMessage(m);
            startAnimation(view, header.senderId.equals(currentUser.uid), isBurn);
            playingMsg = m;
            playingView = view;
            if (playListener != null) {
                playListener.onShow();
            }
            JmIMMediaHelper.getInstance(context).unRegisterSensorEventListener();
            JmIMMediaHelper.getInstance(context).releaseProximityWakeLock();
            JmIMMediaHelper.getInstance(context).registerSensorEventListener();
            JmIMMediaHelper.getInstance(context).play(sound.path, true);
        }

    }

    /**
     * Stops the previous view's animation if it is a different view, then sets the send,
     * burn-receive or receive animation. The sender check wins over the burn flag, so a sent burn
     * message uses the send animation.
     */
    public void startAnimation(ImageView view, boolean isSender, boolean isBurn) {
        if (playingView != null && playingView != view) {
            if (playingView.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) playingView.getBackground();
                if (anim.isRunning()) {
                    anim.stop();
                }
            }
        }
        if (isSender) {
            view.setBackgroundResource(R.drawable.msg_anim_send);
        } else if (isBurn) {
            view.setBackgroundResource(R.drawable.msg_anim_receive_burn);
        } else {
            view.setBackgroundResource(R.drawable.msg_anim_receive);
        }
        if (view.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) view.getBackground();
            anim.start();
        }
    }

    /**
     * stopPlaying removes the current message from soundMsgs, so the element after it slides into
     * its old index: for queue [a, b, c] with b playing, index 1 then holds c. An index of -1
     * (nothing playing or not queued) or one past the end ends the session.
     */
    public void playNext() {
        int index = soundMsgs.indexOf(playingMsg);
        stopPlaying();
        if (index >= 0 && index < soundMsgs.size()) {
            // playingView stays null here, so playCurrent plays without an animated view.
            playingMsg = soundMsgs.get(index);
            final IMSoundMsg sound = (IMSoundMsg) ((IMHeader) playingMsg).getNextBody();
            File file = new File(sound.path);
            if (!file.exists()) {
                sound.downloadSound(new SoundReplayCallback(this, file));
            } else {
                playCurrent();
            }
        } else {
            endSoundSession();
        }
    }

    /**
     * Plays playingMsg as set by playNext: it marks the message read, clears its countdown and
     * burning mark, reports a burn message once, rebinds its row and starts playback.
     */
    void playCurrent() {
        JmChatIM.getInstance(context).markRead2(playingMsg);
        int index = messages.indexOf(playingMsg);
        IMHeader header = (IMHeader) playingMsg;
        final IMSoundMsg sound = (IMSoundMsg) header.getNextBody();
        forgetMessage(playingMsg);
        burningMsgs.remove(playingMsg);

        // A "1" message is reported and posts 9003 once; the report must come before the
        // readBurnMsgs add below, which turns both checks false.
        if (header.securityLevel.equals("1") && !readBurnMsgs.contains(playingMsg)) {
            reportBurnRead(header);
        }
        if (header.securityLevel.equals("1") && !readBurnMsgs.contains(playingMsg)) {
            readBurnMsgs.add(playingMsg);
            callbackHandler.obtainMessage(9003, playingMsg).sendToTarget();
        }

        // The adapter position is the list index plus one.
        notifyItemChanged(index + 1);
        if (playListener != null) {
            playListener.onShow();
        }
        JmIMMediaHelper.getInstance(context).registerSensorEventListener();
        JmIMMediaHelper.getInstance(context).play(sound.path, true);
    }

    /**
     * Clears the playback state for playingMsg but does not call the media helper's stop;
     * toggleSound calls that before calling this.
     */
    public void stopPlaying() {
        int i = -1;
        if (playingMsg != null) {
            // If playingMsg has left messages, indexOf gives -1 and i becomes 0, so only the
            // header row is rebound.
            i = messages.indexOf(playingMsg);
            i++;
            soundMsgs.remove(playingMsg);
            IMHeader header = (IMHeader) playingMsg;
            // Only a received burn message starts a countdown. It is marked burning, any pending
            // tick for it is cancelled so only one tick chain runs, and the first tick comes after
            // 1000 ms.
            if (header.securityLevel.equals("1") && !header.senderId.equals(currentUser.uid)) {
                burningMsgs.add(playingMsg);
                burnHandler.removeMessages(9001, playingMsg);
                countdowns.put(playingMsg, ChatConfigHolder.BurnSettings.BurnTimeConfig.countdown);
                Message message = new Message();
                message.what = 9001;
                message.obj = playingMsg;
                burnHandler.sendMessageDelayed(message, 1000);
            }
        }

        if (playingView != null && playingView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) playingView.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
        }

        playingView = null;
        playingMsg = null;

        if (i != -1) {
            notifyItemChanged(i);
        } else {
            // Nothing was playing, so every row is rebound.
            notifyDataSetChanged();
        }
    }

    /**
     * Ends a playback session: drops the proximity sensor listener and wake lock, routes sound
     * back to the speaker and calls the listener's onHide().
     */
    private void endSoundSession() {
        JmIMMediaHelper.getInstance(context).unRegisterSensorEventListener();
        JmIMMediaHelper.getInstance(context).releaseProximityWakeLock();
        JmIMMediaHelper.getInstance(context).setUseEarPhone(false);
        if (playListener != null) {
            playListener.onHide();
        }
    }

    /**
     * Queues m if its body is a sound addressed to the current user and not yet read; sent sounds
     * and read sounds are not queued.
     */
    void collectUnreadSound(IM m) {
        IMHeader header = (IMHeader) m;
        IM body = (IM) header.getNextBody();

        if ("SOUND".equals(body.getType()) &&
                currentUser.uid.equals(header.receiverId) &&
                !header.isRead()) {
            soundMsgs.add(m);
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the adapter;
     * MessageHandlerCallback handles the 9001 burn ticks and the 9010 removals posted here.
     */
    public Handler burnHandler = new Handler(new MessageHandlerCallback(this));

    /**
     * Sends one timed statistics event recording that a burn message from senderId to receiverId
     * was read.
     */
    public void reportBurnRead(IMHeader header) {
        String s = "sender_uid=" + header.senderId + "&receiver_uid=" + header.receiverId + "&message_type=read_burn_msg";
        StatUtils.sendTimedEvent2("c_event_receive_message", "", System.currentTimeMillis(), s, "");
    }

    /**
     * Labels the first message with its own time, and labels each later message that comes more
     * than five minutes (300000 ms) after the last labelled one. Example: times of 0, 2, 6, 8 and
     * 12 minutes label 0, 6 and 12, because 12 - 6 = 6 exceeds 5 while 8 - 6 does not.
     */
    void updateTimeTips() {
        if (messages.size() == 0) {
            return;
        }
        timeTips.clear();
        IM m = messages.get(0);
        long l = m.getIMTime();
        timeTips.put(m, l);
        for (int i = 0; i < messages.size(); i++) {
            m = messages.get(i);
            long l1 = m.getIMTime();
            long interval = l1 - l;
            if (interval > 5 * 60 * 1000) {
                timeTips.put(m, l1);
                l = l1;
            }
        }

        if (timeTips.isEmpty()) {
            m = messages.get(0);
            l = System.currentTimeMillis();
            timeTips.put(m, l);
        }
    }

    public void setPlayListener(ChatViewCallbacks.SimpleCallbacks playListener) {
        this.playListener = playListener;
    }
}
