/*
 * Posts a draft to Weibo as a chain of asynchronous steps that all share one WeiboDraft.
 * loadProductInfo fetches a product link, and shortenContent turns the content and link into
 * shortUrlText. publish then either posts the text or starts picture uploads on a background
 * thread; once every picture id is collected, postWithPics sends the status with the ids. Each
 * reply returns through a listener class that may post to the handler, whose callback opens the
 * failure screen or continues the post. A successful post deletes the draft's temp files.
 */
package com.jm.android.selrelor.social.action;

import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.bean.BlogProductRsp;
import com.jm.android.selrelor.social.util.WeiboShareHelper;
import com.jm.android.selrelor.tools.TextSizeUtils;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SynWeiboController {
    /**
     * Mutable state shared by the whole chain: listeners write productUrl, shortUrlText and
     * uploadedPicIds into it.
     */
    WeiboDraft draft;

    /**
     * The Handler binds to the Looper of the thread that builds the controller, so that thread
     * needs one. Messages posted from the upload thread are then handled there.
     */
    Handler handler = new Handler(new SynWeiboMessageCallback(this));

    /**
     * Serializable so the failure screen can receive it as an Intent extra; the package-private
     * uploadedPicIds is serialized together with the public fields.
     */
    public static class WeiboDraft implements Serializable {
        public String content = "";
        public String productUrl = "";
        public String shortUrlText = "";
        public List<String> picPaths = new ArrayList<>();
        public List<String> tempFilePaths = new ArrayList<>();

        List<String> uploadedPicIds = new ArrayList<>();
    }

    public SynWeiboController(WeiboDraft draft) {
        this.draft = draft;
    }

    public void loadProductInfo(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            FastJsonCommonHandler handler =
                    new FastJsonCommonHandler(BlogProductRsp.class);
            ShowApi.fetchTopicProduct(productId, handler,
                    new ProductInfoCallback(this));
        }
    }

    /**
     * Joins the collected ids with commas; for example, [a, b, c] becomes "a,b,c". The counter i
     * leaves out the comma after the last id.
     */
    void postWithPics() {
        StringBuilder picIds = new StringBuilder("");
        int i = 0;
        for (String picId : draft.uploadedPicIds) {
            picIds.append(picId);
            if (++i != draft.uploadedPicIds.size()) {
                picIds.append(",");
            }
        }
        WeiboShareHelper.create(SelreLorApplication.appContext)
                .uploadStatus(draft.shortUrlText, picIds.toString(), "", "",
                        new WeiboPostListener(this));
    }

    /**
     * The checks run in this order: app login, then Weibo login, then text, then pictures. Without
     * a Weibo login it returns silently. Without text it calls shortenContent, which calls publish
     * again once text exists.
     */
    public void publish() {
        if (!LoginHelper.isLoggedIn(SelreLorApplication.appContext)) {
            LoginHelper.startLogin(SelreLorApplication.appContext);
            return;
        }
        if (!WeiboShareHelper.create(SelreLorApplication.appContext).isLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(draft.shortUrlText)) {
            shortenContent();
            return;
        }
        if (draft.picPaths.size() > 0) {
            List<String> toUpload ;
            // Resumes a partial upload by treating the stored ids as matching the first paths; for
            // example, with 3 paths and 1 id, only the paths at indexes 1 and 2 are uploaded.
            if (draft.uploadedPicIds.size() == 0) {
                toUpload = draft.picPaths;
            } else {
                // subList returns a view backed by picPaths, not a copy.
                toUpload = draft.picPaths.subList(draft.uploadedPicIds.size(), draft.picPaths.size());
            }
            if (toUpload.size() > 0) {
                new Thread(new PicUploadTask(this, toUpload)).start();
            } else {
                // All pictures already have ids, so the status is sent straight away.
                postWithPics();
            }
        } else {
            WeiboShareHelper.create(SelreLorApplication.appContext).updateStatus(draft.shortUrlText,
                    "", "", new WeiboRetryPostListener(this));
        }
    }

    /**
     * With a product link, the text is built later by ShortUrlListener. Without one, content over
     * 140 characters is cut to 136 characters plus "..."; for example, 200 characters become 139.
     */
    void shortenContent() {
        if (!TextUtils.isEmpty(draft.productUrl)) {
            WeiboShareHelper.create(SelreLorApplication.appContext).shortenUrl(TextSizeUtils
                            .formatText(draft.productUrl),
                    new ShortUrlListener(this));
        } else {
            if (draft.content.length() > 140) {
                draft.shortUrlText = TextSizeUtils.formatText(draft.content.substring(0, 136) + "...");
            } else {
                draft.shortUrlText = TextSizeUtils.formatText(draft.content);
            }
            // If the text is still empty, publish is not called, so publish and shortenContent do
            // not keep calling each other.
            if (!TextUtils.isEmpty(draft.shortUrlText)) {
                publish();
            }
        }
    }

    /**
     * Reads error_code from the JSON reply; empty or unparseable text counts as no token error.
     * When one of the three listed codes matches, it posts WHAL_TOKEN_ERROR itself, so callers
     * only need to stop.
     */
    final boolean checkTokenError(String msg) {
        boolean isTokenError = false;
        if (!TextUtils.isEmpty(msg)) {
            try {
                int code = NBSJSONObjectInstrumentation.init(msg).optInt("error_code");
                if (code == 21327 || code == 10014 || code == 21332) {
                    isTokenError = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isTokenError) {
            handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_TOKEN_ERROR);
        }
        return isTokenError;
    }

    /**
     * Deletes each temp path that still exists; the list of paths is left unchanged.
     */
    public void deleteTempFiles() {
        for (String filePth : draft.tempFilePaths) {
            File file = new File(filePth);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
