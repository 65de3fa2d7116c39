/*
 * Handles the start button in two modes chosen by releaseParam.needAgreement. When it is set, a
 * non-empty title and a selected cover are required. The handler then reads the share choice and
 * cover, passes fast-click, login, device-support and room-state checks in that order, and asks
 * LiveEntrance to create the live. When it is unset, the title field holds a verification code,
 * which is sent with the stored uid.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.Collection;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.CommonBase;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StartLiveClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    StartLiveClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    // 开始直播按钮
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String title = activity.titleEdit.getText().toString();
        if (activity.releaseParam.needAgreement) {
            if (!TextUtils.isEmpty(title) && activity.coverSelected) {
                // Share type 0 remains when no box is checked; otherwise the first checked box in
                // shareChecks' value order wins, and its label text is parsed as the number.
                activity.selectedIndex = 0;
                // 获取选中的是哪种分享方式
                Collection<CheckBox> checkboxs = activity.shareChecks.values();
                for (CheckBox item : checkboxs) {
                    if (item.isChecked()) {
                        activity.selectedIndex = Integer.parseInt(item.getText().toString());
                        break;
                    }
                }
                // 获取选中的封面
                String cover;
                // coverSet chooses between the default coverUrl and the cropped file's path, and
                // the same flag is passed below as mNeedUpload.
                if (!activity.coverSet) {
                    // 用户没有设置,则用默认的封面
                    cover = activity.releaseParam.coverUrl;
                } else {
                    cover = activity.cropPicFile.getAbsolutePath();
                }
                // Each early return calls onClickEventExit itself, because the call at the end is
                // skipped.
                if (DialogNetworkUtil.isFastClick()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A logged-out user is sent to login and must tap again afterwards.
                if (!LoginHelper.isLogin(activity)) {
                    LoginHelper.login(activity);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                /*检测是否支持直播 */
                if (CommonBase.notSupportLive) {
                    Toast.makeText(activity, "您的手机暂不支持视频直播功能，支持工作正进行中！", Toast.LENGTH_LONG).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                /*如果此时在观看直播，不能开启主播功能*/
                if (RoomSession.getRoomState() != 4) {
                    Toast.makeText(activity, "当前您正在观看直播,请先关闭直播再开启主播功能", Toast.LENGTH_LONG).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }


                LivePipe.LiveCreateParam param = new LivePipe.LiveCreateParam();
                param.mTitle = activity.titleEdit.getText()
                        .toString();
                param.mCover = cover;
                param.mShareType = activity.selectedIndex;
                param.mNeedUpload = activity.coverSet;
                param.mTopicId = activity.simpleTopic.topicId;
                param.mSdkType = activity.sdkCode;
                // The activity finishes only when createLive returns true; on false the user stays
                // here with the inputs intact.
                if (LiveEntrance.newInstance().createLive(activity, param)) {
                    activity.finish();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "还没有标题或封面呢", Toast.LENGTH_LONG).show();
            }
        } else {
            // Empty input is rejected before any request; otherwise the uid from the HTTP-header
            // settings, defaulting to an empty string, is sent with the code.
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(activity.getApplicationContext(), "请输入验证码", Toast.LENGTH_LONG)
                        .show();
            } else {
                // 发送验证请求
                activity.fetchInvitationCode(title, new SettingsManager(activity).useType(SettingsRegistry
                        .SettingType.HTTPHEAD).get("uid", "")
                );
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
