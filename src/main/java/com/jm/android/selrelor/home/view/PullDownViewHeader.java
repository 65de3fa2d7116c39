/*
 * Pull-to-refresh header that turns the refresh library's state callbacks into arrow, progress and
 * hint changes, and sizes itself to a downloaded background picture. On the home page a
 * second-floor mode can take over. When it is enabled and secondFloorInfo is set, the hint text,
 * hint color, an animated arrow and the background URL come from that info. loadBackground picks a
 * URL and the image loader fetches it. onFetchBitmapSuccess writes the scaled size into the
 * background's layout params, which onMeasure then imposes on the whole header. The constructors
 * register with the preference manager, and unregisterPreferenceListener removes this header from
 * it.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.jumeisdk.SelreLorPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Refresh header for home page.
 */
public class PullDownViewHeader extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener,
        BitmapFetchListener, com.andview.refreshview.a.b {

    private TextView hintView;
    private TextView timeView;
    private ProgressBar progressBar;
    private ImageView arrowView;
    private CompactImageView bgImage;
    private Animation rotateUp;
    private Animation rotateDown;
    /**
     * Milliseconds for each half-turn of the arrow.
     */
    private final int rotateDuration = 180;
    private HomePreferenceManager manager;

    /**
     * Chosen once in the constructor; the attribute-set constructor always leaves it false.
     */
    private boolean isHome = false;//in home page or not
    private boolean secondFloorEnabled = false;
    /**
     * Null until setSecondFloorInfo; second-floor mode needs both this and secondFloorEnabled.
     */
    private com.andview.refreshview.a_2 secondFloorInfo = null;

    public PullDownViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPreferenceListener();
        initViews(context, false);
    }

    public PullDownViewHeader(Context context, CardBaseActivity.ActivityType activityType) {
        super(context);
        registerPreferenceListener();
        initViews(context, (CardBaseActivity.ActivityType.HOME_FRAGMENT == activityType));
    }

    private void initViews(Context context, boolean isHome) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View refreshHeader = layoutInflater.inflate(R.layout.pull_down_refresh_header_for_home, this);
        bgImage = (CompactImageView) refreshHeader.findViewById(R.id.pulldown_bg);
        arrowView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        hintView = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
        timeView = (TextView) findViewById(R.id.xrefreshview_header_time);
        progressBar = (ProgressBar) findViewById(R.id.xrefreshview_header_progressbar);
        // Both rotations pivot on the arrow's centre and fill after, so the arrow stays turned
        // between states. rotateDown starts at -180, where rotateUp ends.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(rotateDuration);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);
        this.isHome = isHome;
        // White arrow and spinner on the home page, the default ones elsewhere; applyHintState
        // reloads the same icons.
        if (isHome) {
            arrowView.setImageResource(R.drawable.goicon_white);
            progressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress_rot_white_style));

        } else {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress_rot_style));
            arrowView.setImageResource(R.drawable.goicon);
        }
        loadBackground(isHome);
    }

    private void registerPreferenceListener() {
        manager = HomePreferenceManager.getInstance(getContext());
        manager.addChangeListener(this);
    }

    public void unregisterPreferenceListener() {
        if (manager != null) {
            manager.removeChangeListener(this);
        }
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        String refreshTimeText;
        Calendar mCalendar = Calendar.getInstance();
        long refreshTime = mCalendar.getTimeInMillis();
        int minutes = (int) ((refreshTime - lastRefreshTime) / 1000 / 60);
        Resources resources = getContext().getResources();
        if (minutes < 1) {
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_justnow);
        } else if (minutes < 60) {
            refreshTimeText = com.andview.refreshview.c.a_2.a(resources.getString(R.string.xrefreshview_refresh_minutes_ago), minutes);
        } else if (minutes < 60 * 24) {
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_hours_ago);
            refreshTimeText = com.andview.refreshview.c.a_2.a(refreshTimeText, minutes / 60);
        } else {
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_days_ago);
            refreshTimeText = com.andview.refreshview.c.a_2.a(refreshTimeText, minutes / 60 / 24);
        }
        timeView.setText(refreshTimeText);
    }


    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }


    @Override
    public void onStateNormal() {
        progressBar.setVisibility(View.GONE);
        boolean isSecondFloor = (secondFloorEnabled && secondFloorInfo != null);
        String text = "下拉刷新...";
        // The rotation is dropped only when second-floor mode is on and this is the home page;
        // applyHintState ignores it in that case anyway.
        Animation animation = !isSecondFloor || !isHome ? rotateDown : null;
        applyHintState(isSecondFloor, text, animation);
    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(View.GONE);
        arrowView.clearAnimation();
        timeView.setVisibility(View.GONE);
        boolean isSecondFloor = (secondFloorEnabled && secondFloorInfo != null);
        // The second-floor ready text is used only on the home page; elsewhere the usual release
        // text shows, even with second-floor mode on.
        final String text = isSecondFloor && isHome ? secondFloorInfo.a : "松开刷新...";
        Animation animation = !isSecondFloor || !isHome ? rotateUp : null;
        applyHintState(isSecondFloor, text, animation);
    }

    @Override
    public void onSecondFloor() {
        progressBar.setVisibility(GONE);
        arrowView.clearAnimation();
        timeView.setVisibility(View.GONE);

        final boolean isSecondFloor = secondFloorEnabled && secondFloorInfo != null;
        // The text comes from secondFloorInfo whenever it is set, even if second-floor mode is
        // disabled; the fallback text is used only when it is null.
        final String hintText = secondFloorInfo != null ? secondFloorInfo.b : "松开进入二楼...";
        final Animation animation = isSecondFloor ? null : rotateUp;
        applyHintState(isSecondFloor, hintText, animation);
    }

    /**
     * Sets the hint, then either applies the second-floor color and animated arrow or restores the
     * static icon and the page's text color. The icon is reloaded through Glide each time, so an
     * animated arrow from an earlier second-floor state is replaced.
     */
    private void applyHintState(boolean isOpenSecondFloor, String hintContentText, Animation animation) {
        arrowView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(hintContentText);
        try {
            if (isHome && isOpenSecondFloor) {
                String color = secondFloorInfo.c;
                // A color stored without its leading sign gets one, so "ff3366" becomes "#ff3366"
                // before parsing.
                if (!color.startsWith("#")) {
                    color = "#".concat(color);
                }
                hintView.setTextColor(Color.parseColor(color));
                Glide.with(getContext()).asGif().load(secondFloorInfo.d).into(arrowView);
            } else {
                if (isHome) {
                    Glide.with(getContext()).load(R.drawable.goicon_white).into(arrowView);
                    hintView.setTextColor(Color.WHITE);
                } else {
                    Glide.with(getContext()).load(R.drawable.goicon).into(arrowView);
                    hintView.setTextColor(getContext().getResources().getColor(R.color.selrelor_gray_6));
                }
                if (animation != null) arrowView.startAnimation(animation);
            }
        } catch (Exception e) {
            // A color that Color.parseColor cannot read, or a null color field, lands here. The
            // hint text set above stays, with its previous color.
            e.printStackTrace();
        }
    }

    @Override
    public void onStateRefreshing() {
        arrowView.clearAnimation();
        // Only the spinner stays visible; the hint text is updated but hidden.
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText("正在加载...");
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void onStateFinish() {
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        hintView.setText("加载完成");
        hintView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderMove(double offset, int offsetY, int deltaY) {
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void setSecondFloorEnable(boolean enable) {
        secondFloorEnabled = enable;
        loadBackground(isHome);
    }

    @Override
    public void setSecondFloorInfo(com.andview.refreshview.a_2 refreshInfo) {
        secondFloorInfo = refreshInfo;
        loadBackground(isHome);
    }

    @Override
    public boolean isHome() {
        return isHome;
    }

    /**
     * On the home page the URL is the second-floor one when that mode is on, else the stored
     * header URL. If the result is empty, a random one from the preference list is used; other
     * pages always pick at random. When no URL is found, nothing is fetched and the current
     * background stays.
     */
    public void loadBackground(boolean isHome) {
        try {
            Context ctx = getContext();
            if (ctx != null) {
                String url = null;
                if (isHome) {
                    if (secondFloorEnabled && secondFloorInfo != null) {
                        url = secondFloorInfo.e;
                    } else {
                        url = manager.getPullDownHeadBgUrl();
                    }
                    //download default picture
                    if (TextUtils.isEmpty(url)) {
                        url = pickBackgroundUrl();
                    }
                } else {
                    url = pickBackgroundUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    // The result comes back through onFetchBitmapSuccess or onFetchBitmapFailure
                    // on this header.
                    ImageLoader2.getInstance().loadBitmap(url, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFetchBitmapSuccess(String imageUrl, Bitmap resourceFile) {
        int screenWidth = CommonUtils2.getScreenWidth(getContext());
        if (screenWidth > 0 && !isBitmapInvalid(resourceFile)) {
            Bitmap zoomedBitmap = BitmapUtils.scaleToWidth(resourceFile, screenWidth);
            if (!isBitmapInvalid(zoomedBitmap)) {
                ViewGroup.LayoutParams params = bgImage.getLayoutParams();
                params.height = zoomedBitmap.getHeight();
                params.width = zoomedBitmap.getWidth();
                bgImage.setLayoutParams(params);
                ImageLoader2.getInstance().displayImage(imageUrl, bgImage);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
        setMeasuredDimension(layoutParams.width, layoutParams.height);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Resets only the background width to the screen width; the height from the last fetched
     * picture stays.
     */
    public void resizeBackground() {
        int width = CommonUtils2.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = bgImage.getLayoutParams();
        params.width = width;
        bgImage.setLayoutParams(params);
    }


    @Override
    public void onFetchBitmapFailure(String s) {
    }

    private boolean isBitmapInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Returns a uniformly random entry of the stored list, or null when the list is missing or
     * empty.
     */
    private String pickBackgroundUrl() {
        String backgroundUrl = null;
        ArrayList<String> list = SelreLorPreference.getInstance(getContext()).getPullDownBackgrounds();
        if (list != null && list.size() > 0) {
            int num = list.size();
            int ran = new Random().nextInt(num);
            backgroundUrl = list.get(ran);
        }
        return backgroundUrl;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the stored header background URL triggers a reload; other keys are
        // ignored.
        if ("pull_down_head_bg_url".equals(key)) {
            loadBackground(isHome);
        }
    }


}
