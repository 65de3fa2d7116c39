/*
 * Dispatches HomeFragmentPresenter event messages by message.what on this handler's thread,
 * sending them to the home activity, the presenter and shared static lists. Most cases return
 * without effect when the presenter has no HomeActivity, but 17, 106 and 224 run regardless. Codes
 * 100 to 105 end a login or navigation request by cancelling the progress dialog. Codes 106 and
 * 107 rebuild or clear the brand, category and cover data held in static fields of
 * SelreLorBaseActivity and HomePwBeanManager, and 444 and 445 handle network failures. Unknown
 * codes are ignored.
 */
package com.jm.android.selrelor.home.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.mvp.view.HomePresenterView;
import com.jm.android.selrelor.pojo.BrandBean;
import com.jm.android.selrelor.pojo.BrandBeans;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.cache.PreloadCache;
import com.selrelor.list.common.title.bean.manager.HomePwBeanManager;

import java.util.ArrayList;
import java.util.List;

class PresenterMessageHandler extends Handler {
    final HomeFragmentPresenter presenter;

    PresenterMessageHandler(HomeFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // The view is read once here but only used by case 445.
        HomePresenterView view = this.presenter.getView();
        HomeActivity homeActivity = this.presenter.getHomeActivity();
        switch (message.what) {
            case 17:
                this.presenter.saveAddressInfo();
                return;
            case 100:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    ToastHelper.makeToast(homeActivity, "支付宝钱包获取数据失败", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 101:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    homeActivity.setResult(1001);
                    ToastHelper.makeToast(homeActivity, "您已使用支付宝账号登录到星禾商城", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 102:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    // commit writes synchronously, so the site name is on disk before the handler
                    // returns.
                    homeActivity.getSharedPreferences("weibo", Context.MODE_PRIVATE).edit().putString("unlogin_site_name", "alipay").commit();
                    return;
                }
                return;
            case 103:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    ToastHelper.makeToast(homeActivity, "此支付宝钱包账号已与其他星禾账号绑定，请尝试用其他支付宝钱包账号", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 104:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    // The payload is cast unchecked to ArrayList and kept on the presenter before
                    // updateNavList uses it, so a payload of another type fails here with
                    // ClassCastException.
                    this.presenter.navList = (ArrayList) message.obj;
                    this.presenter.updateNavList(this.presenter.navList);
                    return;
                }
                return;
            case 105:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    return;
                }
                return;
            case 106:
                // The shared lists are emptied first, so when the payload or its brand list is
                // null they stay empty rather than keeping the previous data.
                SelreLorBaseActivity.mBrandItemList.clear();
                SelreLorBaseActivity.mBrandItemList.clear();
                HomePwBeanManager.sHomePWBeen.clear();
                PullDownBgHandler obj = (PullDownBgHandler) message.obj;
                if (obj != null && obj.brandBeanList != null) {
                    HomePwBeanManager.sHomePWBeen.addAll(obj.homePWBeen);
                    this.presenter.refreshView();
                    PreloadCache.getInstance().replaceIds(obj.refreshTimeList);
                    // Each letter group becomes a header item carrying the group code, followed by
                    // its brands. For example, a group "B" with three brands adds a header "B" and
                    // then brands whose codes become "B", "b" and "b".
                    for (BrandBeans brandBeans : obj.brandBeanList) {
                        SpecialTimePopItem specialTimePopItem = new SpecialTimePopItem();
                        specialTimePopItem.charCode = brandBeans.code;
                        SelreLorBaseActivity.mBrandItemList.add(specialTimePopItem);
                        SelreLorBaseActivity.mBrandItemList.addAll(brandBeans.getBrandList());
                        // Only the first brand of a letter group keeps the upper-case code
                        for (int i = 0; i < brandBeans.getBrandList().size(); i++) {
                            if (i == 0) {
                                ((BrandBean) brandBeans.getBrandList().get(i)).setCode(brandBeans.code);
                            } else {
                                ((BrandBean) brandBeans.getBrandList().get(i)).setCode(brandBeans.code.toLowerCase());
                            }
                        }
                    }
                    // Categories are read again from message.obj, the same object that was cast
                    // above.
                    SelreLorBaseActivity.categoryItemList.clear();
                    List<PullDownBgHandler.Category> categoryList = ((PullDownBgHandler) message.obj).categoryList;
                    SelreLorBaseActivity.categoryItemList.addAll(categoryList);
                    // Cover holders come from a static list on PullDownBgHandler, not from the
                    // message payload.
                    HomeFragmentPresenter.cacheFrontCovers(this.presenter, PullDownBgHandler.coverHoldersList);
                    return;
                }
                return;
            case 107:
                if (homeActivity != null) {
                    SelreLorBaseActivity.mBrandItemList.clear();
                    SelreLorBaseActivity.mCategoryItemList.clear();
                    SelreLorBaseActivity.mEffectItemList.clear();
                    return;
                }
                return;
            case 206:
                if (homeActivity != null) {
                    homeActivity.updateBottomUnpaidOrderPoint();
                    return;
                }
                return;
            case 224:
                // arg1 and arg2 pass through unchanged. The text defaults to an empty string when
                // obj is null or not a String.
                int arg1 = message.arg1;
                int arg2 = message.arg2;
                String text = "";
                Object payload = message.obj;
                if (!(payload == null || !(payload instanceof String) || payload == null)) {
                    text = (String) payload;
                }
                HomeFragmentPresenter.handleCardResponse(this.presenter, arg1, arg2, text);
                return;
            case 444:
                if (homeActivity != null) {
                    homeActivity.cancelProgressDialog();
                    SelrelorLogManager.getInstance().info("HomeFragmentPresenter", "网络异常错误");
                    // dataLoaded is set even on a network error, so the flag means the attempt
                    // ended, not that data arrived.
                    this.presenter.dataLoaded = true;
                    return;
                }
                return;
            case 445:
                if (homeActivity != null) {
                    if (view != null) {
                        view.onLoadFinished();
                    }
                    // After a network error the first page is requested again.
                    HomeFragmentPresenter.loadPageAndRefresh(this.presenter, 1);
                    SelrelorLogManager.getInstance().info("HomeFragmentPresenter", "网络异常错误");
                    return;
                }
                return;
            case 19999:
                if (homeActivity != null) {
                    // The crash-log flag is stored as the string "true" and committed
                    // synchronously before the address thread starts.
                    homeActivity.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putString("CanSendCrashLog", "true").commit();
                    this.presenter.startAddressThread();
                    return;
                }
                return;
            default:
        }
    }
}
