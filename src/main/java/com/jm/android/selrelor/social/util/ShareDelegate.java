/*
 * Lets code written against the DataLoader interface send its URL, parameters and picture files
 * through MultipartUploadHelper.uploadImages, with the caller's callback handed on to it.
 */
package com.jm.android.selrelor.social.util;

import android.content.Context;

import com.jm.android.selrelor.tools.MultipartUploadHelper;
import com.jm.android.jmav.social.DataLoader;
import com.jm.android.jmav.social.LoadCallback;

import java.util.List;
import java.util.Map;

/**
 * Adapts DataLoader to MultipartUploadHelper and passes every argument through unchanged.
 */
public class ShareDelegate implements DataLoader {
    @Override
    public void loadData(Context context, LoadCallback callback, String url, Map<String, String> paramMap, List<String> picFilePathList) {
        MultipartUploadHelper.uploadImages(context, callback, url, paramMap, picFilePathList);
    }
}
