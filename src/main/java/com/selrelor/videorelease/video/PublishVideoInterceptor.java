/*
 * Intercepts navigation while the shared static PublishVideoState shows an earlier video upload
 * that is pending or has failed. intercept returns true in those two cases: a pending upload gives
 * a toast, and a failed one opens a dialog to re-upload or discard. Any other state returns false
 * and leaves the route alone.
 */
package com.selrelor.videorelease.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.video.PublishVideoState;
import com.selrelor.uiwidget.TipsDialog;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.interceptors.RouteInterceptor;

public class PublishVideoInterceptor implements RouteInterceptor {

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras extras, Context context) {
        return publishVideoErrorTips(context);
    }

    /**
     * Nothing is needed here, because the tips are already shown inside intercept.
     */
    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras extras, Context context) {

    }

    /**
     * 发布视频失败之类的提示
     * 弹框
     */
    private boolean publishVideoErrorTips(final Context context){
        // 0：上一条视频仍在发布中；-1：上一条视频发布失败
        if (PublishVideoState.status == 0 && PublishVideoState.publishEntity != null){
            // This case applies only when status is 0 and a publishEntity exists, so status 0 with
            // no entity falls through to false.
            ToastUtils.show(context,"请等待上一条视频发布完成～");
            return true;
        } else if (PublishVideoState.status == -1){
            new TipsDialog.Set(context).title("小美提示").message("上一个视频发布失败，请检查网络环境～稍后重试")
                    .messageSizeDIP(14).messageGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL)
                    .commitText("重新上传").commitListener(new TipsDialog.CommitListener() {
                @Override
                public void commit() {
                    Bundle bundle = new Bundle();
                    // Re-uploading hands the saved failed entity to the publish_video route under
                    // "videoEntity", and the shared state is not reset first.
                    bundle.putSerializable("videoEntity",PublishVideoState.publishEntity);
                    Router.build("jumeimall://action/publish_video").extras(bundle).open(context);
                }
            }).cancelText("放弃发布").cancelListener(new TipsDialog.CancelListener() {
                @Override
                public void cancel() {
                    // Discarding the failed upload resets the shared publish state.
                    PublishVideoState.reset();
                }
            }).set().show();
            return true;
        }
        // For example, status 0 with a null publishEntity, or any status other than 0 or -1,
        // reaches this line and does not intercept.
        return false;
    }
}
