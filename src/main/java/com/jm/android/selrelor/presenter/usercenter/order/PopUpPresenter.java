/*
 * Manages one small popup window for an attached view. It is built when the view attaches and
 * shown below an anchor. It is closed by its close button, by a five-second timer, or when the
 * presenter is destroyed. mShowCount ties each timer to the showing that started it.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PopUpPresenter extends BaseViewPresenter<MvpContractView> {

    PopupWindow mPopUpWindow;
    ImageView mPopUpClose;
    int mPopUpViewWidth;
    /**
     * Goes up by one on each show, and a timer dismisses only if the count still equals the value
     * it captured.
     */
    private int mShowCount;

    @Override
    public void attachView(MvpContractView view) {
        super.attachView(view);
        initPopUp();
    }

    private void initPopUp() {
        if (isViewAttached()) {
            View contentView = LayoutInflater.from(getView().getContext()).inflate(R.layout.view_popup, null, false);
            mPopUpClose = (ImageView) contentView.findViewById(R.id.pop_up_close);
            // The trace engine's enter and exit calls bracket the click, so the dismissal runs
            // between them.
            mPopUpClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    dismissPopUp();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mPopUpWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window is not focusable and outside touches do not dismiss it, so only the close
            // button, the timer or onDestroy close it.
            mPopUpWindow.setFocusable(false);
            mPopUpWindow.setTouchable(true);
            mPopUpWindow.setOutsideTouchable(false);
            // Measuring with zero specs, which Android reads as unspecified, gives the content's
            // natural width, which showPopUp needs for its x offset.
            mPopUpWindow.getContentView().measure(0, 0);
            mPopUpViewWidth = mPopUpWindow.getContentView().getMeasuredWidth();
        }
    }

    public void showPopUp(View anchor) {
        // The x offset puts the popup's right edge 10dp inside the anchor's right edge. For
        // example, with a 300px anchor, a 200px popup and dpToPx(-10) giving -30, x is 300 - 200 -
        // 30 = 70.
        if (!isShowingPopUp()) {
            // Right-align the popup with the anchor, then hide it automatically after five seconds
            mPopUpWindow.showAsDropDown(anchor, anchor.getWidth() - mPopUpViewWidth + DisplayUtils.dpToPx(-10.0F), DisplayUtils.dpToPx(-10.0F));
            final int showId = ++mShowCount;
            // The timer calls dismissPopUp, which checks isShowing, so it does nothing if the
            // popup was already closed; a timer of an earlier show does nothing either.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showId == mShowCount) {
                        dismissPopUp();
                    }
                }
            }, 5 * 1000L);
        }
    }

    public void dismissPopUp() {
        if (isShowingPopUp()) {
            mPopUpWindow.dismiss();
        }
    }

    private boolean isShowingPopUp() {
        return mPopUpWindow != null && mPopUpWindow.isShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopUp();
        // Nulling the window makes isShowingPopUp false, so a timer still pending after destroy
        // does nothing.
        mPopUpWindow = null;
    }
}
