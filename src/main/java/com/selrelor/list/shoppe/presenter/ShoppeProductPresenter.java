/*
 * Loads a counter's product list page by page and, when items carry a time description, inserts
 * header rows so that each run of items sharing one time_desc is preceded by a header holding it.
 * A first load with a missing or empty list shows the empty view, while later loads are passed to
 * fetchMoreSuccess. The last seen time_desc is kept in a field across pages, so a page that
 * continues the previous group gets no duplicate header. Is_last_page 1 tells the view that no
 * more data follows.
 */
package com.selrelor.list.shoppe.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.model.ShoppeProductEntity;
import com.selrelor.list.shoppe.api.ShoppeApi;
import com.selrelor.list.shoppe.handler.LoShoppeCommonHandler;
import com.selrelor.list.shoppe.view.ShoppeProductView;

import java.util.Collections;
import java.util.ListIterator;

public class ShoppeProductPresenter extends BasePresenter<ShoppeProductView> {
    /**
     * Last time_desc seen by section, kept between pages; it is seeded on the first page and only
     * changes when a new group starts.
     */
    private String time_desc;

    public ShoppeProductPresenter(ShoppeProductView view) {
        super(view);
    }

    /**
     * 获取专柜商品列表
     */
    public void fetchProductList(Bundle data, final boolean isFetchMore, int cur_page, String shoppe_idAndType) {
        ShoppeApi.getShoppeProductList(data, String.valueOf(cur_page), shoppe_idAndType, new LoShoppeCommonHandler<ShoppeProductEntity>() {
            @Override
            public void onResponse(ShoppeProductEntity response) {
                //第一次加载
                if (!isFetchMore) {
                    // Sectioning only happens when the first item has a time_desc; otherwise the
                    // list is shown without headers.
                    if (response != null && response.getList() != null && !response.getList().isEmpty()) {
                        //分段加标签
                        if (!TextUtils.isEmpty(response.getList().get(0).getTime_desc()))
                            section(response, isFetchMore);
                        getView().fetchProductListSuccess(response);
                        if (response.getIs_last_page() == 1) {
                            getView().noMoreData();
                        } else {
                            getView().hasMoreData();
                        }
                    } else {
                        getView().showEmptyView();
                    }
                } else {
                    //上拉加载更多
                    if (response.getList() != null && !response.getList().isEmpty()
                            && !TextUtils.isEmpty(response.getList().get(0).getTime_desc())) {
                        section(response, isFetchMore);
                    }
                    getView().fetchMoreSuccess(response);
                    // is_last_page 1 ends paging; any other value lets the view ask for more.
                    if (response.getIs_last_page() == 1) {
                        getView().noMoreData();
                    } else {
                        getView().hasMoreData();
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // Both failure paths dismiss progress and toast, whether this was a first load or
                // a load-more.
                getView().dismissProgress();
                getView().actionToast(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                getView().dismissProgress();
                getView().actionToast(error.getMessage());
            }
        });
    }

    /**
     * 分段
     */
    private void section(ShoppeProductEntity entity, boolean islazyLoad) {
        // On the first page the first group's header is put at index 0 and time_desc is seeded, so
        // the loop below sees no change for the leading group.
        if (!islazyLoad) {
            time_desc = entity.getList().get(0).getTime_desc();
            entity.getList().add(0, new ShoppeProductEntity.ListBean(true, time_desc));

        }
        // ListIterator.add inserts after the item just returned, so each new header first lands
        // just behind the first item of its group; next() does not return the inserted header, and
        // the isHeader skip covers the seeded one.
        ListIterator<ShoppeProductEntity.ListBean> listBeanListIterator = entity.getList().listIterator();
        while (listBeanListIterator.hasNext()) {
            ShoppeProductEntity.ListBean listBean = listBeanListIterator.next();
            if (listBean.isHeader) continue;
            String time_desc = listBean.getTime_desc();
            if (!TextUtils.equals(time_desc, this.time_desc)) {
                this.time_desc = listBean.getTime_desc();
                listBeanListIterator.add(new ShoppeProductEntity.ListBean(true, this.time_desc));
            }
        }

        //排序，把header放到所属商品前
        for (int i = 0; i < entity.getList().size(); i++) {
            // Each header is swapped one slot back to precede its first item, so [H(a), x(a),
            // y(b), H(b), z(b)] becomes [H(a), x(a), H(b), y(b), z(b)]. Index 0 is skipped to keep
            // the seeded header in place, and the loop moves past the header it just swapped.
            if (entity.getList().get(i).isHeader && i != 0) {
                Collections.swap(entity.getList(), i, i - 1);
            }
        }
    }
}
