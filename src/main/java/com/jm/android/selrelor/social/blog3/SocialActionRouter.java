/*
 * Implements ShareLauncher by passing the context, listener, string, map and list unchanged to
 * MultipartUploader.uploadFilesAsync; it adds no logic of its own.
 */
package com.jm.android.selrelor.social.blog3;

import android.content.Context;

import com.jm.android.jmav.net.ResultListener;
import com.jm.android.jmav.net.ShareLauncher;
import com.jm.android.selrelor.tools.MultipartUploader;

import java.util.List;
import java.util.Map;

public class SocialActionRouter implements ShareLauncher {
    @Override
    public void share(Context context, ResultListener resultListener, String str, Map<String, String> map, List<String> list) {
        MultipartUploader.uploadFilesAsync(context, resultListener, str, map, list);
    }
}
