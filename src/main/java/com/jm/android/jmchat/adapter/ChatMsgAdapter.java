/*
 * Drives a RecyclerView chat list in which position 0 is an extra loading row and each later
 * position p shows mMessages.get(p - 1), so a list index always maps to adapter position index +
 * 1. getItemViewType picks a holder kind from the header's sender, body type, jumeimall and
 * securityLevel, and createMsgViewHolder inflates the matching layout. Sound playback state lives
 * in playingIM and playingIcon: playSound and playNextSound start a clip, and stopSound ends it.
 * For a received message with securityLevel "1", stopSound also starts a one-second countdown in
 * burnHandler that removes the message when it reaches zero. removeMessage and clearBurnState keep
 * the countdown, tip and queue collections in step with mMessages, and imHandler, set through
 * setIMHandler, receives the follow-up messages.
 */
package com.jm.android.jmchat.adapter;

import com.jm.android.jmchat.holder.ChatConfigHolder;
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
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.adapter.holder.BaseIMViewHolder;
import com.jm.android.jmchat.adapter.holder.CountdownTextHolder;
import com.jm.android.jmchat.adapter.holder.DefaultTipViewHolder;
import com.jm.android.jmchat.adapter.holder.HeaderHolder;
import com.jm.android.jmchat.adapter.holder.LoadingViewHolder;
import com.jm.android.jmchat.adapter.holder.ProductMsgViewHolder;
import com.jm.android.jmchat.adapter.holder.SoundHolder;
import com.jm.android.jmchat.adapter.holder.SoundMsgViewHolder;
import com.jm.android.jmchat.adapter.holder.TextHolder;
import com.jm.android.jmchat.adapter.holder.TextMsgViewHolder;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.jmchat.msg.IMBurnMsg;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmchat.view.ChatViewCallbacks;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatMsgAdapter extends RecyclerView.Adapter<BaseIMViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Starts as a new vertical manager. removeMessage reads findFirstVisibleItemPosition from it,
     * so setLayoutManager should hand in the manager the RecyclerView actually uses.
     */
    LinearLayoutManager layoutManager;
    ChatViewCallbacks.SoundPlayListener onSoundPlayListener;

    public SocialUserRsp user;
    public int maxWidth = 0;
    public boolean loadingVisible = false;

    /**
     * Both specs are UNSPECIFIED with size 0, so a view measured with them takes its own wanted
     * width and height.
     */
    public int wrapWidthSpec = 0;
    public int wrapHeightSpec = 0;

    /**
     * The one message now playing and its animated icon. stopSound and removeMessage set both back
     * to null, so null means nothing plays.
     */
    public IM playingIM = null;
    public ImageView playingIcon = null;

    /**
     * Seconds left before each received burn message is removed; stopSound seeds the value and
     * burnHandler counts it down.
     */
    public Map<IM, Integer> burnCountdowns = new HashMap<>();
    /**
     * Messages whose countdown was started by stopSound; replaying or removing a message takes it
     * out again.
     */
    public Set<IM> pendingBurnIMs = new HashSet<>();
    /**
     * Maps each message that shows a time tip to the time shown; updateTimeTips rebuilds it after
     * each change to mMessages.
     */
    public Map<IM, Long> timeTipTimes = new HashMap<>();
    /**
     * Burn messages already reported by playSoundNow, so reportBurnRead and the 9003 message go
     * out once per message.
     */
    public Set<IM> burnedIMs = new HashSet<>();

    public Handler imHandler;

    /**
     * Queue of unread received sound messages in list order. It is filled only while
     * JavRoom.getRoomState() is 4 and is consumed by playNextSound.
     */
    List<IM> mSoundIMs = new ArrayList<>();
    List<IM> mMessages = new ArrayList<>();
    /**
     * Scratch copy reused by replaceSentMessage and cleared at the start of each call.
     */
    List<IM> mReversedMessages = new ArrayList<>();

    /**
     * A 9001 message carries the IM whose countdown ticks, and a 9010 message carries an IM to
     * remove at once.
     */
    public Handler burnHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 9001:
                    IM startBurnIM = (IM) msg.obj;
                    if (startBurnIM != null) {
                        // The message was removed while its tick was pending, so only its burn
                        // bookkeeping is dropped and no further tick is scheduled.
                        if (mMessages.indexOf(startBurnIM) == -1) {
                            clearBurnState(startBurnIM);
                            break;
                        }
                        int dataChangeItemIndex = mMessages.indexOf(startBurnIM) + 1;
                        // No countdown entry means playSound or playSoundNow cleared it for a
                        // replay. The row is refreshed and the chain of ticks stops here.
                        if (!burnCountdowns.containsKey(startBurnIM)) {
                            clearBurnState(startBurnIM);
                            pendingBurnIMs.remove(startBurnIM);
                            notifyItemChanged(dataChangeItemIndex);
                            break;
                        }
                        // Worked example: with burnConfig.time 3, stopSound stores 3. Ticks at
                        // one, two and three seconds give 2, 1 and then 0, and the third tick
                        // removes the message instead of rescheduling.
                        int time = burnCountdowns.get(startBurnIM) - 1;
                        if (time > 0) {
                            Message countMsg = new Message();
                            countMsg.what = 9001;
                            countMsg.obj = startBurnIM;
                            burnCountdowns.put(startBurnIM, time);
                            // A valid row index refreshes one row; otherwise the whole list is
                            // redrawn.
                            if (dataChangeItemIndex > 0 && dataChangeItemIndex < getItemCount()) {
                                notifyItemChanged(dataChangeItemIndex);
                            } else {
                                notifyDataSetChanged();
                            }
                            burnHandler.sendMessageDelayed(countMsg, 1000);
                        } else {
                            removeMessage(startBurnIM);
                        }
                    }
                    break;
                // Removes the message straight away, with no countdown.
                case 9010:
                    IM delIM = (IM) msg.obj;
                    if (delIM != null) {
                        removeMessage(delIM);
                    }
                    break;

            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    public void onBindViewHolder(BaseIMViewHolder holder, int position) {
        bindMsgViewHolder(holder, position);
    }

    @Override
    public BaseIMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgViewHolder(parent, viewType);
    }

    public ChatMsgAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        // Read once at construction; getItemViewType, playSound and collectSoundIM compare against
        // its uid.
        user = SocialEntryManager.getInstance().getUserInfo(this.mContext);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        maxWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.msg_max_width_sound);
        wrapWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wrapHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public int getItemViewType(int position) {
        // 4001 is the fallback kind, built by the default branch of createMsgViewHolder. It is
        // kept when the header has no body or either id is empty.
        int type = 4001;
        // Position 0 is the loading row, never a message.
        if (position == 0) {
            return 1001;
        }

        // Every entry of mMessages must be an IMHeader whose next body holds the content, and user
        // must be non-null here.
        IMHeader imHeader = (IMHeader) mMessages.get(position - 1);

        if (imHeader != null) {

            IM im = (IM)imHeader.getNextBody();
            if (im == null ||
                    TextUtils.isEmpty(imHeader.senderId) ||
                    TextUtils.isEmpty(user.uid)) {
                return type;
            }

            // TIP and USER_SCREEN_SHOT bodies take precedence over the sender check, so they get
            // 5001 whoever sent them.
            if (im.getLastBody() != null &&
                    ("TIP".equals(im.getLastBody().getType()) || "USER_SCREEN_SHOT".equals(im.getLastBody().getType()))) {
                type = 5001;
            } else if (imHeader.senderId.equals(user.uid)) {
                switch (im.getType()) {
                    case "TEXT":
                        type = TextUtils.isEmpty(imHeader.jumeimall) ? 2011 : 6001;
                        break;
                    case "SOUND":
                        type = 2021;
                        break;
                }
            } else {
                // Messages from others: a non-empty jumeimall gives 6001 first, then securityLevel
                // "1" gives 3012, else 3011. SOUND gives 3021 whatever its securityLevel.
                switch (im.getType()) {
                    case "TEXT":
                        if(!TextUtils.isEmpty(imHeader.jumeimall)) {
                            type = 6001;
                        } else if (TextUtils.equals(imHeader.securityLevel, "1")){
                            type = 3012;
                        } else {
                            type = 3011;
                        }
                        break;
                    case "SOUND":
                        type = 3021;
                        break;
                }
            }
        }

        return type;
    }

    /**
     * Each view type from getItemViewType maps to one layout and holder. 3011, 3012 and the
     * default share the receive text layout but use different holders, and every holder gets this
     * adapter.
     */
    public BaseIMViewHolder createMsgViewHolder(ViewGroup parent, int viewType) {
        BaseIMViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 1001:
                itemView = mInflater.inflate(R.layout.item_msg_loading, parent, false);
                holder = new LoadingViewHolder(itemView, this);
                break;
            case 5001:
                itemView = mInflater.inflate(R.layout.item_msg_notify, parent, false);
                holder = new TextMsgViewHolder(itemView, mContext, this);
                break;
            case 2011:
                itemView = mInflater.inflate(R.layout.item_msg_send_text, parent, false);
                holder = new HeaderHolder(itemView, mContext, this);
                break;
            case 3011:
                itemView = mInflater.inflate(R.layout.item_msg_receive_text, parent, false);
                holder = new TextHolder(itemView, mContext, this);
                break;
            case 3012:
                itemView = mInflater.inflate(R.layout.item_msg_receive_text, parent, false);
                holder = new CountdownTextHolder(itemView, mContext, this);
                break;
            case 2021:
                itemView = mInflater.inflate(R.layout.item_msg_send_sound, parent, false);
                holder = new SoundHolder(itemView, mContext, this);
                break;
            case 3021:
                itemView = mInflater.inflate(R.layout.item_msg_receive_sound, parent, false);
                holder = new SoundMsgViewHolder(itemView, mContext, this);
                break;
            case 6001:
                itemView = mInflater.inflate(R.layout.item_msg_product, parent, false);
                holder = new ProductMsgViewHolder(itemView, mContext, this);
                break;
            default:
                itemView = mInflater.inflate(R.layout.item_msg_receive_text, parent, false);
                holder = new DefaultTipViewHolder(itemView, mContext, this);
                break;
        }
        return holder;
    }

    /**
     * The loading row is bound with a null message; every other row reads mMessages at position -
     * 1.
     */
    public void bindMsgViewHolder(BaseIMViewHolder holder, int position) {
        IM msg = null;
        if (position > 0) {
            msg = mMessages.get(position - 1);
        }
        holder.bindMessage(msg);
    }

    @Override
    public int getItemCount() {
        // One more than the message count to make room for the loading row, so an empty chat still
        // has one item.
        return mMessages.size() + 1;
    }

    /**
     * Prepends older messages and ignores a null list. Sounds are collected only in room state 4.
     * Time tips are then rebuilt and the whole list refreshed, because every position shifts.
     */
    public void addHistoryMessages(List<IM> historyIms) {
        if (historyIms != null) {
            mMessages.addAll(0, historyIms);
            if (JavRoom.getRoomState() == 4) {
                // Worked example: queued [a, b] plus history sounds c and d give [a, b, c, d], and
                // rotating by 4 - 2 = 2 yields [c, d, a, b].
                int queued = mSoundIMs.size();
                for (IM im : historyIms) {
                    collectSoundIM(im);
                }
                // The history is older than what is queued, so its sounds move to the front.
                Collections.rotate(mSoundIMs, mSoundIMs.size() - queued);
            }
            updateTimeTips();
            notifyDataSetChanged();
        }
    }

    public void clearMessages() {
        mMessages.clear();
        mSoundIMs.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a new message at the end and ignores null.
     */
    public void addMessage(IM message) {
        if (message != null) {
            mMessages.add(message);
            if (JavRoom.getRoomState() == 4) {
                collectSoundIM(message);
            }
            updateTimeTips();
            // The new item's position is getItemCount() - 1, which is its list index plus one for
            // the loading row.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Swaps the local copy of a sent message for the confirmed one, matched by msgId. The search
     * runs from the newest end, only the first match is replaced, and nothing changes when no
     * msgId matches.
     */
    public void replaceSentMessage(IM sendSuccessIM) {
        mReversedMessages.clear();
        if (sendSuccessIM == null || mMessages.size() == 0) return;

        String sendSuccessIMMsgId = sendSuccessIM.msgId;

        mReversedMessages.addAll(mMessages);
        Collections.reverse(mReversedMessages);
        final int reverseSize = mReversedMessages.size();
        for (int i = 0; i < reverseSize; i++) {
            IM oldIMBeforeSendSuccess = mReversedMessages.get(i);
            String imMsgId = oldIMBeforeSendSuccess.msgId;
            if (TextUtils.equals(sendSuccessIMMsgId, imMsgId)) {
                mMessages.set(mMessages.indexOf(oldIMBeforeSendSuccess), sendSuccessIM);
                // Carries the time tip over to the new object, because timeTipTimes is keyed by
                // the IM instance.
                if (timeTipTimes.containsKey(oldIMBeforeSendSuccess)) {
                    timeTipTimes.put(sendSuccessIM, timeTipTimes.get(oldIMBeforeSendSuccess));
                    timeTipTimes.remove(oldIMBeforeSendSuccess);
                }
                return;
            }
        }
    }

    /**
     * Posts 9009 to imHandler with the removed adapter position in arg1 and the first visible
     * position in arg2. imHandler must have been set through setIMHandler.
     */
    void sendScrollPosition(int deleteItemPosition, int firstVisibleItemPosition){
        Message scrollPositionMsg = new Message();
        scrollPositionMsg.what = 9009;
        scrollPositionMsg.arg1 = deleteItemPosition;
        scrollPositionMsg.arg2  = firstVisibleItemPosition;
        imHandler.sendMessage(scrollPositionMsg);
    }

    /**
     * Removes a message from the list and from every side collection, and stops playback if it is
     * the playing clip. Returns true for any non-null message, even one not in the list.
     */
    public boolean removeMessage(IM message) {
        if (message != null) {
            int index = mMessages.indexOf(message);
            if (index >= 0) {
                // Computed before the removal, as adapter position index + 1.
                int deleteItemPosition = index + 1;
                mMessages.remove(message);
                updateTimeTips();
                notifyDataSetChanged();
                sendScrollPosition(deleteItemPosition,layoutManager.findFirstVisibleItemPosition());
            }

            // Runs even when the message was not listed, so queued sounds and countdowns for
            // messages already gone are still cleared.
            mSoundIMs.remove(message);
            pendingBurnIMs.remove(message);
            clearBurnState(message);
            // When the playing message is removed, the media and its animation are stopped
            // directly rather than through stopSound, so no burn countdown starts for it.
            if (playingIM != null && playingIM == message) {
                JmIMMediaHelper.getInstance(mContext).stop();
                if (playingIcon != null && playingIcon.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) playingIcon.getBackground()).stop();
                }
                playingIcon = null;
                playingIM = null;
                endSoundSession();
            }
            return true;
        }
        return false;
    }

    /**
     * Always drops the countdown. The time tip and burned flag are dropped only once the message
     * has left mMessages, so a listed message keeps its tip.
     */
    public void clearBurnState(IM im) {
        burnCountdowns.remove(im);
        if (!mMessages.contains(im)) {
            timeTipTimes.remove(im);
            burnedIMs.remove(im);
        }
    }

    public void setLoadingVisible(boolean loadingMsg) {
        this.loadingVisible = loadingMsg;
        // Row 0 is the loading row, so only it is rebound.
        notifyItemChanged(0);
    }

    /**
     * Removes the listed message whose msgId equals the targetMsgId carried by a burn message,
     * then posts 9002 with the removed IM to imHandler. Returns true only when a match is found.
     */
    public boolean handleBurnMessage(IM message) {
        if (message != null) {
            for (int i = 0; i < mMessages.size(); i++) {
                IM needDeletedMsg = mMessages.get(i);
                // The incoming message's last body must be an IMBurnMsg. The cast sits inside the
                // loop, so an empty list never reaches it.
                IMBurnMsg burnMsg = (IMBurnMsg) message.getLastBody();

                if (!TextUtils.isEmpty(needDeletedMsg.msgId) && needDeletedMsg.msgId.equals(burnMsg.targetMsgId)) {
                    removeMessage(needDeletedMsg);

                    Message deleteMsg = new Message();
                    deleteMsg.what = 9002;
                    deleteMsg.obj = needDeletedMsg;
                    imHandler.sendMessage(deleteMsg);

                    return true;
                }
            }
        }
        return false;
    }

    public IM getFirstMessage() {
        // Oldest message at index 0, or null when the list is empty.
        return mMessages.size() != 0 ? mMessages.get(0) : null;
    }

    public void setLayoutManager(LinearLayoutManager mLayoutManager) {
        this.layoutManager = mLayoutManager;
    }

    public void setIMHandler(Handler imHandler) {
        this.imHandler = imHandler;
    }

    /**
     * Tapping the playing message stops it and ends the session. Tapping another one first stops
     * the current clip, which starts that clip's burn countdown when it qualifies, and then plays
     * the new one.
     */
    public void playSound(final ImageView iconMsgSound, final IM im) {

        if (playingIM != null) {
            JmIMMediaHelper.getInstance(mContext).stop();
            // Compared before stopSound clears playingIM.
            boolean isPlayingSelf = playingIM == im;
            stopSound();
            if (isPlayingSelf) {
                endSoundSession();
                return;
            }
        }

        // im must be an IMHeader whose next body is an IMSoundMsg with a path.
        final IMHeader imHeader = (IMHeader)im;
        final IMSoundMsg imSoundMsg = (IMSoundMsg)imHeader.getNextBody();
        final boolean burnMsg = TextUtils.equals(imHeader.securityLevel, "1");
        final File file = new File(imSoundMsg.path);
        if (file.exists()) {
            // Clearing the state cancels a running countdown, because the next 9001 tick finds no
            // entry and stops.
            pendingBurnIMs.remove(im);
            clearBurnState(im);
            setSoundAnimation(iconMsgSound, imHeader.senderId.equals(user.uid), burnMsg);
            playingIM = im;
            playingIcon = iconMsgSound;
            if(onSoundPlayListener != null) onSoundPlayListener.onSoundPlay();
            // The sensor listener and wake lock left from any earlier clip are released before the
            // listener is registered for this one.
            JmIMMediaHelper.getInstance(mContext).unRegisterSensorEventListener();
            JmIMMediaHelper.getInstance(mContext).releaseProximityWakeLock();
            JmIMMediaHelper.getInstance(mContext).registerSensorEventListener();
            JmIMMediaHelper.getInstance(mContext).play(imSoundMsg.path, true);
        } else {
            // If the file is missing, the same steps run only after downloadSound succeeds.
            imSoundMsg.downloadSound(new IJmIM.IMCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    pendingBurnIMs.remove(im);
                    clearBurnState(im);
                    setSoundAnimation(iconMsgSound, imHeader.senderId.equals(user.uid), burnMsg);
                    playingIM = im;
                    playingIcon = iconMsgSound;
                    if(onSoundPlayListener != null) onSoundPlayListener.onSoundPlay();
                    JmIMMediaHelper.getInstance(mContext).unRegisterSensorEventListener();
                    JmIMMediaHelper.getInstance(mContext).releaseProximityWakeLock();
                    JmIMMediaHelper.getInstance(mContext).registerSensorEventListener();
                    JmIMMediaHelper.getInstance(mContext).play(imSoundMsg.path, true);
                }

                @Override
                public void onError(int errorCode, String errorMessage, Void aVoid) {
                    JavLogger.error("JmIM.IMChatMsgAdapter", "download sound error\nerrorCode==>" + errorCode + "\nerrorMessage==>" + errorMessage);
                    Toast.makeText(mContext, "声音文件已损坏,点击下载", Toast.LENGTH_SHORT).show();
                    // On a failed download, any file left at the path is deleted, so the next tap
                    // finds no file and downloads again.
                    if (file.exists()) {
                        file.delete();
                    }
                }
            });
        }
    }

    /**
     * Stops the animation on the previously playing icon when it is a different view, then sets
     * and starts this icon's drawable: send for own messages, otherwise receive_burn or receive
     * depending on the burn flag.
     */
    public void setSoundAnimation(final ImageView iconMsgSound, boolean isSend, boolean burn) {
        if (playingIcon != null && playingIcon != iconMsgSound && (playingIcon.getBackground() instanceof AnimationDrawable)) {
            AnimationDrawable curAnimationDrawable = (AnimationDrawable) playingIcon.getBackground();
            if (curAnimationDrawable.isRunning()) {
                curAnimationDrawable.stop();
            }
        }
        AnimationDrawable mMsgSoundAnimation;
        if (isSend) {
            iconMsgSound.setBackgroundResource(R.drawable.msg_anim_send);
        } else {
            if (burn) {
                iconMsgSound.setBackgroundResource(R.drawable.msg_anim_receive_burn);
            } else {
                iconMsgSound.setBackgroundResource(R.drawable.msg_anim_receive);
            }
        }
        // Starts the animation only when the resource yields an AnimationDrawable.
        if (iconMsgSound.getBackground() instanceof AnimationDrawable) {
            mMsgSoundAnimation = (AnimationDrawable) iconMsgSound.getBackground();
            mMsgSoundAnimation.start();
        }
    }

    /**
     * Advances auto-play through mSoundIMs and ends the playback session when there is no next
     * entry.
     */
    public void playNextSound() {
        // The index is taken before stopSound removes playingIM from mSoundIMs, so the same index
        // then points at the following message. For example, [a, b, c] with b playing gives index
        // 1, and after the removal index 1 is c. With nothing playing, the index is -1 and the
        // session ends.
        int mCurPlayIndex = mSoundIMs.indexOf(playingIM);
        stopSound();
        // An index equal to the new size means the finished clip was the last one queued.
        if (mCurPlayIndex >= 0 && mCurPlayIndex < mSoundIMs.size()) {
            playingIM = mSoundIMs.get(mCurPlayIndex);
            IMHeader imHeader = (IMHeader)playingIM;
            final IMSoundMsg imSoundMsg = (IMSoundMsg)imHeader.getNextBody();
            final File file = new File(imSoundMsg.path);
            if (file.exists()) {
                playSoundNow();
            } else {
                imSoundMsg.downloadSound(new IJmIM.IMCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        playSoundNow();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Void aVoid) {
                        JavLogger.error("JmIM.IMChatMsgAdapter", "download sound error\nerrorCode: " + errorCode + "\nerrorMessage: " + errorMessage);
                        Toast.makeText(mContext, "声音文件已损坏,点击下载", Toast.LENGTH_SHORT).show();
                        file.delete();
                    }
                });
            }
        } else {
            endSoundSession();
        }
    }

    /**
     * Plays playingIM, which playNextSound has already set to a sound IMHeader.
     */
    void playSoundNow() {
        // Marks the message read through JmChatIM before anything else.
        JmChatIM.getInstance(mContext).markRead2(playingIM);
        int nextPlayIMAdapterIndex = mMessages.indexOf(playingIM) + 1;

        IMHeader imHeader = (IMHeader)playingIM;
        IMSoundMsg imSoundMsg = (IMSoundMsg)imHeader.getNextBody();
        // Drops any countdown for this message before it plays again.
        clearBurnState(playingIM);
        pendingBurnIMs.remove(playingIM);

        // For securityLevel "1", the read report and the 9003 message go out only on the first
        // play, because burnedIMs then holds the message.
        if (TextUtils.equals(imHeader.securityLevel, "1") && !burnedIMs.contains(playingIM)) {
            reportBurnRead(imHeader);
        }
        if (TextUtils.equals(imHeader.securityLevel, "1") && !burnedIMs.contains(playingIM)) {
            burnedIMs.add(playingIM);
            imHandler.obtainMessage(9003, playingIM).sendToTarget();
        }

        // Adapter position of the playing message, refreshed so its row shows the new state.
        notifyItemChanged(nextPlayIMAdapterIndex);

        if(onSoundPlayListener != null) onSoundPlayListener.onSoundPlay();
        JmIMMediaHelper.getInstance(mContext).registerSensorEventListener();
        JmIMMediaHelper.getInstance(mContext).play(imSoundMsg.path, true);
    }

    /**
     * Clears the playing state and halts the icon animation. For a received message with
     * securityLevel "1", it also starts the removal countdown. It does not call the media helper.
     */
    public void stopSound() {
        int itemChangeIndex = -1;
        if (playingIM != null) {
            // Stays -1 when nothing plays, which leads to a full refresh at the end.
            itemChangeIndex = mMessages.indexOf(playingIM) + 1;
            // Once played, the message leaves the auto-play queue.
            mSoundIMs.remove(playingIM);
            IMHeader imHeader = (IMHeader)playingIM;
            // Own burn messages are never counted down; only received ones are.
            if (TextUtils.equals(imHeader.securityLevel, "1") && !imHeader.senderId.equals(user.uid)) {
                pendingBurnIMs.add(playingIM);

                // Pending ticks for this message are dropped first, so two countdown chains never
                // run for it.
                burnHandler.removeMessages(9001, playingIM);
                // Seeds the countdown with ChatConfigHolder.chatManager.burnConfig.time; the first
                // tick comes one second later.
                burnCountdowns.put(playingIM, ChatConfigHolder.chatManager.burnConfig.time);

                Message timeCountMsg = new Message();
                timeCountMsg.what = 9001;
                timeCountMsg.obj = playingIM;
                burnHandler.sendMessageDelayed(timeCountMsg, 1000);
            }
        }

        if (playingIcon != null && playingIcon.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable mMsgSoundAnimation = (AnimationDrawable) playingIcon.getBackground();
            if (mMsgSoundAnimation.isRunning()) {
                mMsgSoundAnimation.stop();
            }
        }
        playingIcon = null;
        playingIM = null;

        if (itemChangeIndex != -1) {
            notifyItemChanged(itemChangeIndex);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Ends a playback session: drops the proximity sensor listener and wake lock, routes sound
     * back to the speaker and tells the listener that playing stopped.
     */
    private void endSoundSession() {
        JmIMMediaHelper.getInstance(mContext).unRegisterSensorEventListener();
        JmIMMediaHelper.getInstance(mContext).releaseProximityWakeLock();
        JmIMMediaHelper.getInstance(mContext).setUseEarPhone(false);
        if(onSoundPlayListener != null) onSoundPlayListener.onSoundStop();
    }

    /**
     * Queues a message for auto-play only when its body is SOUND, the current user is the receiver
     * and it is not yet read. user.uid must be non-null.
     */
    void collectSoundIM(IM im){
        IMHeader imHeader = (IMHeader) im;
        IM nextIM = (IM)imHeader.getNextBody();
        if ("SOUND".equals(nextIM.getType()) &&
                user.uid.equals(imHeader.receiverId) &&
                !imHeader.isRead()) {
            mSoundIMs.add(im);
        }
    }

    /**
     * Tracks a read event whose attribute is a query-style string of sender, receiver and
     * message_type=read_burn_msg, stamped with the current time.
     */
    public void reportBurnRead(IMHeader imHeader) {
        String event_attribute = "sender_uid=" + imHeader.senderId + "&receiver_uid=" + imHeader.receiverId + "&" + "message_type=read_burn_msg";
        Statistics.trackEventWithAbTest("c_event_receive_message", "", System.currentTimeMillis(), event_attribute, "");
    }

    /**
     * Rebuilds timeTipTimes from scratch. An empty list returns early and leaves the previous map
     * unchanged.
     */
    void updateTimeTips(){
        if(mMessages.size() == 0)return;
        timeTipTimes.clear();
        IM firstIM = mMessages.get(0);
        long firstMsgTime = firstIM.getIMTime();
        timeTipTimes.put(firstIM, firstMsgTime);
        // Tips are measured from the last tipped message, not from the previous one: times 0,
        // 200000, 400000 and 650000 ms give tips at 0 and 400000 only, since 650000 - 400000 is
        // not above 300000. Index 0 gives a difference of 0, so it is not added twice.
        for(int index = 0; index < mMessages.size(); index ++){
            IM im = mMessages.get(index);
            long msgTime = im.getIMTime();
            // a new time tip every five minutes
            if((msgTime - firstMsgTime) > 300000L){
                firstMsgTime = msgTime;
                timeTipTimes.put(im, firstMsgTime);
            }
        }
        if(timeTipTimes.isEmpty()){
            timeTipTimes.put(mMessages.get(0), System.currentTimeMillis());
        }
    }

    /**
     * The listener gets onSoundPlay when a clip starts and onSoundStop when a session ends; it may
     * be null.
     */
    public void setSoundPlayListener(ChatViewCallbacks.SoundPlayListener listener){
        this.onSoundPlayListener = listener;
    }
}
