/*
 * Main-thread message dispatcher for the splash presenter that ignores every message once the
 * presenter is destroyed. Message codes route to push-jump handling, to rebuilding or clearing the
 * shared brand, effect and category lists held statically on SelreLorBaseActivity, to a
 * data-change check, and to a once-per-second countdown on the splash ad. Codes 3 and 5 are
 * accepted and dropped; unknown codes go to the base Handler.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.home.mvp.view.VideoHeaderView;
import com.jm.android.selrelor.pojo.BrandBean;
import com.jm.android.selrelor.pojo.BrandBeans;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.jumeisdk.cache.PreloadCache;

import java.util.List;

class HomeMessageHandler extends Handler {
    final SplashPresenter owner;

    HomeMessageHandler(SplashPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!owner.destroyed) {
            switch (msg.what) {
                case 3:
                case 5:
                    break;
                case 10:
                    owner.handlePushJump(10);
                    break;
                case 11:
                    owner.handlePushJump(11);
                    break;
                // 品牌、功效、分类列表
                case 106:
                    final PullDownBgHandler newBrandBeans = (PullDownBgHandler) msg.obj;
                    // The brand list is cleared even when the payload is null, while the effect
                    // and category lists are replaced only when a payload arrives.
                    SelreLorBaseActivity.mBrandItemList.clear();
                    if (null != newBrandBeans && newBrandBeans.brandBeanList != null) {
                        PreloadCache.getInstance().replaceIds(newBrandBeans.refreshTimeList);
                        // Each group adds a header item carrying its code, followed by that
                        // group's brands, so the flat list reads header, brands, header, brands.
                        for (BrandBeans beans : newBrandBeans.brandBeanList) {
                            SpecialTimePopItem tag_item = new SpecialTimePopItem();
                            tag_item.charCode = beans.code;
                            SelreLorBaseActivity.mBrandItemList.add(tag_item);
                            SelreLorBaseActivity.mBrandItemList.addAll(beans.getBrandList());
                            owner.specialTimePopItems.addAll(beans.getBrandList());
                            // The first brand of a group keeps the code as given and later ones
                            // get it lower-cased, e.g. code "A" gives A, a, a.
                            for (int i = 0; i < beans.getBrandList().size(); i++) {
                                if (i == 0) {
                                    ((BrandBean) beans.getBrandList().get(i)).setCode(beans.code);
                                } else {
                                    ((BrandBean) beans.getBrandList().get(i)).setCode(beans.code.toLowerCase());
                                }
                            }
                        }
                        SelreLorBaseActivity.mEffectItemList.clear();
                        // Read again from msg.obj, the same object as newBrandBeans.
                        final List<PullDownBgHandler.Effect> effectItems = ((PullDownBgHandler) msg.obj).effectList;
                        if (null != effectItems) {
                            SelreLorBaseActivity.mEffectItemList.addAll(effectItems);
                        }
                        SelreLorBaseActivity.categoryItemList.clear();
                        final List<PullDownBgHandler.Category> categoryItems = ((PullDownBgHandler) msg.obj).categoryList;
                        if (null != categoryItems) {
                            SelreLorBaseActivity.categoryItemList.addAll(categoryItems);
                        }
                    }
                    break;
                case 107:
                    SelreLorBaseActivity.mBrandItemList.clear();
                    SelreLorBaseActivity.mCategoryItemList.clear();
                    SelreLorBaseActivity.mEffectItemList.clear();
                    break;
                case 88888:
                    owner.checkDaoDataChange();
                    break;
                // 启动页倒计时，每秒刷新一次
                case 949494:
                    // Shows the remaining seconds, schedules itself again one second later and
                    // decrements. A start of 3 shows 3s, 2s, 1s, then finishes on the fourth
                    // message.
                    if (owner.adCountdownSeconds > 0) {
                        VideoHeaderView view_temp = owner.getView();
                        // With no view nothing is rescheduled, so the countdown stops without
                        // calling onCountdownFinished.
                        if (view_temp != null) {
                            view_temp.setCountdownText(owner.adCountdownSeconds + "s");
                            owner.handler.sendEmptyMessageDelayed(949494, 1000);
                            owner.adCountdownSeconds--;
                        }
                    } else {
                        owner.onCountdownFinished(true);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
