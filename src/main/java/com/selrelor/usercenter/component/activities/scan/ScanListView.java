/*
 * Screen contract for browsing history: the presenter pushes lists, empty and failure states,
 * calendar entries and subscription results through it, and the adapter reaches `subFavProduct`
 * through the activity.
 */
package com.selrelor.usercenter.component.activities.scan;

import com.selrelor.usercenter.component.pojo.ScanItem;
import com.selrelor.usercenter.component.pojo.ScanJsonEntity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ScanListView extends UserCenterBaseView {

    void showFooter();

    void checkAndShowEmptyView();

    void showScanList(List<ScanItem> list, boolean clearCache);

    void showCalendar(List<ScanJsonEntity> entities);

    void queryDataIsEmptyFromLocal();

    /**
     * `queryAll` is true on the path from `queryNextScanList`.
     */
    void queryDataIsEmptyFromServer(boolean clearCacha,boolean queryAll);

    void onGetScanListFailed();

    void switchNavBarIfInEditMode();

    void delSelectItems();

    void showClearDialog();

    void showBottomLayout(boolean b);

    void subFavProductSuccess(ScanItem scanItem);

    void subFavProduct(ScanItem scanItem);

    /**
     * Request codes 100 and 101; the second is derived from the first.
     */
    int REQUESTCODE_BOTTOM_SLIDE_LONG_CLICK = 100;
    int REQUESTCODE_BOTTOM_SLIDE_DEL = REQUESTCODE_BOTTOM_SLIDE_LONG_CLICK + 1;


}
