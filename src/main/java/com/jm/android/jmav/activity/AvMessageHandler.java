/*
 * Dispatches messages by their what code to actions on the owning AvActivity. These cover flushing
 * pending likes, offering a follow-host dialog, toasts, loading hot values, saving the balance,
 * and delayed retry and reconnect steps. In codes 400 and 401, the retry view is shown and 402 is
 * posted on activity.handler2 to hide it three seconds later. Alternatively, code 400 switches the
 * room controller to its reconnect state and posts 401, which restores the normal state. The
 * method returns false in every case, so the Handler's own handleMessage also runs.
 */
package com.jm.android.jmav.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.dialog.FollowHostDialog;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.jumeisdk.AppConfig;

class AvMessageHandler implements Handler.Callback {

    final AvActivity activity;

    AvMessageHandler(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 258:
                // Flush the accumulated likes; at most once every 20 minutes the flush is flagged
                if (activity.pendingLikeCount >= 1) {
                    // The window is 20 * 60 * 1000 = 1,200,000 ms. If the last flagged send was 25
                    // minutes ago, this send passes 1 and resets lastLikeSendTime; a send 5
                    // minutes after that passes 0.
                    if (System.currentTimeMillis() - activity.lastLikeSendTime > 20 * 60 * 1000) {
                        activity.lastLikeSendTime = System.currentTimeMillis();
                        activity.sendLike(activity.pendingLikeCount, 1);
                    } else {
                        activity.sendLike(activity.pendingLikeCount, 0);
                    }
                    // The reset runs after either branch so the same likes are not sent again on
                    // the next 258 message.
                    activity.pendingLikeCount = 0;
                }
                break;

            case 8192:
                if (AppConfig.debugEnabled) {
                    JavLogger.info("AvActivity", "HOST_FOLLOW_GUIDE");
                }
                // The dialog appears only if the peer is not followed ("0"), the self member has
                // not yet seen it, the activity is not finishing and has window focus, and no IM
                // message is showing. hasShowFollowDialog is not set here.
                if (TextUtils.equals("0", VideoMemberRegistry.peerMemberInfo.getIsAttention()) && !VideoMemberRegistry.selfMemberInfo.hasShowFollowDialog && !activity.isFinishing()
                        && activity.windowFocused && !activity.imController.isMessageShowing()) {
                    FollowHostDialog dialog = new FollowHostDialog(activity);
                    dialog.bind(VideoMemberRegistry.peerMemberInfo, activity.joinRsp);
                    dialog.show();
                    if (AppConfig.debugEnabled) {
                        JavLogger.info("AvActivity", "HOST_FOLLOW_GUIDE, show follow host dialog");
                    }
                }
                break;

            case 1:
                activity.showToast("消息太长，发送失败", Toast.LENGTH_SHORT);
                break;
            case 2:
                activity.showToast("对方账号不存在或未登陆过！", Toast.LENGTH_SHORT);
                break;

            case 259:
                // A null obj skips the step. A non-null obj must be a ListEntity, or the cast
                // throws ClassCastException.
                if (msg.obj != null) {
                    GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity entity = (GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity) msg.obj;
                    // Duration falls back to 5 when unparsable and is at least 1
                    int duration = 5;
                    try {
                        int parsed = Integer.parseInt(entity.duration);
                        // For example, "0" or "-3" becomes 1, "12" stays 12, and "abc" keeps the
                        // default 5. The raw duration string is also passed on unchanged as the
                        // last argument.
                        duration = parsed < 1 ? 1 : parsed;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    activity.loadHotValue(String.valueOf(RoomSession.pendingRoomState), entity.amount, VideoMemberRegistry.peerMemberInfo.getUserId(), duration, entity.duration);
                }
                break;
            case 260:
                // activity.userBalance must be non-null by the time 260 arrives;
                // BalanceChangeListener is one place that creates it.
                RewardPrefs.getInstance(activity).setBalance(activity.userBalance.balance);
                break;
            case 261:
                activity.flushBlockingMsgs();
                break;
            case 400:
                activity.imController.loadingView.setVisibility(View.GONE);
                // When arg1 is 1, only the loading view is hidden; neither the retry view nor a
                // follow-up message is scheduled.
                if (msg.arg1 != 1) {
                    if (activity.roomController.isReady()) {
                        activity.imController.retryView.setVisibility(View.VISIBLE);
                        activity.handler2.sendEmptyMessageDelayed(402, 3000);
                    } else {
                        activity.roomController.setState(activity.roomController.stateReconnect);
                        activity.handler2.sendEmptyMessageDelayed(401, 3000);
                    }
                }
                break;
            case 401:
                activity.roomController.setState(activity.roomController.stateNormal);
                // As in 400, arg1 == 1 restores the normal state without showing the retry view.
                if (msg.arg1 != 1) {
                    activity.imController.retryView.setVisibility(View.VISIBLE);
                    activity.handler2.sendEmptyMessageDelayed(402, 3000);
                }
                break;
            case 402:
                activity.imController.retryView.setVisibility(View.GONE);
                break;
            case 403:
                activity.guideMaskView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return false;
    }

}
