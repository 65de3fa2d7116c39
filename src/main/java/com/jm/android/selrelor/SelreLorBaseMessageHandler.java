/*
 * Collects the base activity's asynchronous outcomes and applies them on the main thread. Payloads
 * travel in msg.obj: an InitConfirmBean for 44, an Integer for 223, an AnimationImageHolder for
 * 777 and an ImageRef for 999. Codes 10, 11 and 888 instead read handler fields the activity
 * already holds.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.selrelor.pojo.ImgViewInfo;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.jumeisdk.g.model.ImageRef;

/**
 * Main-thread dispatcher for SelreLorBaseActivity. Every message first closes the progress dialog,
 * then acts on msg.what.
 */
class SelreLorBaseMessageHandler extends Handler {
    final SelreLorBaseActivity activity;

    SelreLorBaseMessageHandler(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        switch (msg.what) {
            // Code 4 shows a fixed failure toast, while 5 and 6 use the activity's errorToast;
            // InitConfirmCallback posts 5 for each unsuccessful outcome.
            case 4:
                JMToast.show("请求数据失败，请稍后重试");
                break;
            case 5:
                this.activity.errorToast();
                break;
            case 6:
                this.activity.errorToast();
                break;
            case 10:
                // Both wish-list codes pass the activity's current addWishDealHandler, so it must
                // be set before 10 or 11 is sent.
                activity.addDealToWishListSuccess(activity.addWishDealHandler);
                break;
            case 11:
                activity.addDealToWishListFailed(activity.addWishDealHandler);
                break;
            case 40:
                activity.authorize();
                break;
            case 44:
                // msg.obj must be the InitConfirmBean that InitConfirmCallback sends for a
                // response with data.
                InitConfirmBean confirmHandler = (InitConfirmBean) msg.obj;
                UrlSchemeRouter.route(activity, confirmHandler.url);
                break;
            case 888:
                // The forced dialog is chosen only when force_update equals "1", ignoring case;
                // null or any other value gets the optional dialog. Both paths refresh the update
                // UI first.
                if (this.activity.upgradeHandler.force_update != null && "1".equalsIgnoreCase(this.activity.upgradeHandler.force_update)) {
                    this.activity.checkUpdateUI();
                    this.activity.showUpgradeDlgForce();
                } else {
                    this.activity.checkUpdateUI();
                    this.activity.showUpgradeDlgNOForce();
                }
                break;
            case 223:
                // obj must be a non-null Integer, since unboxing null throws.
                int num = (Integer) msg.obj;
                this.activity.setShopNum(num);
                break;
            case 777:
                // The holder pairs a view with its animation so both travel in one message.
                SelreLorBaseActivity.AnimationImageHolder holder = (SelreLorBaseActivity.AnimationImageHolder) msg.obj;
                holder.image.startAnimation(holder.animation);
                break;
            case 999:
                // The image is applied only if it maps to an ImgViewInfo, that info is still a key
                // in mImgViewHash, and the view's tag equals the image URL. A late load for a view
                // whose tag has since changed is dropped.
                if (msg.obj != null) {
                    ImageRef img = (ImageRef) msg.obj;
                    if (activity.mImgInfoHash != null) {
                        if (activity.mImgInfoHash.containsKey(img)) {
                            ImgViewInfo info = (ImgViewInfo) activity.mImgInfoHash.get(img);
                            String sTagURL = null;
                            if (info == null) {
                                break;
                            }
                            if (activity.mImgViewHash != null) {
                                if (activity.mImgViewHash.containsKey(info)) {
                                    if (info != null && info.viewofIMG.getTag() != null)
                                        sTagURL = (String) info.viewofIMG.getTag().toString();
                                    if (sTagURL != null) {
                                        if (img.getUrl().equals(sTagURL)) {
                                            // The fade-in starts before the image is set.
                                            // Background views go through the drawable helper, and
                                            // the others through rongweiInflate with the
                                            // activity's isDrawable value.
                                            if (info.isShowAnim) {
                                                Animation animation = AnimationUtils.loadAnimation(((SelreLorBaseActivity) activity).mContext, R.anim.anim_fade_in);
                                                info.viewofIMG.startAnimation(animation);
                                            }
                                            if (info.isBackground) {
                                                activity.inflateImageBackgroundDrawbleExt(img.getUrl(), info.viewofIMG, true, info.viewofClickLister, true, info.progressBar, false, false);
                                            } else {
                                                activity.rongweiInflate(img.getUrl(), info, activity.isDrawable);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
