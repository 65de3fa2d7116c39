/*
 * Posts a fixed text to the magic box voice endpoint off the UI thread and reports the outcome
 * through MagicHandler. It records 211 when the server result is 1, 212 for any other result and
 * 213 when the connection fails. It then clears busy and sends that code as the message.
 */
package unnamed;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.handler.Magic_void_Handler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class MagicVoiceTask implements Runnable {

    final MagicActivity activity;

    public MagicVoiceTask(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.voidHandler = new Magic_void_Handler();
        Map param = new HashMap();
        activity.statusLabel = "magic_box/voice.json";
        param.put("text", "我爱示例");
        int result = SelreLorConnective.PostRequestAndParse(activity, activity.statusLabel, param, activity.voidHandler);
        if (activity.voidHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                activity.m_sMessage = activity.voidHandler.message;
                if (1 == activity.voidHandler.result)
                    MagicActivity.setResultCode(activity, 211);
                else
                    MagicActivity.setResultCode(activity, 212);
            } else {
                MagicActivity.setResultCode(activity, 213);
            }
            MagicActivity.busy = false;
            // Unlike the play path, this sends at once, with msg.what equal to the code, although
            // MagicHandler reads the stored code instead.
            activity.uiHandler.sendEmptyMessage(MagicActivity.getResultCode(activity));
        }
    }
}
