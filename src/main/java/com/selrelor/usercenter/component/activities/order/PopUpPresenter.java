/*
 * Shows one PopupWindow beside an anchor view: initPopUp builds and measures it, showPopUp places
 * it and schedules its dismissal, and onDestroy closes and drops it. Until initPopUp runs while
 * the view is attached, mPopUpWindow stays null and showPopUp does nothing.
 */
package com.selrelor.usercenter.component.activities.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class PopUpPresenter extends BasePresenter {

    PopupWindow mPopUpWindow;
    int mPopUpViewWidth;

    public void initPopUp(View popUpView) {
        if (!isViewAttached()) {
            return;
        }
        mPopUpWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopUpWindow.setFocusable(false);
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setOutsideTouchable(false);

        // MeasureSpec 0 is UNSPECIFIED, so the view reports the width it wants before any layout;
        // without this the width read next would be 0.
        popUpView.measure(0, 0);
        mPopUpViewWidth = mPopUpWindow.getContentView().getMeasuredWidth();

    }

    public void showPopUp(View anchor) {
        if (anchor == null || mPopUpWindow == null||isShowingPopUp()) {
            return;
        }
        // The popup's right edge sits at the anchor's right edge plus dpToPx(-10): with an anchor
        // 300px wide, a popup 200px wide and an offset of -20px, x = 80.
        mPopUpWindow.showAsDropDown(anchor, anchor.getWidth() - mPopUpViewWidth+ ScreenUtils.dpToPx(-10), ScreenUtils.dpToPx(-10));
        // Dismiss automatically after five seconds
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopUp();
            }
        }, 5000);
    }

    public void dismissPopUp() {
        if (isShowingPopUp()) {
            mPopUpWindow.dismiss();
        }
    }

    private boolean isShowingPopUp() {
        return mPopUpWindow != null&&mPopUpWindow.isShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopUp();
        mPopUpWindow = null;

    }
}
