/*
 * Base for route callbacks that run doTask only when a page opens successfully, ignoring failed
 * and not-found opens. As it is Serializable, subclasses must keep their fields serializable.
 */
package com.selrelor.usercenter.component.activities.setting.callback;

import android.net.Uri;

import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.g.k;
import com.lzh.nonview.router.module.d;

import java.io.Serializable;

public abstract class SettingRouteCallback implements k, Serializable {
    @Override
    public void onOpenSuccess(Uri uri, d rule) {
        doTask();
    }

    @Override
    public void onOpenFailed(Uri uri, Throwable cause) {

    }

    @Override
    public void notFound(Uri uri, NotFoundException cause) {

    }

    public abstract void doTask();
}
