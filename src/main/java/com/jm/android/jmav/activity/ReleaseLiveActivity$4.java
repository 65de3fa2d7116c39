/*
 * Handles the submit button, whose behaviour depends on whether the user has host permission. A
 * host must supply a title and a cover, then pass a chain of guards: click rate, display
 * availability, device support and room state. LiveService is then asked to create the live, and
 * this screen closes on success. Without permission the same text field is treated as an invite
 * code and verified against the stored uid. Every return path closes the instrumentation event
 * opened on entry.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.live.LiveService;
import com.jm.android.jmav.util.AvUtil;
import com.jm.android.jmav.util.DeviceInfo;
import com.jm.android.jumeisdk.DisplayUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseLiveActivity$4
        implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveActivity$4(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        String title = activity.titleEdit.getText().toString();
        if (activity.liveInfo.mHasHostPermission) {
            if ((TextUtils.isEmpty(title)) || (!activity.hasCover)) {
                Toast.makeText(activity.getApplicationContext(), "还没有标题或封面呢", 1).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // shareType is reset to 0 on each click, so if no box is checked the live is created
            // with share type 0. Otherwise the first checked box found while iterating supplies
            // its label text, parsed as an integer; for example, a box labelled "2" gives 2.
            activity.shareType = 0;
            for (CheckBox checkBox : activity.shareCheckBoxes.values()) {
                if (checkBox.isChecked()) {
                    activity.shareType = Integer.parseInt(checkBox.getText().toString());
                    break;
                }
            }
            String roomCover;
            // A newly picked cover (needUpload) is passed as a local file path to upload;
            // otherwise the cover already held in liveInfo is reused.
            if (!activity.needUpload) {
                roomCover = activity.liveInfo.mLiveCover;
            } else {
                roomCover = activity.coverFile.getAbsolutePath();
            }
            if (AvUtil.isClickTooFast()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!DisplayUtils.checkAvailable(activity)) {
                DisplayUtils.showUnavailableTip(activity);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (DeviceInfo.isLiveUnsupported) {
                Toast.makeText(activity, "您的手机暂不支持视频直播功能，支持工作正进行中！", 1).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Any room state other than 4 blocks creation, and the toast asks the user to close
            // the live they are watching first.
            if (JavRoom.getRoomState() != 4) {
                Toast.makeText(activity, "当前您正在观看直播,请先关闭直播再开启主播功能", 1).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            LivePipe.LiveCreateParam createParam = new LivePipe.LiveCreateParam();
            createParam.mTitle = activity.titleEdit.getText().toString();
            createParam.mCover = roomCover;
            createParam.mShareType = activity.shareType;
            createParam.mNeedUpload = activity.needUpload;
            createParam.mTopicId = activity.topic.topicId;
            createParam.mSdkType = activity.sdkType;
            // The activity finishes only when createLive returns true; on false it stays open with
            // its inputs intact.
            if (LiveService.getInstance().createLive(activity, createParam)) {
                activity.finish();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity.getApplicationContext(), "请输入验证码", 1).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The uid is read from the HTTP-header settings store and defaults to an empty string when
        // none is saved.
        activity.verifyInviteCode(title, new SettingsStore(activity).selectDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", ""));
        NBSActionInstrumentation.onClickEventExit();
    }
}
