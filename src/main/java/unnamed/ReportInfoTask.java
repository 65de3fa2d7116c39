/*
 * Background job that fetches a report's details with a GET request and tells the details screen
 * the result. It fills the activity's extra-params map with the path, report id and a fixed "from"
 * value, and installs a fresh PraiseDetailsHandler to parse the reply. It then posts 222 when the
 * parsed code is "1", 333 for any other code, or 444 with a prompt text after a network failure.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.handler.PraiseDetailsHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class ReportInfoTask implements Runnable {
    final PraiseDetailsActivity activity;

    public ReportInfoTask(PraiseDetailsActivity act) {
        this.activity = act;
    }

    public void run() {
        Message message;
        // Here the hash id field holds the endpoint path. The same value is also sent as the
        // "path" parameter.
        PraiseDetailsActivity.setHashId(activity, "report_info.json");
        // 这个接口是单纯以get方式请求
        PraiseDetailsActivity.getExtraParams(activity).put("path", PraiseDetailsActivity.getHashId(activity));
        // The map from getExtraParams is filled in place with these keys before it is handed to
        // the request.
        PraiseDetailsActivity.getExtraParams(activity).put("report_id", PraiseDetailsActivity.getReportId(activity));
        PraiseDetailsActivity.getExtraParams(activity).put("from", "mobile");
        SelreLorLogMng.getInstance().e("reportId", "" + PraiseDetailsActivity.getReportId(activity));
        // A new handler is set for every run, so the parse result never mixes with fields from an
        // earlier request.
        PraiseDetailsActivity.setPraiseDetails(activity, new PraiseDetailsHandler());
        int b = SelreLorConnective.GetRequestAndParse(activity,
                Constant.URL_PREFIX_PraiseValue, PraiseDetailsActivity.getHashId(activity),
                PraiseDetailsActivity.getExtraParams(activity), PraiseDetailsActivity.getPraiseDetails(activity));
        // No message is sent if the screen finished while the request was blocking.
        if (PraiseDetailsActivity.getMessageHandler(activity) != null && activity != null
                && !activity.isFinishing()) {
            // 请求成功
            if (b == 1) {
                // 请求数据成功
                activity.m_sMessage = PraiseDetailsActivity.getPraiseDetails(activity).message;
                // Only a code of exactly "1" counts as success. A null, empty or any other code
                // sends 333, and the server's message is kept in both cases.
                if (!TextUtils.isEmpty(PraiseDetailsActivity.getPraiseDetails(activity).code)
                        && "1".equals(PraiseDetailsActivity.getPraiseDetails(activity).code)) {
                    message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                            222);
                    PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
                } else {
                    message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                            333);
                    PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
                }
            } else// 网络请求出现错误
            {
                // The prompt text is stored before 444 is sent so the receiver can show it.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(b);
                message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                        444);
                PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
            }
        }
    }
}
