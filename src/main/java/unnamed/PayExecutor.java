package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay wallet's pay call (a billing service, not rebuilt): it takes the signed
 * request and answers, on the given handler and message code, a result that is never paid
 * (resultStatus 6001, cancelled), so the page goes on to the order's pay status.
 */
public class PayExecutor {

    static final String UNPAID_RESULT = "resultStatus={6001};memo={};result={}";

    public boolean execute(String payInfo, Handler callback, int what, Activity activity) {
        if (payInfo == null || callback == null) {
            return false;
        }
        callback.sendMessage(callback.obtainMessage(what, UNPAID_RESULT));
        return true;
    }
}
