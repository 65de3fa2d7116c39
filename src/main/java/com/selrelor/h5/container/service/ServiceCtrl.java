/*
 * Starts DownloadService with an explicit Intent carrying the URL and type, plus at most one extra
 * chosen by the runtime type of the payload. A failure to start is logged and swallowed.
 */
package com.selrelor.h5.container.service;

import android.content.Context;
import android.content.Intent;

import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.util.L;

public class ServiceCtrl {
    public static void startDownloadService(Context context, String url, int type) {
        startDownloadService(context, url, null, type);
    }

    /**
     * A CacheInfoBean goes under the bean key and a String under the version key; null or any
     * other type adds no payload extra, so the service receives only url and type.
     */
    public static void startDownloadService(Context context, String url, Object object, int type) {
        try {

            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("flag_url", url);
            intent.putExtra("flag_type", type);

            if (object != null) {
                if (object instanceof CacheInfoBean) {

                    CacheInfoBean updateInfoBean = (CacheInfoBean) object;
                    intent.putExtra("flag_cache_info_bean_all_bean", updateInfoBean);

                } else if (object instanceof String) {

                    String currentVersion = String.valueOf(object);
                    intent.putExtra("flag_update_current_version", currentVersion);
                }
            }

            context.startService(intent);
        } catch (Exception e) {
            L.i("启动 Service 失败");
            e.printStackTrace();
        }
    }
}
