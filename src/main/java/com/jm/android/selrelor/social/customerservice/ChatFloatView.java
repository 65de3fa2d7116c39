/*
 * Builds and manages a draggable overlay bubble drawn above other apps. The constructor prepares
 * window parameters and inflates the layout. It then asks for overlay permission and attaches the
 * layout to the WindowManager only once permission is granted; the visible part starts hidden.
 * After that, show, dismiss and onAppBackgound only toggle visibility, and changeWidgetStatus
 * swaps between the animated and static image. A touch listener moves the window while dragging
 * and turns a short, nearly still touch into a click, using the shared touch fields and the cached
 * status bar height.
 */
package com.jm.android.selrelor.social.customerservice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Field;

public class ChatFloatView {


    private static final String TAG="CService.FloatView";
    //整个FloatView布局的LinearLayout
    private LinearLayout mFloatLayout;

    //真正显示的FloatView
    private View mRootFloatView;
    /**
     * The image that receives touches and clicks and shows either the animation or the static
     * icon.
     */
    private ImageView mFloatView;

    /**
     * 浮窗管理器
     */
    private WindowManager mWindowManager;

    /**
     * 浮窗参数
     */
    private WindowManager.LayoutParams wmParams;

    /**
     * Kept between calls so changeWidgetStatus can tell whether an animation is already running
     * and stop it later.
     */
    private AnimationDrawable mAnimationDrawable;

    private Context mContext;


    /**
     * With a null context every field stays null and nothing is inflated or attached.
     */
    public ChatFloatView(Context context){
        if(context==null)return;
        mContext=context;
        mWindowManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

        wmParams=new WindowManager.LayoutParams();
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE.
        if(Build.VERSION.SDK_INT>=26){
            wmParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            wmParams.type=WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format= PixelFormat.TRANSLUCENT;
        // Not focusable keeps key input with the app underneath, and not touch modal lets touches
        // outside the bubble pass through to other windows.
        wmParams.flags |=
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                ;
        // With START|TOP gravity, x and y are pixel offsets from the top-left corner, which is
        // what the drag code writes.
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x=0;
        wmParams.y=0;
        // 设置悬浮窗的长得宽
        wmParams.width= WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        // Inflated without a parent, so getParent() stays null until addView succeeds;
        // changeWidgetStatus and the position updates use that as their attached test.
        mFloatLayout=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.cs_widget_layout,null);
        initView();
        initListener();
    }


