/*
 * MVP view contract for a screen that lists InteractionStats items, with one call to fill the list
 * and one to clear it.
 */
package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.home.bean.InteractionStats;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

import java.util.List;

public interface HomeBeanListView extends MvpContractView {
    void showBeanList(List<InteractionStats> holders);

    void clearBeanList();
}
