/*
 * MVP view contract for a navigation area. It shows a card list with a nav material, a title, and
 * StorageData entries together with a ready flag, and it can be redrawn through refreshNav.
 */
package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.home.bean.CardListBean;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.selrelor.storage.datas.StorageData;

import java.util.List;

public interface HomeNavView extends MvpContractView {
    void showNavMaterial(CardListBean bean, SpecialNavBean.Material material);

    void setNavTitle(String title);

    void showStorageData(List<StorageData> storages, boolean ready);

    void refreshNav();
}
