/*
 * Builds a full-width popup menu in one of two forms. The first form uses a layout passed in by
 * the caller and fills fixed rows from two to five labels. The second form uses a fixed photo
 * layout with take, pick and cancel entries. Both constructors inflate the content view and send
 * item clicks to the caller's listener. They then apply the same window settings and end with
 * fitMeizu, which may pad the bottom. The generic form dismisses when its content layout is
 * clicked; the photo form dismisses on a touch released above that layout's top.
 */
package com.selrelor.usercenter.component.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DeviceInfo;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择图片PopupWindow
 */
public class SelectItemPopupWindow extends PopupWindow {
    /**
     * Root of the inflated layout. Both constructors set it, and setTitle, fitMeizu and the touch
     * handler read it.
     */
    public View mPopView;
    /**
     * Set only by the generic constructor; a click on it dismisses the window.
     */
    public LinearLayout parentLayout;
    //menu0，放标题
    public View mPopView1,mPopView2,mPopView3,mPopView4,mPopViewElse;
    /**
     * mTextView0 shows the title, mTextView1 to 4 take the leading labels, and mTextViewElse takes
     * the last label of menuList.
     */
    public TextView mTextView0,mTextView1,mTextView2,mTextView3,mTextView4,mTextViewElse;
    /**
     * Set only by the photo constructor. After the generic constructor these fields stay null, so
     * the two dismiss...Layout methods do nothing.
     */
    private View mTakePhotoLayout;
    private View mPickPhotoLayout;
    private View mCancel;

    /**
     * The layout passed in must contain every id looked up below, because each result is used
     * without a null check. The length of menuList decides which rows get text. Any length other
     * than 2 to 5 leaves the rows as the layout defines them.
     */
    public SelectItemPopupWindow(Activity context, View.OnClickListener itemsOnClick, int LayoutId, boolean isNeedTitle,
                                 String[] menuList, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(LayoutId, null);
        mPopView1 = mPopView.findViewById(R.id.pop_1);
        mPopView2 = mPopView.findViewById(R.id.pop_2);
        mPopView3 = mPopView.findViewById(R.id.pop_3);
        mPopView4 = mPopView.findViewById(R.id.pop_4);
        mPopViewElse = mPopView.findViewById(R.id.pop_else);

        /////添加点击事件,定义的监听器赋值给了按钮，这样按钮的功能就由监听器来重写。
        mPopView1.setOnClickListener(itemsOnClick);
        mPopView2.setOnClickListener(itemsOnClick);
        mPopView3.setOnClickListener(itemsOnClick);
        mPopView4.setOnClickListener(itemsOnClick);
        mPopViewElse.setOnClickListener(itemsOnClick);

        mTextView0 = (TextView)mPopView.findViewById(R.id.text_0);
        mTextView1 = (TextView)mPopView.findViewById(R.id.text_1);
        mTextView2 = (TextView)mPopView.findViewById(R.id.text_2);
        mTextView3 = (TextView)mPopView.findViewById(R.id.text_3);
        mTextView4 = (TextView)mPopView.findViewById(R.id.text_4);
        mTextViewElse = (TextView)mPopView.findViewById(R.id.text_else);

        parentLayout = (LinearLayout)mPopView.findViewById(R.id.personal_center_pop_content_layout);
        // When isNeedTitle is false, the title argument is ignored and the title view is set to
        // GONE.
        if (isNeedTitle){
            mTextView0.setText(title);
        }else {
            mPopView.findViewById(R.id.title).setVisibility(View.GONE);
        }
        // The last label always lands in the else row. For example, {"A","B","C"} has length 3:
        // row 1 shows A, row 2 is made visible with B, and the else row shows C.
        switch (menuList.length){
            case 5:
                mTextView1.setText(menuList[0]);
                mTextView2.setText(menuList[1]);
                mTextView3.setText(menuList[2]);
                mTextView4.setText(menuList[3]);
                mPopView2.setVisibility(View.VISIBLE);
                mPopView3.setVisibility(View.VISIBLE);
                mPopView4.setVisibility(View.VISIBLE);
                mTextViewElse.setText(menuList[4]);
                break;
            case 4:
                mTextView1.setText(menuList[0]);
                mTextView2.setText(menuList[1]);
                mTextView3.setText(menuList[2]);
                mPopView2.setVisibility(View.VISIBLE);
                mPopView3.setVisibility(View.VISIBLE);
                mTextViewElse.setText(menuList[3]);
                break;
            case 3:
                mTextView1.setText(menuList[0]);
                mTextView2.setText(menuList[1]);
                mPopView2.setVisibility(View.VISIBLE);
                mTextViewElse.setText(menuList[2]);
                break;
            case 2:
                mTextView1.setText(menuList[0]);
                mTextViewElse.setText(menuList[1]);
                break;
        }

        //设置SelectPicPopupWindow的View
        this.setContentView(mPopView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.uc_popwindow_animation_style);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // A click on the content layout itself dismisses the window; the item rows carry their own
        // listeners and report to itemsOnClick.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                SelectItemPopupWindow.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        fitMeizu(context);
    }

