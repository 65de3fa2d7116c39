/*
 * The contract GirlsStayPresenter drives: it reads the page to request and pushes banner, list,
 * empty-state and progress updates back.
 */
package com.selrelor.girls.stay;

import com.selrelor.girls.base.IGirlsBaseView;
import com.selrelor.girls.stay.data.GirlsStayBanner;
import com.selrelor.girls.stay.data.GirlsStayItem;

import java.util.List;

public interface IGirlsStayView extends IGirlsBaseView {

    int getPage();

    void notifyBannerData(GirlsStayBanner banner);

    void notifyListData(List<GirlsStayItem> data, boolean hasMore);

    void noData();

    void showProgress(boolean loading);
}