    private void initView() {
       mRootFloatView=mFloatLayout.findViewById(R.id.root_float_view);
       // Hidden at first, so the window can be attached without anything appearing until show() is
       // called.
       mRootFloatView.setVisibility(View.GONE);
       mFloatView=(ImageView)mFloatLayout.findViewById(R.id.animation_iv);
        /*调用measure方法，手动测量浮窗布局的大小*/
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //将小悬浮窗的View添加到窗口
        if (mWindowManager!=null&&mFloatLayout!=null&&wmParams!=null&&mFloatLayout.getParent()==null){

            // addView runs only in the granted callback. If permission is denied, a toast asks the
            // user to enable it and the layout is never attached, so show() then changes
            // visibility on a detached view.
            AndPermission.with(mContext)
                    .overlay()
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {

                            mWindowManager.addView(mFloatLayout, wmParams);

                        }
                    })
                    .onDenied(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {

                            ToastUtils.showText("悬浮窗权限被拒绝，请进入权限管理打开悬浮窗权限");
                        }
                    })
                    .start();
        }

    }


    /**
     * xInView and yInView are the finger's offset inside the image at ACTION_DOWN; the screen
     * values are raw coordinates with the status bar height subtracted.
     */
    private float xInView;
    private float yInView;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    /**
     * Zero means not yet resolved; see getStatusBarHeight.
     */
    private int statusBarHeight;


    private void initListener() {

        // Example: a down at raw (300, 600) with a 60px status bar and local (20, 30) records the
        // offset (20, 30). A move to raw (350, 700) then puts the window at x = 350 - 20 = 330 and
        // y = 640 - 30 = 610.
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xInView = event.getX();
                        yInView = event.getY();
                        xDownInScreen = event.getRawX();
                        yDownInScreen = event.getRawY() - getStatusBarHeight();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        float xUpInScreen = event.getRawX();
                        float yUpInScreen = event.getRawY() - getStatusBarHeight();
                        // A release within touch slop of the down point on both axes counts as a
                        // tap; larger moves were drags and fire no click.
                        if (Math.abs(xUpInScreen - xDownInScreen) < ViewConfiguration.get(mContext).getScaledTouchSlop()
                                && Math.abs(yUpInScreen - yDownInScreen) < ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                             mFloatView.performClick();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the view's own click detection from seeing the
                // gesture, so the click listener runs only through the performClick call above.
                return true;
            }
        });

    }

    /**
     * The listener CSWidgetService sets here fires through the performClick call in the touch
     * handler.
     */
    protected void setOnClickListener(View.OnClickListener listener){
        if(mFloatView!=null){
            mFloatView.setOnClickListener(listener);
        }
    }

    /**
     * Does nothing until the layout is attached. With true, it loads the animation drawable and
     * starts it unless one is already running, so repeated calls do not restart it. With false, it
     * stops any running animation and shows the static image.
     */
    public void changeWidgetStatus(boolean animationFlag){
        if (mFloatLayout.getParent()==null){
            Log.e(TAG,"changeWidgetStatus()...float view not showed");
            return;
        }else{
            if(mFloatView!=null){
                if(animationFlag){
                    if(mAnimationDrawable==null||!mAnimationDrawable.isRunning()){
                        mFloatView.setImageResource(R.drawable.cs_widget_animation);
                        mAnimationDrawable=(AnimationDrawable)mFloatView.getDrawable();
                        mAnimationDrawable.start();
                    }
                }else{
                    if(mAnimationDrawable!=null&&mAnimationDrawable.isRunning()){
                        mAnimationDrawable.stop();
                    }
                    mFloatView.setImageResource(R.drawable.cs_widget_0);
                }
            }

        }
    }

    /**
     * Only changes visibility; returns false just when the root view was not found, and
     * CSWidgetService stores the result in isShow.
     */
    protected boolean show(){
         boolean show=false;
         if(mRootFloatView!=null){
            mRootFloatView.setVisibility(View.VISIBLE);
            show=true;
        }
        return show;
    }

    /**
     * Resets the image to the static icon before hiding, so the next show starts without animation
     * unless asked; returns true whenever the root view exists.
     */
    protected boolean dismiss(){
        boolean dismiss=false;
        if(mRootFloatView!=null){
            changeWidgetStatus(false);//关闭的时候停止动画
            mRootFloatView.setVisibility(View.GONE);
            dismiss=true;
        }
        return dismiss;
    }

    /**
     * Unlike dismiss, hides without resetting the image or stopping the animation, so a later show
     * brings the bubble back in the same state.
     */
    protected boolean onAppBackgound(){
        boolean close=false;
        if(mRootFloatView!=null){
            mRootFloatView.setVisibility(View.GONE);
            close=true;
        }
        return close;
    }

    /*** 手指移动的时候，更新小悬浮窗的位置*/
    private void updateViewPosition() {
        // Window top-left equals the finger position minus the offset inside the image, so the
        // bubble stays under the same point of the finger.
        wmParams.x = (int) (xInScreen - xInView);
        wmParams.y = (int) (yInScreen - yInView);
        // updateViewLayout is skipped before attach; wmParams still keeps the new position for a
        // later addView.
        if(mFloatLayout.getContext()!=null&&mFloatLayout.getParent()!=null){
            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
        }
    }

    /*** 将小悬浮窗移动到离得较近的屏幕左右边缘*/
    void moveToConner() {
        // Compares the last finger x with its distance to the right edge. On a 1080px screen, x
        // 300 gives 300 < 780 and wmParams.x 10, while x 900 gives 900 vs 180 and wmParams.x 1070.
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int minWidth=((int) xInScreen);
        int maxWidth=((int) (screenWidth - xInScreen));
        wmParams.x =(minWidth < maxWidth ? 10 : screenWidth - 10);
        wmParams.y = (int) (yInScreen - yInView);
        if(mFloatLayout.getContext()!=null&&mFloatLayout.getParent()!=null){
            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
        }
    }


    /**
     * Reads the status bar dimension id from the platform's internal R class by reflection and
     * converts it to pixels through this context's resources. The result is cached. If the lookup
     * throws, the value stays 0, so no offset is subtracted and the lookup is tried again on the
     * next call.
     */
    int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight =mContext.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}
