/*
 * Requests the magic box show data in the background and posts the result to the history
 * activity's uiHandler. The payload travels in msg.obj rather than in shared fields. Code 0
 * carries the whole parsed handler, code 1 carries the server message when the result is not 1,
 * and code 2 carries the prompt text for a failed request.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MagicListLoadTask implements Runnable {

    final MagicMyHostoryActivity activity;

    public MagicListLoadTask(MagicMyHostoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MagicListHandler dataHandler = new MagicListHandler();
        HashMap<String, String> param = new HashMap<String, String>();

         List<MagicListHandler> list = new ArrayList<MagicListHandler>();

         // The call uses an empty parameter map and passes 3600L where the history loader passes
         // 432000L.
         int iRet = SelreLorConnective.PostRequestAndParseByMemCache(
         activity.mContext,
         "magic_box/show.json", param, dataHandler, list, false,
         3600L, false);
         Message msg;

        if ((iRet == 1)) {
            // When the list holds a parsed entry, that entry replaces the handler created above.
            if (list.size() > 0) {
                dataHandler = list.get(0);
            }

            if (1 == dataHandler.result) {
                msg = activity.uiHandler.obtainMessage(0);
                msg.obj = dataHandler;
                activity.uiHandler.sendMessage(msg);

            } else {
                msg = activity.uiHandler.obtainMessage(1);
                msg.obj = dataHandler.message;
                activity.uiHandler.sendMessage(msg);
            }
        } else {
            String sError = SelreLorConnective.getPromptMsg(iRet);
            msg = activity.uiHandler.obtainMessage(2);
            msg.obj = sError;
            activity.uiHandler.sendMessage(msg);
        }
    }

}
