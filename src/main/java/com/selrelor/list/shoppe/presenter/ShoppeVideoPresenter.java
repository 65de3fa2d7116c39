/*
 * Runs a shop video page: the constructor copies each String extra of the launching Activity's
 * intent into a parameter map, then moves the known detail keys out of that map into a
 * ShoppeVideoDetail, so only unknown keys remain as extra request parameters. If the intent
 * carried any display field, the view is filled and the video started at once from those values.
 * requestVideoDetail and requestProductList then send the remaining parameters, plus
 * shipping_system_ids, to two list APIs and hand the results to the view. Each callback checks
 * isNullView first, because a response can arrive after the view has gone.
 */
package com.selrelor.list.shoppe.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.search.model.SearchListModel;
import com.selrelor.list.shoppe.handler.ShoppeProductHandler;
import com.selrelor.list.shoppe.handler.VideoDetailHandler;
import com.selrelor.list.shoppe.interfaces.IShoppeVideo;
import com.selrelor.list.shoppe.model.ShoppeVideoDetail;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ShoppeVideoPresenter extends ListPresenter<IShoppeVideo> {
    /**
     * 每页默认数量
     */
    private static final int DEFAULT_ITEM_PER_PAGE = 20;


    /**
     * String-valued intent extras; the constructor removes the known keys, and whatever is left is
     * merged into both requests.
     */
    private Map<String, String> defaultParams = new HashMap<>();

    /**
     * Detail built from intent extras; it is assigned in the constructor and its shippingSystemIds
     * is also sent with every product list request.
     */
    private ShoppeVideoDetail mSchemeShoppeVideoDetail;

    private int itemPerPage = DEFAULT_ITEM_PER_PAGE;

    public ShoppeVideoPresenter(IShoppeVideo view) {
        super(view);
        // The view's context must be an Activity, as this cast requires.
        Activity activity = (Activity) view.getContext();
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> iter = bundle.keySet();
            Iterator<String> iterator = iter.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = bundle.get(key);
                if (object == null) {
                    continue;
                }
                // Non-String extras such as ints are skipped, so an item_per_page passed as an int
                // never reaches the map and the default page size is used.
                if (object instanceof String) {
                    String value = object.toString();
                    defaultParams.put(key, value);
                }

            }
        }
        mSchemeShoppeVideoDetail = new ShoppeVideoDetail();
        // remove both reads and deletes each key, so these values are not sent a second time
        // through defaultParams; shipping_system_ids is added back explicitly by the request
        // methods.
        mSchemeShoppeVideoDetail.shippingSystemIds = defaultParams.remove("shipping_system_ids");
        mSchemeShoppeVideoDetail.coverUrl = defaultParams.remove("coverUrl");
        mSchemeShoppeVideoDetail.videoUrl = defaultParams.remove("videoUrl");
        mSchemeShoppeVideoDetail.shoppeName = defaultParams.remove("shoppeTitle");
        mSchemeShoppeVideoDetail.address = defaultParams.remove("detailAddress");
        mSchemeShoppeVideoDetail.buttonText = defaultParams.remove("buttonText");
        mSchemeShoppeVideoDetail.buttonLink = defaultParams.remove("buttonLink");

        // The second argument is the fallback value, and the check below also turns 0 or negative
        // sizes, such as "0" or "-5", back into 20.
        itemPerPage = StringUtils.toIntOrDefault(defaultParams.remove("item_per_page"), DEFAULT_ITEM_PER_PAGE);
        if (itemPerPage <= 0) {
            itemPerPage = DEFAULT_ITEM_PER_PAGE;
        }
        // When any display field came through the intent, the page shows it and starts the video
        // before the detail request returns.
        if (isBackupPolicy()) {
            updateDetailView(mSchemeShoppeVideoDetail, true);
        }
    }

    /**
     * With isPlayVideo false, playback is left alone and only the title, address, button and tags
     * are refreshed; a detail built from the intent never sets textTags.
     */
    private void updateDetailView(ShoppeVideoDetail mShoppeVideoDetail, boolean isPlayVideo) {
        if (mShoppeVideoDetail != null) {
            if (isPlayVideo) {
                getView().playVideo(mShoppeVideoDetail.coverUrl, mShoppeVideoDetail.videoUrl);
            }
            getView().setTitleAndAddress(mShoppeVideoDetail.shoppeName, mShoppeVideoDetail.address);
            getView().setBottomButton(mShoppeVideoDetail.buttonText, mShoppeVideoDetail.buttonLink);
            getView().setTextTag(mShoppeVideoDetail.textTags);
        }
    }

    /**
     * 是否为降级策略
     */
    private boolean isBackupPolicy() {
        // shippingSystemIds is not part of the check, so an intent carrying only ids does not
        // count as fallback data.
        if (mSchemeShoppeVideoDetail != null) {
            if (!TextUtils.isEmpty(mSchemeShoppeVideoDetail.coverUrl)
                    || !TextUtils.isEmpty(mSchemeShoppeVideoDetail.videoUrl)
                    || !TextUtils.isEmpty(mSchemeShoppeVideoDetail.shoppeName)
                    || !TextUtils.isEmpty(mSchemeShoppeVideoDetail.address)
                    || !TextUtils.isEmpty(mSchemeShoppeVideoDetail.buttonText)
                    || !TextUtils.isEmpty(mSchemeShoppeVideoDetail.buttonLink)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 检查视频是否在播放
     */
    private boolean isVideoPlaying() {
        // True when the intent supplied a videoUrl, which is exactly the case where the
        // constructor already started playback.
        if (mSchemeShoppeVideoDetail != null) {
            return !TextUtils.isEmpty(mSchemeShoppeVideoDetail.videoUrl);
        }
        return false;
    }

    public void requestVideoDetail() {
        HashMap<String, String> map = new HashMap<>();
        // The ids are sent here only when non-empty, whereas requestProductList adds the key even
        // when it is null.
        if (mSchemeShoppeVideoDetail != null && !TextUtils.isEmpty(mSchemeShoppeVideoDetail.shippingSystemIds)) {
            map.put("shipping_system_ids", mSchemeShoppeVideoDetail.shippingSystemIds);
        }
        // shipping_system_ids was removed from defaultParams in the constructor, so this merge
        // cannot overwrite it.
        map.putAll(defaultParams);
        final VideoDetailHandler videoDetailHandler = new VideoDetailHandler();
        new ListBaseModel.Builder(map, SearchListModel.SearchApiTypeBuilder.TYPE_COUTER_DETAIL.getApiType())
                .context(getView().getContext())
                .entity(videoDetailHandler)
                .listener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if (!isNullView()) {
                            ShoppeVideoDetail shoppeVideoDetail = videoDetailHandler.shoppeVideoDetail;
                            if (shoppeVideoDetail != null) {
                                // Keeps the video started from the intent playing and refreshes
                                // only the text; otherwise playback starts from the server's cover
                                // and video URLs.
                                if (isVideoPlaying()) {
                                    updateDetailView(shoppeVideoDetail, false);
                                } else {
                                    updateDetailView(shoppeVideoDetail, true);
                                }
                            }
                            // Reported as success whether or not the handler produced a detail.
                            getView().dealDetailSuccess();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (!isNullView()) {
                            getView().dealDetailFail();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isNullView()) {
                            getView().dealDetailFail();
                        }
                    }
                })
                .create()
                .requestListApi();
    }

    /****
     * 将参数分为3组，
     * 1 页数请求组page，
     * 2 默认组shipping_system_ids
     * 3 其他参数组
     *
     * @param page 请求页
     */
    public void requestProductList(int page) {
        final HashMap<String, String> map = new HashMap<>();
        // Page number comes from the caller, but a String intent extra named "page" left in
        // defaultParams replaces it in the merge below.
        map.put("page", String.valueOf(page));
        map.put("item_per_page", String.valueOf(itemPerPage));
        if (mSchemeShoppeVideoDetail != null) {
            // Added even when the ids are null; HashMap accepts null values.
            map.put("shipping_system_ids", mSchemeShoppeVideoDetail.shippingSystemIds);
        }
        map.putAll(defaultParams);
        final ShoppeProductHandler shoppeProductHandler = new ShoppeProductHandler();
        new ListBaseModel.Builder(map, SearchListModel.SearchApiTypeBuilder.TYPE_SEARCH_LIST.getApiType())
                .context(getView().getContext())
                .entity(shoppeProductHandler)
                .listener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if (!isNullView()) {
                            // More pages exist only when the current page is below page_count and
                            // this page returned items: page 2 of 5 with 20 items gives true, page
                            // 5 of 5 gives false, and an empty page gives false even if page is
                            // below page_count.
                            boolean isHasNext = ((shoppeProductHandler.page < shoppeProductHandler.page_count) && (shoppeProductHandler.dataList.size() > 0));
                            getView().refreshProductList(isHasNext, shoppeProductHandler.dataList);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (!isNullView()) {
                            // Both a failed and an errored request show the same empty-data
                            // prompt.
                            getView().emptyDataPrompt();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isNullView()) {
                            getView().emptyDataPrompt();
                        }
                    }
                })
                .create()
                .requestListApi();
    }
}
