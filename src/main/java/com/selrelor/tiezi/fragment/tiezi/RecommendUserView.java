/*
 * View refreshed with a loaded ApiAttentionRecommendList of recommended users; it inherits
 * ToastView.
 */
package com.selrelor.tiezi.fragment.tiezi;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.tiezi.data.ApiAttentionRecommendList;

public interface RecommendUserView extends ToastView {

    void refreshRecommendUser(ApiAttentionRecommendList apiAttentionRecommendList);
}
