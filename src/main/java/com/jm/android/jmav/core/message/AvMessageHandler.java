/*
 * Handles messages for a live-video activity. It does nothing unless the held activity is an
 * AvActivity. Each message first gets an error text built from arg1 and, if obj is an Integer,
 * that value. The switch then updates tips, stops the live, shows dialogs, updates view
 * controllers, or passes obj on to activity methods and registered IM handlers. Some cases post or
 * cancel their own follow-up work: DismissRunnable runs after a delay, removeMessages clears
 * queued messages, and DismissListener is attached to a dialog. Codes with no case are ignored.
 */
package com.jm.android.jmav.core.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.core.ErrorCodes;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.dialog.NetWeakDialog;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class AvMessageHandler extends Handler {

    private JavActivity activity = null;

    public AvMessageHandler(JavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null && activity instanceof AvActivity) {
            AvActivity context = (AvActivity) activity;

            // The error text is the ErrorCodes description of arg1, or arg1 itself when there is
            // none; with no description, arg1 -204 and an Integer obj 10003 give "-204[10003]".
            String error = null;
            int ret = msg.arg1;
            error = ErrorCodes.describeCode(ret);
            if (TextUtils.isEmpty(error)) {
                error = String.valueOf(ret);
            }

            Integer other_error = null;
            // Any Integer payload is appended, even for cases that read obj for other purposes.
            if (msg.obj instanceof Integer) {
                other_error = (Integer) msg.obj;
                error += "[" + other_error + "]";
            }
            switch (msg.what) {
                case 1:
                    context.handleJoinRsp(msg.obj);
                    break;
                case 2:
                case 4097:
                case 32777: {
                    // With permission 2 only the create-failed tip is shown, and the stop checks
                    // below are skipped.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        String content = "创建直播间失败,请重试!\n(" + error + ")";
                        context.enterTipText.setText(content);
                        break;
                    }

                    // Codes -303 and -304 stop the live in mode 1 and show no retry tip.
                    if (-304 == ret || -303 == ret) {
                        context.stopLive(1, false);
                        break;
                    }

                    // -204 stops only when the extra code is exactly 10003; the null check guards
                    // the unboxing, and other extras fall through to the enter-failed tip.
                    if (-204 == ret && other_error != null && other_error == 10003) {
                        context.stopLive(1, false);
                        break;
                    }

                    String content = "进入房间失败,请重试!\n(" + error + ")";
                    context.enterTipText.setText(content);
                    break;
                }
                case 4107:
                    context.onEnterRetry();
                    break;
                case 4102:
                    // Skipped once the activity is finishing; otherwise the mode is 0 with
                    // permission 2 and 2 without it.
                    if (!context.isFinishing()) {
                        context.stopLive(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) ? 0 : 2, false);
                    }
                    break;
                case 4103:
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        CustomDialog mDialog = new CustomDialog(context);
                        // Closing this dialog in any way runs DismissListener, which stops the
                        // live in mode 1.
                        mDialog.b("您已从直播间断开，请检查网络后重新开启直播!").a("确定", null);
                        mDialog.setOnDismissListener(
                                new DismissListener(this, context));
                        // Touching outside cannot close it, so the stop waits for a deliberate
                        // dismissal.
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    }
                    break;
                case 4104:
                    context.stopLive(1, true);
                    break;
                case 4099:
                    // Any queued 4100 is cancelled first, so its tip does not appear after this
                    // message.
                    removeMessages(4100);
                    context.fadeCurtainIfSame(msg.obj);
                    break;
                case 4100:
                    // Clears other queued 4100 messages so the tip is not shown again for
                    // duplicates.
                    removeMessages(4100);
                    context.showHostLeftTip();
                    break;
                case 8193:
                    // The liveParam value is reset to 0 after use, so a repeated message with the
                    // same state does nothing.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) && activity.liveParam.e != 0) {
                        context.activityResultHandler = context.createShareTool(true);
                        if (context.activityResultHandler != null) {
                            context.activityResultHandler.a(activity, activity.liveParam.e);
                        }
                        activity.liveParam.e = 0;
                    }
                    break;
                case 90114:
                    context.switchCameraDialog.dismiss();
                    break;
                case 8194:
                    // The dialog is dismissed 2000 ms later whatever ret is; the quality label
                    // changes only when ret is 0.
                    postDelayed(new DismissRunnable(this, context), 2000L);
                    if(ret == 0 && context.roomController != null){
                        // Unlike the 4098 case, the quality setting is read here without a null
                        // check.
                        context.roomController.M.setText(String.format("%s",VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().a));
                    }
                    break;
                // 清晰度改变
                case 4098:
                    if(VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting()!= null
                            &&context.roomController != null){
                        context.roomController.M.setText(String.format("%s",VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().a));
                    }
                    // Settings reload even when the label could not be updated.
                    context.loadSettings();
                    break;
                case 98327:
                    // The orientation lock is updated only in room state 2; the same check appears
                    // in the next two cases.
                    if (RoomSession.getRoomState() == 2) {
                        context.updateOrientationLock();
                    }

                    // Unlike the two cases below, only this case calls avView with the other
                    // member's client id.
                    context.avView.a(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), 0);

                    // 98327 and 98329 pass true to the IM controller and 98336 passes false; only
                    // 98327 and 98336 also call the room controller.
                    context.imController.a(true);
                    context.roomController.b();
                    break;
                case 98329:

                    if (RoomSession.getRoomState() == 2) {
                        context.updateOrientationLock();
                    }
                    context.imController.a(true);
                    break;
                case 98336:

                    if (RoomSession.getRoomState() == 2) {
                        context.updateOrientationLock();
                    }
                    context.imController.a(false);
                    context.roomController.b();
                    break;
                case 12289:
                    // Without permission 2 a toast appears only for suggestion -1. With it a
                    // dialog appears when quality is above 3, so 4 shows it and 3 does not.
                    if (msg.obj != null && msg.obj instanceof JavStrategyResult) {
                        JavStrategyResult result = (JavStrategyResult) msg.obj;
                        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                            if (result.suggestion == -1) {
                                Toast.makeText(activity, "当前您网络较差，会影响看直播效果哦", Toast.LENGTH_LONG).show();
                            }
                        } else if (result.quality > 3) {
                            // The dialog is created once, kept in secondaryDialog, and shown again
                            // only if hidden, so repeated reports never stack dialogs.
                            if (context.secondaryDialog == null) {
                                context.secondaryDialog = new NetWeakDialog(context)
                                        .b("当前网络较差，会影响直播效果哦")
                                        .a("知道了", null).a(null);
                                context.secondaryDialog.setCanceledOnTouchOutside(false);
                                context.secondaryDialog.show();
                            } else if (!context.secondaryDialog.isShowing()) {
                                context.secondaryDialog.show();
                            }
                        }
                    }
                    break;
                case 16384:
                    context.handleEvent(msg.obj);
                    break;
                case 36865: {
                    // obj is passed untyped to the handler registered for this category; with none
                    // registered the message is ignored.
                    AbsMsgHandler msgHandler = MsgHandlerFactory.getMsgHandler("DISCARDCATEGORY");
                    if (msgHandler != null) {
                        msgHandler.handleMsg(msg.obj, context);
                    }
                    break;
                }
                case 36866: {
                    AbsMsgHandler msgHandler = MsgHandlerFactory.getMsgHandler("CONNECTORDISCARDCATEGORY");
                    if (msgHandler != null) {
                        msgHandler.handleMsg(msg.obj, context);
                    }
                    break;
                }
                case 94209: {
                    // obj must be a String member id; the dialog uses the activity's follow
                    // listener.
                    String id = (String) msg.obj;
                    MemberInfoDialog memberInfoDialog = new MemberInfoDialog(context, id, context.followListener);
                    memberInfoDialog.show();
                    break;
                }
                case 81921: {
                    // obj must be a non-null String array. Each entry equal to the other member's
                    // user id triggers one avView call, so duplicate ids repeat it.
                    String[] ids = (String[]) msg.obj;
                    for (String memberId : ids) {
                        if (memberId.equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                            context.avView.a((View)null);
                        }
                    }
                    break;
                }
            }
        }
    }
}
