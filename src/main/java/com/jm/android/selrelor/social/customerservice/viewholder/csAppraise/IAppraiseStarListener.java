/*
 * Callback receiving the 1-based star level the user tapped.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.csAppraise;

public interface IAppraiseStarListener {
    void onClickStar(int starLevel);
}
