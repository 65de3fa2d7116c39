/*
 * Runs on the UI side and turns result codes posted by the background loaders into screen changes
 * on the history activity. Every message first dismisses the progress dialog and ends the
 * pull-down refresh, then branches on message.what. Codes 0 to 2 are the ones MagicListLoadTask
 * sends, with the payload in message.obj. Codes 111 to 113 are the ones MagicHistoryLoadTask
 * sends, and they read the shared m_sMessage and dataHandler fields that task sets before posting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.handler.MagicListHandler;

public class MagicHistoryHandler extends Handler {

    final MagicMyHostoryActivity activity;

    public MagicHistoryHandler(MagicMyHostoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.cancelProgressDialog();
        activity.pullDownView.notifyRefreshComplete();
        switch (message.what) {
            case 0: {
                MagicListHandler listHandler = (MagicListHandler) message.obj;
                // show_voice is saved to the server_define preferences with commit, which writes
                // synchronously before the next screen is started.
                activity.mContext.getSharedPreferences("server_define",
                        Context.MODE_PRIVATE).edit().putString("show_voice", listHandler.show_voice)
                        .commit();
                Intent intent = new Intent(activity.mContext,
                        MagicActivity.class);
                Bundle bundles = new Bundle();

                bundles.putString("moment", listHandler.moment);
                bundles.putStringArrayList("listData", listHandler.listData);

                intent.putExtras(bundles);
                activity.mContext.startActivity(intent);
                // The history screen finishes itself so the opened screen replaces it.
                activity.finish();
            }
            break;
            case 1: {
                String text = (String) message.obj;
                // A null or empty server message falls back to a fixed built-in text.
                if (TextUtils.isEmpty(text)) {
                    text = "\u83b7\u53d6\u9b54\u76d2\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                }
                activity.showToastMsg(text);
            }
            break;
            case 2: {

                String text = (String) message.obj;
                if (TextUtils.isEmpty(text)) {
                    text = "\u83b7\u53d6\u9b54\u76d2\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                }
                activity.showToastMsg(text);
            }
            break;

            case 111:// 更新界面
                // A non-empty server message takes priority and is shown in a dialog, even when
                // the request itself succeeded.
                if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                    activity.alertDialog(activity.m_sMessage);
                } else {
                    // With no message, a non-empty list becomes the displayed data; an empty list
                    // shows the empty layout and hides the pull-down list.
                    if (activity.dataHandler.listData.size() > 0) {
                        activity.dataList = activity.dataHandler.listData;
                        activity.showHistory();
                    } else {
                        activity.showEmptyLayout(1);
                        activity.pullDownView.setVisibility(View.GONE);
                    }
                }
                break;
            case 112: // 数据下载失败
                if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                    activity.alertDialog(activity.m_sMessage);
                } else {
                    activity.alertDialog("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                }
                // This failure path always ends on the empty layout with the list hidden, whether
                // the server message or the fallback text was shown.
                activity.showEmptyLayout(1);
                activity.pullDownView.setVisibility(View.GONE);
                break;
            case 113:
                if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                    activity.alertDialog(activity.m_sMessage);
                } else {
                    activity.alertDialog("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                }
                activity.showEmptyLayout(1);
                activity.pullDownView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
