/*
 * IListView contract for a video screen. It receives product lists with a flag for appended pages,
 * a video URL with its cover, a title and address, text tags and a bottom button. It also gets
 * calls for empty data and for detail success or failure.
 */
package com.selrelor.list.shoppe.interfaces;

import com.selrelor.list.base.IListView;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.storage.datas.StorageData;

import java.util.List;

public interface IShoppeVideo extends IListView {

    void refreshProductList(boolean isMore, List<StorageData> list);

    void playVideo(String videoUrl,String cover);

    void setTitleAndAddress(String title,String address);

    void setTextTag(List<ShoppeItem.TextTag> textTagList);

    void setBottomButton(String bottomTitle,String bottomUrl);

    void emptyDataPrompt();

    void dealDetailSuccess();

    void dealDetailFail();
}
