/*
 * MVP contract for a paged section. It can reload, set its empty state, set its loading state with
 * reset and animation flags, switch page by index, and return its activity.
 */
package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

public interface HomeSectionView extends MvpContractView {
    void reload();

    void setEmptyState(boolean emptyState);

    void setLoadingState(boolean reset, boolean animation);

    void setPage(int index);

    SelreLorBaseActivity getSectionActivity();
}
