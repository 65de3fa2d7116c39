/*
 * Handles the gratuity settings reply. Errors and failures only show a toast. A parsed reply is
 * stored on the activity and pushed into activeDialog and redEnvelopeDialog when they exist. It
 * then sets the danmu manager's scroll duration and barrage visibility and finally notifies the IM
 * controller. With checkLiveState true and a room state of 2, it also calls the activity's
 * loadSettings.
 */
package com.jm.android.jmav.activity;

import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.util.CommonBase;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class GratuitySettingsCallback extends ApiCallback
{

    final AvActivity activity;
    final boolean checkLiveState;
    GratuitySettingsCallback(AvActivity avactivity, boolean flag)
    {
        super();
        this.activity = avactivity;
        this.checkLiveState = flag;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        super.onError(requesterror);
        Toast.makeText(activity, "获取打赏配置错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        Toast.makeText(activity, "获取打赏配置失败", Toast.LENGTH_SHORT).show();
        super.onFailed(apiresponse);
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        super.onSuccess(apiresponse);
        // A null result means the body did not map to GratuitySettingsRsp, and the activity field
        // is still overwritten with null in that case.
        activity.gratuitySettings = (GratuitySettingsRsp)getRsp(apiresponse);
        if (activity.gratuitySettings == null)
            Toast.makeText(activity, "fastJson解析打赏失败", Toast.LENGTH_SHORT).show();
        else
        {
            if (activity.activeDialog != null)
            {
                activity.activeDialog.setGratuitySettings(activity.gratuitySettings);
            }
            if (activity.redEnvelopeDialog != null)
            {
                activity.redEnvelopeDialog.setGratuitySettings(activity.gratuitySettings);
            }
            if (checkLiveState && RoomSession.getRoomState() == 2)
                activity.loadSettings();
            // i is in seconds and starts at a default of 6, used when barrage is not an integer;
            // otherwise it is barrage + 5. For example, "3" gives 8, slowAnimation doubles that to
            // 16, and setAnimDuration receives 16000 ms.
            int i = 6;
            try
            {
                i = Integer.parseInt(activity.gratuitySettings.barrage) + 5;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                JavLogger.error("AvActivity", "getSettings()...\u89E3\u6790\u52A8\u753B\u65F6\u957F\u5931\u8D25");
            }
            if (CommonBase.slowAnimation)
            {
                i *= 2;
            }
            activity.danmuManager.setAnimDuration(i * 1000);
            // Only the exact string "0" hides the barrage, and every other value shows it.
            if (activity.gratuitySettings.barrageSwitch.equals("0"))
                activity.danmuManager.hideBarrage();
            else
                activity.danmuManager.showBarrage();
            // The IM controller is told last, so it runs after the dialogs and the danmu manager
            // have been configured.
            if (activity.imController != null)
            {
                activity.imController.onGratuitySettingsLoaded();
                return;
            }
        }
    }

}
