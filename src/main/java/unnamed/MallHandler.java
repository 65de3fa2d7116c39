/*
 * Main-thread handler that turns the mall loader's result codes into screen state. It always
 * closes the progress dialog first and stops there when the activity is no longer alive. Codes
 * 444, 333 and 4 hide the scroll view and show the empty layout, then report m_sMessage by alert
 * for 444 and 333 or by toast for 4. Code 222 checks the five lists in the shared
 * Constant.selreLorMallHandler. If any of them is non-null and non-empty, the content is refreshed
 * and shown; otherwise the empty layout appears.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class MallHandler extends Handler {
    public MallHandler(SelreLorMallActivity activity) {
        this.activity = activity;

    }

    final SelreLorMallActivity activity;

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        if (!SelreLorMallActivity.isAlive(activity)) {
            return;
        }
        switch (message.what) {
            default:
                return;
            case 444:
                // Every failure path hides the scroll view and shows the empty
                // layout.
                activity.scrollView.setVisibility(View.GONE);
                activity.showEmptyLayout(1);
                SelreLorLogMng.getInstance().e("SelreLorMallActivity",
                        "\u7F51\u7EDC\u5F02\u5E38\u9519\u8BEF");
                // MallHomeLoader stores the prompt text for the failed result code in m_sMessage
                // before it sends 444, so that text is what the alert shows.
                activity.alertDialog(activity.m_sMessage);
                return;
            case 333:
                activity.scrollView.setVisibility(View.GONE);
                activity.showEmptyLayout(1);
                SelreLorLogMng.getInstance().e("SelreLorMallActivity",
                        "\u8BF7\u6C42\u5931\u8D25");
                // For 333, m_sMessage holds the server's own message, which the loader copied
                // before sending.
                activity.alertDialog(activity.m_sMessage);
                return;

            case 222:
                // show the content when any of the mall lists has data
                if (Constant.selreLorMallHandler.categoriesList != null
                        && Constant.selreLorMallHandler.categoriesList.size() > 0
                        || Constant.selreLorMallHandler.brandRecommendList != null
                        && Constant.selreLorMallHandler.brandRecommendList.size() > 0
                        || Constant.selreLorMallHandler.bottomRecommendList != null
                        && Constant.selreLorMallHandler.bottomRecommendList.size() > 0
                        || Constant.selreLorMallHandler.focusList != null
                        && Constant.selreLorMallHandler.focusList.size() > 0
                        || Constant.selreLorMallHandler.metroList != null
                        && Constant.selreLorMallHandler.metroList.size() > 0) {
                    // The views are revealed in a fixed order: the empty layout is hidden first,
                    // then the data is refreshed.
                    activity.hideEmptyLayout();
                    activity.refreshAll();
                    // It is set only after refreshAll has filled the views.
                    activity.scrollView.setVisibility(View.VISIBLE);
                } else {
                    activity.scrollView.setVisibility(View.GONE);
                    activity.showEmptyLayout(1);
                }
                SelreLorLogMng.getInstance().e("SelreLorMallActivity",
                        "\u8BF7\u6C42\u6210\u529F");
                return;

            case 4:
                activity.scrollView.setVisibility(View.GONE);
                activity.showEmptyLayout(1);
                // When no message was stored, a fixed fallback text is used so that the toast is
                // never empty.
                if (TextUtils.isEmpty(activity.m_sMessage))
                    activity.m_sMessage = "\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5";
                activity.showToastMsg(activity.m_sMessage);
                return;
        }
    }
}