    /**
     * Adds uc_dp_40 to the root's bottom padding when any of the four DeviceInfo flags is set, and
     * keeps the other paddings. Each call adds again, so it is run once, at the end of each
     * constructor.
     */
    private void fitMeizu(Activity context) {
        if (mPopView != null && context != null
                && (DeviceInfo.emptyManufacturer || DeviceInfo.isBlankManufacturerMatch || DeviceInfo.isNexus
                || DeviceInfo.isCoolpad)) {
            mPopView.setPadding(mPopView.getPaddingLeft(), mPopView.getPaddingTop(), mPopView.getPaddingRight(), mPopView
                    .getPaddingBottom() + context.getResources().getDimensionPixelSize(R.dimen.uc_dp_40));
        }
    }

    /**
     * Photo-choice form with the fixed uc_personal_center_popwindow layout. The take and pick rows
     * report to itemsOnClick, while cancel only dismisses.
     */
    public SelectItemPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.uc_personal_center_popwindow, null);
        mTakePhotoLayout = mPopView.findViewById(R.id.btn_take_photo);
        mPickPhotoLayout = mPopView.findViewById(R.id.btn_pick_photo);
        mCancel = mPopView.findViewById(R.id.btn_cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                SelectItemPopupWindow.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mPickPhotoLayout.setOnClickListener(itemsOnClick);
        mTakePhotoLayout.setOnClickListener(itemsOnClick);

        //设置SelectPicPopupWindow的View
        this.setContentView(mPopView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.uc_popwindow_animation_style);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Returns true, so it consumes every touch on the root. On ACTION_UP it compares y, which
        // is relative to the root, with the content layout's top, which is relative to that
        // layout's parent. For example, with the top at 600 px a release at y 450 dismisses and
        // one at y 700 does not.
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mPopView.findViewById(R.
                        id.personal_center_pop_content_layout).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        SelectItemPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });

        fitMeizu(context);
    }

    /**
     * Takes a string resource id and, unlike the String overload, has no emptiness check. The
     * tv_title view must exist in the inflated layout.
     */
    public void setTitle(int title){
        if (mPopView != null){
            TextView textView = (TextView) mPopView.findViewById(R.id.tv_title);
            textView.setText(title);
        }
    }

    /**
     * A null or empty title is ignored and the current text stays.
     */
    public void setTitle(String title){
        if (mPopView != null && !TextUtils.isEmpty(title)){
            TextView textView = (TextView) mPopView.findViewById(R.id.tv_title);
            textView.setText(title);
        }
    }

    /**
     * Sets the take-photo row to GONE; this has effect only in the photo form.
     */
    public void dismissTakePhotoLayout(){
        if (mTakePhotoLayout != null){
            mTakePhotoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the pick-photo row to GONE; this has effect only in the photo form.
     */
    public void dismissPickPhotoLayout(){
        if (mPickPhotoLayout != null){
            mPickPhotoLayout.setVisibility(View.GONE);
        }
    }


}
