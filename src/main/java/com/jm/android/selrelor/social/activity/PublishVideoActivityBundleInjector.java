/*
 * Copies five fields of PublishVideoActivity to and from an Android Bundle, each under a fixed
 * string key. toEntity reads each key and assigns only non-null results to the field, and toBundle
 * writes the field values under the same keys. Both methods first pass the entity and bundle to an
 * object obtained through Parceler for PublishVideoActivity. They then handle the five fields in
 * the same order, each preceded by a helper.a(null) call.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;

import com.jm.android.selrelor.social.bean.SocialLabel;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.CacheManager;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.Utils;

import java.lang.reflect.Type;

public class PublishVideoActivityBundleInjector implements ParcelInjector<PublishVideoActivity> {

    @Override
    public void toEntity(PublishVideoActivity entity, Bundle source) {
        Parceler.a(PublishVideoActivity.class).toEntity(entity, source);
        BundleFactory helper = Parceler.a(source).a(true);
        // Each field is paired twice, by its field name here and by its bundle key on the lookup.
        // Renaming the field in PublishVideoActivity, or changing a key on only one side, breaks
        // that pairing.
        java.lang.reflect.Type mMajorImgPathType = CacheManager.a("mMajorImgPath", PublishVideoActivity.class);
        helper.a(null);
        Object mMajorImgPath = helper.a("video_image_path", mMajorImgPathType);
        if (mMajorImgPath != null) {
            entity.mMajorImgPath = (java.lang.String) Utils.a(mMajorImgPath);
        }
        java.lang.reflect.Type mVideoLocalPathType = CacheManager.a("mVideoLocalPath", PublishVideoActivity.class);
        helper.a(null);
        Object mVideoLocalPath = helper.a("video_url_path", mVideoLocalPathType);
        if (mVideoLocalPath != null) {
            entity.mVideoLocalPath = (java.lang.String) Utils.a(mVideoLocalPath);
        }
        java.lang.reflect.Type mLabelInfoType = CacheManager.a("mLabelInfo", PublishVideoActivity.class);
        helper.a(null);
        Object mLabelInfo = helper.a("label", mLabelInfoType);
        if (mLabelInfo != null) {
            entity.mLabelInfo = (com.jm.android.selrelor.social.bean.SocialLabel) Utils.a(mLabelInfo);
        }
        java.lang.reflect.Type mFromPageType = CacheManager.a("mFromPage", PublishVideoActivity.class);
        helper.a(null);
        Object mFromPage = helper.a("key_page_name", mFromPageType);
        if (mFromPage != null) {
            entity.mFromPage = (java.lang.String) Utils.a(mFromPage);
        }
        java.lang.reflect.Type mInputStringType = CacheManager.a("mInputString", PublishVideoActivity.class);
        helper.a(null);
        Object mInputString = helper.a("publish_text", mInputStringType);
        if (mInputString != null) {
            entity.mInputString = (java.lang.String) Utils.a(mInputString);
        }
    }

    @Override
    public void toBundle(PublishVideoActivity entity, Bundle target) {
        Parceler.a(PublishVideoActivity.class).toBundle(entity, target);
        BundleFactory helper = Parceler.a(target).a(true);
        helper.a(null);
        helper.a("video_image_path", (java.lang.String) entity.mMajorImgPath);
        helper.a(null);
        helper.a("video_url_path", (java.lang.String) entity.mVideoLocalPath);
        helper.a(null);
        helper.a("label", (com.jm.android.selrelor.social.bean.SocialLabel) entity.mLabelInfo);
        helper.a(null);
        helper.a("key_page_name", (java.lang.String) entity.mFromPage);
        helper.a(null);
        helper.a("publish_text", (java.lang.String) entity.mInputString);
    }
}
