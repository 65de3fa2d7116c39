/*
 * Turns numeric message codes into UI actions: starting MagicActivity or MyEnjoyActivity, jumping
 * to the active page, or showing a toast. It is built with the no-argument Handler constructor, so
 * it handles messages on the looper of the thread that created it. The codes match those sent by
 * the tasks: 0–2 as in the magic box load, 3–4 as in the active group load, and 5–7 as in the
 * favourite task. Unknown codes are ignored.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.MagicListHandler;

class UrlSchemeEngineHandler extends Handler {

    final URLSchemeEngine engine;

    UrlSchemeEngineHandler(URLSchemeEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // magic box data loaded
            case 0:
                MagicListHandler handler = (MagicListHandler) msg.obj;

                // commit() writes synchronously, so the show_voice value is saved before
                // MagicActivity is started.
                engine.mContext.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit()
                        .putString("show_voice", handler.show_voice).commit();
                Intent intent = new Intent(engine.mContext, MagicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("moment", handler.moment);
                bundle.putStringArrayList("listData", handler.listData);
                intent.putExtras(bundle);
                // Any flag other than -1 adds FLAG_ACTIVITY_NEW_TASK; the flag's value is
                // otherwise unused here.
                if (engine.mIntentFlag != -1) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                engine.mContext.startActivity(intent);
                break;

            // magic box request answered with an error result
            case 1:
                String message1 = (String) msg.obj;
                // A null or empty server message falls back to a fixed text saying the magic box
                // data could not be fetched.
                if (TextUtils.isEmpty(message1)) {
                    message1 = "获取魔盒数据失败，请稍后再试";
                }

                engine.showToastMsg(message1);
                break;

            // magic box request failed on the network
            case 2:
                String message2 = (String) msg.obj;
                // Same fallback as case 1, applied to the prompt text from a failed transport.
                if (TextUtils.isEmpty(message2)) {
                    message2 = "获取魔盒数据失败，请稍后再试";
                }

                engine.showToastMsg(message2);
                break;

            // active page data loaded, jump to it
            case 3:
                String label = "";
                String statisticsLabel = "";
                // These defaults are used only when the message has no bundle. If a bundle lacks
                // the key, Bundle.getInt returns 0, not -1.
                int jumpIntentFlag = -1;
                Bundle labelBundle = msg.getData();
                if (labelBundle != null) {
                    label = labelBundle.getString("label");
                    statisticsLabel = labelBundle.getString("elabel");

                    jumpIntentFlag = labelBundle.getInt("jumpIntentFlag");
                }
                engine.jumpToActivePage(label, statisticsLabel, jumpIntentFlag);
                break;

            // active page data request failed
            case 4:
                engine.showToastMsg("请求数据失败，请稍后重试");
                break;
            // product added to favourites
            case 5:
                // On success, the toast is shown and the favourites screen is opened with no extra
                // intent flags.
                engine.showToastMsg("已加入收藏列表");
                Intent gotoMyFavourIntent = new Intent(engine.mContext, MyEnjoyActivity.class);
                engine.mContext.startActivity(gotoMyFavourIntent);
                break;
            // adding to favourites answered with an error result
            case 6:
                // The fallback is written back into m_sMessage and persists until the next
                // favourite task overwrites it before sending.
                if (TextUtils.isEmpty(engine.m_sMessage)) {
                    engine.m_sMessage = "请求异常，请稍后重试";
                }
                engine.showToastMsg(engine.m_sMessage);
                break;
            // adding to favourites failed on the network
            case 7:
                // Network failures use the same fallback as case 6, since the task stored the
                // prompt text in m_sMessage.
                if (TextUtils.isEmpty(engine.m_sMessage)) {
                    engine.m_sMessage = "请求异常，请稍后重试";
                }
                engine.showToastMsg(engine.m_sMessage);
                break;

            default:
                break;
        }
    }


}
