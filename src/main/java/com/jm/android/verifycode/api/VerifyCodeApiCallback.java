/*
 * Parses a verify-code API response and, for verify type "img" or "code", turns the verifyImg
 * string into a bitmap sized to the width and height given at construction, storing it back on the
 * parsed bean. For "code" the string is first decrypted and then drawn by a context-backed
 * supplier. For "img" a Base64 supplier decodes it. Any other type gets no bitmap.
 */
package com.jm.android.verifycode.api;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.verifycode.image.Base64ImageSupplier;
import com.jm.android.verifycode.image.CodeImageSupplier;
import com.jm.android.verifycode.image.VerifyCodeSupplier;
import com.jm.android.verifycode.util.CryptoUtils;
import com.jm.android.verifycode.bean.GetVerifyCodeBean;

final class VerifyCodeApiCallback extends ApiResponseData<GetVerifyCodeBean> {
    final int width;
    final int height;
    final Context context;

    VerifyCodeApiCallback(Class<GetVerifyCodeBean> beanClass, int width, int height, Context context) {
        super(beanClass);
        this.width = width;
        this.height = height;
        this.context = context;
    }

    @Override
    protected void parseData(String response) {
        // Fills data from the response, and every line below reads that field, so this call has to
        // come first.
        super.parseData(response);

        if ("code".equals(data.verifyType)) {
            data.verifyImg = CryptoUtils.decrypt(data.verifyImg);
        }

        // Null for any verifyType other than "img" or "code", and in that case verifyImgBitmap is
        // left untouched.
        VerifyCodeSupplier dataFetcher = getSupplier(data);
        if (dataFetcher != null) {
            data.verifyImgBitmap = dataFetcher.createBitmap(data.verifyImg, width, height);
        }
    }

    private VerifyCodeSupplier getSupplier(GetVerifyCodeBean data) {
        VerifyCodeSupplier dataFetcher = null;
        if ("img".equals(data.verifyType)) {
            dataFetcher = new Base64ImageSupplier();
        } else if ("code".equals(data.verifyType)) {
            dataFetcher = new CodeImageSupplier(context);
        }
        return dataFetcher;
    }
}
