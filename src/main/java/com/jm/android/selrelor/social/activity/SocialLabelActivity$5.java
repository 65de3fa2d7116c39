/*
 * Scroll listener for the label activity's blog list, which reads and writes the activity's fields
 * directly. When scrolling stops it resumes Picasso image loads and keeps re-issuing a
 * tab-triggered smooth scroll until the list reaches that tab's section, then clears mIsScroll;
 * any other scroll state pauses image loads. On each scroll it sets mIsLoad while such a jump runs
 * and starts loading more new-list data once the last row is visible. After mIsOnCreate is false
 * it also picks the highlighted tab from the first visible position, and fades the title bar and
 * the floating tab row as the header leaves the screen. Section boundaries come from the adapter's
 * getHotStartPosition and getNewStartPosition.
 */
package com.jm.android.selrelor.social.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

class SocialLabelActivity$5
        implements AbsListView.OnScrollListener {
    /**
     * Enclosing activity; every field and method this listener uses is reached through it, so it
     * shares all scroll, tab and loading state with the activity.
     */
    final SocialLabelActivity activity;

    SocialLabelActivity$5(SocialLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView.SCROLL_STATE_IDLE; images tagged with the adapter's tag resume only
        // while the list is at rest and are paused in the final else while touching or flinging.
        if (scrollState == 0) {
            if (this.activity.mLabelAdapter != null)
                Picasso.with(this.activity).resumeTag(this.activity.mLabelAdapter.getImageTag());
            // A smooth scroll can end short of its target, so each idle callback re-checks the
            // target and scrolls again until it is reached; only then is mIsScroll cleared, which
            // also ends the load gating in onScroll.
            if (this.activity.mIsShowSpecial) {
                // With the special section shown, type "2" targets position 2 with a top offset of
                // 78dp plus mXidingHeight and only scrolls upward: first visible 10 scrolls again,
                // first visible 2 ends the jump.
                if ((this.activity.mClickType.equals("2")) && (this.activity.mIsScroll)) {
                    if (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() > 2)
                        this.activity.mLabelByBlogsListView.smoothScrollToPositionFromTop(2, BaseToolsHelper2.dpToPx(78.0F) + this.activity.mXidingHeight);
                    else
                        this.activity.mIsScroll = false;
                }
                if ((this.activity.mClickType.equals("0")) && (this.activity.mIsScroll)) {
                    // Types "0" and "1" aim one row past their section start, 48dp plus
                    // mXidingHeight from the top; e.g. with getNewStartPosition 20 and first
                    // visible 12 it scrolls to 21, while first visible 20 or more ends the jump,
                    // so it never scrolls back up.
                    if ((this.activity.mLabelAdapter != null) && (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() < this.activity.mLabelAdapter.getNewStartPosition()))

                        this.activity.mLabelByBlogsListView.smoothScrollToPositionFromTop(this.activity.mLabelAdapter.getNewStartPosition() + 1, BaseToolsHelper2.dpToPx(48.0F) + this.activity.mXidingHeight);
                    else
                        this.activity.mIsScroll = false;
                }

                if ((this.activity.mClickType.equals("1")) && (this.activity.mIsScroll))
                    if ((this.activity.mLabelAdapter != null) && (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() < this.activity.mLabelAdapter.getHotStartPosition()))
                        this.activity.mLabelByBlogsListView.smoothScrollToPositionFromTop(this.activity.mLabelAdapter.getHotStartPosition() + 1, BaseToolsHelper2.dpToPx(48.0F) + this.activity.mXidingHeight);
                    else
                        this.activity.mIsScroll = false;
            }
            else {
                // Without the special section only "0" and "1" are handled: "0" works as above and
                // "1" takes the position-2 jump that "2" uses when the section is shown.
                if ((this.activity.mClickType.equals("0")) && (this.activity.mIsScroll)) {
                    if ((this.activity.mLabelAdapter != null) && (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() < this.activity.mLabelAdapter.getNewStartPosition()))
                        this.activity.mLabelByBlogsListView.smoothScrollToPositionFromTop(this.activity.mLabelAdapter.getNewStartPosition() + 1, BaseToolsHelper2.dpToPx(48.0F) + this.activity.mXidingHeight);
                    else
                        this.activity.mIsScroll = false;
                }
                if ((this.activity.mClickType.equals("1")) && (this.activity.mIsScroll))
                    if (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() > 2)
                        this.activity.mLabelByBlogsListView.smoothScrollToPositionFromTop(2, BaseToolsHelper2.dpToPx(78.0F) + this.activity.mXidingHeight);
                    else
                        this.activity.mIsScroll = false;
            }
        }
        else if (this.activity.mLabelAdapter != null)
            Picasso.with(this.activity).pauseTag(this.activity.mLabelAdapter.getImageTag());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // while a tab-triggered smooth scroll runs, only allow loading near its target
        if (this.activity.mIsShowSpecial) {
            // mIsLoad is true unless a jump is running and the first visible row is more than 6
            // positions from its target; e.g. target 20 and first visible 15 gives |15 - 20| = 5,
            // so loading is allowed.
            switch (this.activity.mClickType) {
                case "2":
                    this.activity.mIsLoad = ((!this.activity.mIsScroll) || (firstVisibleItem <= 6));
                    break;
                case "0":
                    // With no adapter there is no section start to compare, so the rest of
                    // onScroll, including load-more and the title updates, is skipped for this
                    // event.
                    if (this.activity.mLabelAdapter == null)
                        return;
                    this.activity.mIsLoad = ((!this.activity.mIsScroll) || (Math.abs(firstVisibleItem - this.activity.mLabelAdapter.getNewStartPosition()) <= 6));
                    break;
                case "1":
                    if (this.activity.mLabelAdapter == null)
                        return;
                    this.activity.mIsLoad = ((!this.activity.mIsScroll) || (Math.abs(firstVisibleItem - this.activity.mLabelAdapter.getHotStartPosition()) <= 6));
                    break;
                default:
                    break;
            }
        } else if (this.activity.mClickType.equals("0")) {
            if (this.activity.mLabelAdapter == null)
                return;
            this.activity.mIsLoad = ((!this.activity.mIsScroll) || (Math.abs(firstVisibleItem - this.activity.mLabelAdapter.getNewStartPosition()) <= 6));
        } else if (this.activity.mClickType.equals("1")) {
            this.activity.mIsLoad = ((!this.activity.mIsScroll) || (firstVisibleItem <= 6));
        }
        // Load more only when the last row is visible in a non-empty list, mCurrentNewLoadSize
        // equals mNewLabelBlogSize and mIsLoading is false; mLabelNewHandler.max is passed on to
        // getNewListData.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)
                && (this.activity.mCurrentNewLoadSize == this.activity.mNewLabelBlogSize) && (!this.activity.mIsLoading)) {
            this.activity.mIsLoadMore = true;
            this.activity.getNewListData(this.activity.mLabelNewHandler.max);
        }
        // Tab and title updates are skipped while mIsOnCreate is set.
        if (!this.activity.mIsOnCreate) {
            // highlight the tab of the section currently at the top of the list
            if (this.activity.mLabelAdapter != null) {
                // Rows before getHotStartPosition belong to tab "2", rows before
                // getNewStartPosition to "1", the rest to "0"; mCurrentType is compared first so
                // setTabShow runs only when the section changes, giving the active tab "#FC5C6C"
                // with 0 and the others "#777777" with 4.
                if (this.activity.mIsShowSpecial) {
                    if (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() < this.activity.mLabelAdapter.getHotStartPosition()) {
                        if (!this.activity.mCurrentType.equals("2")) {
                            this.activity.mCurrentType = "2";
                            this.activity.setTabShow(Color.parseColor("#FC5C6C"), 0, Color.parseColor("#777777"), 4, Color.parseColor("#777777"), 4);
                        }
                    } else if (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() < this.activity.mLabelAdapter.getNewStartPosition()) {
                        if (!this.activity.mCurrentType.equals("1")) {
                            this.activity.mCurrentType = "1";
                            this.activity.setTabShow(Color.parseColor("#777777"), 4, Color.parseColor("#FC5C6C"), 0, Color.parseColor("#777777"), 4);
                        }
                    } else if (!this.activity.mCurrentType.equals("0")) {
                        this.activity.mCurrentType = "0";
                        this.activity.setTabShow(Color.parseColor("#777777"), 4, Color.parseColor("#777777"), 4, Color.parseColor("#FC5C6C"), 0);
                    }
                } else if (this.activity.mLabelByBlogsListView.getFirstVisiblePosition() < this.activity.mLabelAdapter.getNewStartPosition()) {
                    if (!this.activity.mCurrentType.equals("1")) {
                        this.activity.mCurrentType = "1";
                        this.activity.setTabShow(Color.parseColor("#777777"), 4, Color.parseColor("#FC5C6C"), 0, Color.parseColor("#777777"), 4);
                    }
                } else if (!this.activity.mCurrentType.equals("0")) {
                    this.activity.mCurrentType = "0";
                    this.activity.setTabShow(Color.parseColor("#777777"), 4, Color.parseColor("#777777"), 4, Color.parseColor("#FC5C6C"), 0);
                }
            }
            // Once the header is no longer shown, the title bar gets mWhiteColor with dark text
            // and icons, and the floating tab row mLinearTab[1] is made visible.
            if (!this.activity.mHeaderView.isShown()) {
                this.activity.mTitileBar.setBackgroundColor(this.activity.mWhiteColor);
                this.activity.mTvContent.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
                this.activity.mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                this.activity.mTvShare.setBackgroundResource(R.drawable.social_black_share);
                this.activity.mLinearTab[1].setVisibility(View.VISIBLE);
            } else {
                int[] tabLocation = new int[2];
                this.activity.mLinearTab[0].getLocationOnScreen(tabLocation);
                int[] referLocation = new int[2];
                this.activity.mReferView.getLocationOnScreen(referLocation);
                int[] headerLocation = new int[2];
                this.activity.mHeaderView.getLocationOnScreen(headerLocation);
                int titleOpaque = 0;
                // Distance of the header's top from mTopHeight; this drives the fade below.
                int scrollOffset = Math.abs(headerLocation[1] - this.activity.mTopHeight);
                // fade the title bar in as the header scrolls away
                if (headerLocation[1] > 0) {
                    this.activity.mTitileBar.setBackgroundColor(0);
                    this.activity.mTvContent.setTextColor(this.activity.mWhiteColor);
                    this.activity.mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_white_icon);
                    this.activity.mTvShare.setBackgroundResource(R.drawable.social_white_share);
                } else if (scrollOffset < this.activity.mScrollHeight) {
                    this.activity.mTitileBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    this.activity.mTitileBar.getBackground().setAlpha((int) (scrollOffset * 1.0F / this.activity.mScrollHeight * 255.0F));
                    if (scrollOffset * 2 < this.activity.mScrollHeight) {
                        this.activity.mTvContent.setTextColor(this.activity.mWhiteColor);
                        this.activity.mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_white_icon);
                        this.activity.mTvShare.setBackgroundResource(R.drawable.social_white_share);
                    } else {
                        this.activity.mTvContent.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
                        this.activity.mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                        this.activity.mTvShare.setBackgroundResource(R.drawable.social_black_share);
                    }
                } else {
                    this.activity.mTitileBar.setBackgroundColor(this.activity.mWhiteColor);
                    this.activity.mTvContent.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
                    this.activity.mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                    this.activity.mTvShare.setBackgroundResource(R.drawable.social_black_share);
                    // titleOpaque is 1 only in this fully opaque branch and stays 0 in the other
                    // two.
                    titleOpaque = 1;
                }
                // Parsed as (in-list tab row below mReferView on screen, at a nonzero y and shown)
                // or title not opaque; the floating row appears only once the title is opaque and
                // the in-list row has reached mReferView's y, sits at y 0 or is not shown.
                if ((tabLocation[1] > referLocation[1]) && (tabLocation[1] != 0) && (this.activity.mLinearTab[0].isShown()) || (titleOpaque == 0))
                    this.activity.mLinearTab[1].setVisibility(View.INVISIBLE);
                else
                    this.activity.mLinearTab[1].setVisibility(View.VISIBLE);
            }
        }
    }
}
