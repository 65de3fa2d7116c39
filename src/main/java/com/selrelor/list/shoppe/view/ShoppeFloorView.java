/*
 * Builds a collapsible floor picker: a toggle icon opens or closes a scrollable list of floor
 * entries over a dimmed backdrop, and tapping an entry routes to that floor's URL and marks it
 * selected. setData must run before any highlighting, because it stores the style the items read
 * and fills the pageLabel-to-view map that updateFloor searches. onClick passes icon, backdrop and
 * entry taps either to switchExpandStatus or to the routing branch. Both paths write analytics
 * events from one shared params map, so a key set for one event stays in the map for the next
 * unless it is removed.
 */
package com.selrelor.list.shoppe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ShoppeFloorView extends RelativeLayout implements View.OnClickListener {

    /**
     * Maps each floor's pageLabel to its item view; when two floors share a label the later view
     * wins, so updateFloor can never highlight the earlier one.
     */
    private Map<String, View> mFloorViewMap = new HashMap<>();
    private Context mContext;
    private View scrollView;
    private LinearLayout lLayoutFloor;
    private ImageView ivFloor;
    private boolean isExpand = false;//默认关闭状态

    private CountersCommon.FloorSelectStyle mFloorSelectStyle;
    private String currentFloorLabel;//当前楼层的pageLabel
    private boolean isLoadingAnim;//是否在过程动画中
    /**
     * Shared analytics payload: the fixed material keys are set once in initView, and each event
     * then overwrites or removes only the keys it changes.
     */
    private Map<String, String> params = new HashMap<>();

    public ShoppeFloorView(Context context) {
        this(context, null);
    }

    public ShoppeFloorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppeFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.ls_shoppe_floor, this);

        ivFloor = (ImageView) findViewById(R.id.iv_floor);
        ivFloor.setOnClickListener(this);
        lLayoutFloor = (LinearLayout) findViewById(R.id.llayout_floor);
        scrollView = findViewById(R.id.scrollView);
        params.put("material_id", "8678");
        params.put("card_type", "floor");
        params.put("material_name", "专柜购楼层");
        params.put("material_position", "8678");
        // setOnClickListener makes the view clickable, so setClickable(false) has to follow it;
        // the backdrop then takes no taps until switchExpandStatus opens the list.
        setOnClickListener(this);
        setClickable(false);
    }

    public void setData(CountersCommon item) {
        // Incomplete data returns early and keeps the previous items and style rather than
        // clearing them.
        if (item == null || item.floorInfos == null || item.floorInfos.size() == 0 || item.floorSelectStyle == null) {
            return;
        }
        mFloorSelectStyle = item.floorSelectStyle;
        mFloorViewMap.clear();
        lLayoutFloor.removeAllViews();
        int count = item.floorInfos.size();
        for (int i = 0; i < count; i++) {
            CountersCommon.FloorInfo floorInfo = item.floorInfos.get(i);
            View floorView = addFloorView(floorInfo, i == 0);
            mFloorViewMap.put(floorInfo.pageLabel, floorView);
        }

        GradientDrawable owGradientDrawable2 = new GradientDrawable();
        owGradientDrawable2.setColor(Color.parseColor("#FAFFFFFF"));
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so every
        // corner is rounded by 5dp except bottom-right, which stays square.
        owGradientDrawable2.setCornerRadii(new float[]{UIUtils.dip2px(5), UIUtils.dip2px(5), UIUtils.dip2px(5), UIUtils.dip2px(5), 0, 0, UIUtils.dip2px(5), UIUtils.dip2px(5)});
        scrollView.setBackground(owGradientDrawable2);//悬浮窗口背景
    }

    private View addFloorView(CountersCommon.FloorInfo floorInfo, boolean isFirst) {
        View floorView = LayoutInflater.from(mContext).inflate(R.layout.ls_shoppe_floor_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the first item has no top gap; every later item sits 12dp below the one above it.
        layoutParams.topMargin = UIUtils.dip2px(isFirst ? 0 : 12);
        lLayoutFloor.addView(floorView, layoutParams);
        //图标
        CompactImageView img = (CompactImageView) floorView.findViewById(R.id.img);
        ImageLoader2.getInstance().displayImage(floorInfo.img, img);

        GradientDrawable owGradientDrawable = new GradientDrawable();
        owGradientDrawable.setColor(Color.TRANSPARENT);
        owGradientDrawable.setCornerRadius(UIUtils.dip2px(4));
        owGradientDrawable.setStroke(UIUtils.dip2px(0.5f), Color.parseColor("#f5f5f5"));//默认边框线颜色 #f5f5f5 4周圆角
        img.setBackground(owGradientDrawable);//图片有额外圆角背景
        //文案
        TextView txt = (TextView) floorView.findViewById(R.id.txt);
        txt.setText(mFloorSelectStyle.fontDesc);//楼层文字
        txt.setTextColor(getColor(mFloorSelectStyle.fontColor));//楼层字体颜色
        // The style's fontSize is divided by 3 and applied as dp, so a fontSize of 36 gives 12dp
        // text.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFloorSelectStyle.fontSize / 3.0F);//楼层字体大小
        // The label stays hidden until updateFloorView shows it for the selected floor.
        txt.setVisibility(View.GONE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getColor(mFloorSelectStyle.bgColor));//楼层颜色
        //注意图片自身也有额外圆角背景，故文字背景框的圆角需要手动处理，仅处理右侧圆角，隐藏左侧圆角
        gradientDrawable.setCornerRadii(new float[]{0, 0, UIUtils.dip2px(4), UIUtils.dip2px(4), UIUtils.dip2px(4), UIUtils.dip2px(4), 0, 0});
        txt.setBackground(gradientDrawable);//文字有额外圆角背景
        //点击事件跳转的URL
        floorView.setTag(floorInfo);//跳转URL
        // onClick recognises an item by this FloorInfo tag and reads urlContent and pageLabel from
        // it.
        floorView.setOnClickListener(this);
        return floorView;
    }

    /**
     * 更新楼层状态，默认显示
     *
     * @param pageLabel
     */
    public void updateFloor(String pageLabel) {
        //恢复上一选中状态
        updateFloorView(mFloorViewMap.get(currentFloorLabel), false);
        //更新当前选中的楼层状态
        updateFloorView(mFloorViewMap.get(pageLabel), true);
        // The label is recorded even when no view matches it, so the next call still tries to
        // clear it; updateFloorView skips labels missing from the map, including the null label
        // before any selection.
        currentFloorLabel = pageLabel;
    }

    /**
     * Builds a new border drawable on every call: a selected floor gets a 0.5dp border in the
     * style's bgColor and a visible label, while others get a #f5f5f5 border and a hidden label.
     */
    private void updateFloorView(View view, boolean isSelected) {
        if (view != null) {
            View img = view.findViewById(R.id.img);
            //更新边框颜色
            GradientDrawable owGradientDrawable = new GradientDrawable();
            owGradientDrawable.setColor(Color.TRANSPARENT);
            owGradientDrawable.setCornerRadius(UIUtils.dip2px(4));
            //边框线颜色 未选中 #f5f5f5 选中为主题色 4周圆角
            owGradientDrawable.setStroke(UIUtils.dip2px(0.5f), isSelected ? getColor(mFloorSelectStyle.bgColor) : Color.parseColor("#f5f5f5"));
            img.setBackground(owGradientDrawable);
            //更新文字显示
            View txt = view.findViewById(R.id.txt);
            txt.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps are told apart by their source: the view itself is the dimmed backdrop, the icon
        // toggles the list, and any view tagged with a FloorInfo is a floor entry.
        if (v == this) {
            //点击空白处，关闭楼层
            if (isExpand) {
                switchExpandStatus();
            }
        } else if (v.getId() == R.id.iv_floor) {//切换楼层收折状态
            switchExpandStatus();
        } else if (v.getTag() != null && v.getTag() instanceof CountersCommon.FloorInfo) {//点击具体楼层，进行跳转
            CountersCommon.FloorInfo info = (CountersCommon.FloorInfo) v.getTag();
            // A floor with no URL does nothing, but the instrumentation exit hooks still run
            // before returning, so every enter call is matched.
            if (TextUtils.isEmpty(info.urlContent)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!TextUtils.equals(currentFloorLabel, info.pageLabel)) {//当前已经选中则不处理
                if (isExpand) {
                    switchExpandStatus();//进行跳转前关闭楼层展示
                }

                Router.create(info.urlContent).start(getContext());//跳转对应楼层
                updateFloor(info.pageLabel);//更新当前楼层
                // Removes the open/close action that switchExpandStatus may have just added, so
                // the click event carries only the link and the floor's pageLabel, which replaces
                // the shoppe page value.
                params.remove("params");
                params.put("material_link", info.urlContent);
                params.put("material_page", info.pageLabel);
                AnalyticsTracker.trackSensorsEvent("click_material", params, mContext);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void switchExpandStatus() {
        if (isLoadingAnim) {//在动画过程中，无效
            return;
        }
        isExpand = !isExpand;//展开状态切换
        // isLoadingAnim blocks toggles until the current animation ends, so rapid taps cannot
        // start a second animation or flip isExpand part-way through one.
        isLoadingAnim = true;
        setClickable(isExpand);//背景区域点击有效与否状态切换

        // The toggle event reports page shoppe with an open or close action, and drops any floor
        // link left by an earlier click.
        params.remove("material_link");
        params.put("material_page", "shoppe");
        params.put("params", "action:" + (isExpand ? "open" : "close"));
        AnalyticsTracker.trackSensorsEvent("click_material", params, mContext);
        // Opening shows the list and the semi-transparent black backdrop before the animation
        // starts, then logs a view event without the action key; closing hides them only in
        // onAnimationEnd, so the close animation stays visible.
        if (isExpand) {
            scrollView.setVisibility(View.VISIBLE);
            lLayoutFloor.setVisibility(View.VISIBLE);
            setBackgroundColor(Color.parseColor("#99000000"));
            ivFloor.setSelected(true);
            params.remove("params");
            AnalyticsTracker.trackSensorsEvent("view_material", params, mContext);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), isExpand ? R.anim.anim_shoppe_floor_open : R.anim.anim_shoppe_floor_close);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the only place the flag is cleared, so no further toggle is accepted
                // until an animation finishes.
                isLoadingAnim = false;
                if (!isExpand) {
                    scrollView.setVisibility(View.GONE);
                    lLayoutFloor.setVisibility(View.GONE);
                    setBackgroundColor(Color.TRANSPARENT);
                    ivFloor.setSelected(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scrollView.startAnimation(animation);
    }

    /**
     * Turns a style color string into a color int: null gives transparent, and a missing # is
     * added, so FF0000 becomes #FF0000. A string Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    private int getColor(String cardBgColor) {
        if (cardBgColor == null) {
            return Color.TRANSPARENT;
        }
        if (!cardBgColor.startsWith("#")) {
            cardBgColor = "#" + cardBgColor;
        }
        return Color.parseColor(cardBgColor);
    }
}
