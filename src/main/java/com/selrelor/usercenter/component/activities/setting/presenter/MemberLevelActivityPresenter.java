/*
 * Loads the member level data, builds one tappable column per level tab inside the view's level
 * row, and fills the privilege list below for whichever tab is selected. getInitPage stores the
 * context and the requested group, then on success calls createView, which rebuilds the tab views
 * and picks the initial tab. setBig is reached from createView and from every tab click, and it
 * ends in createOneLevelView. The four arr* lists are parallel, so index i in each refers to the
 * views of tab i in data.tabs, and setBig relies on that.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.view.MemberLevelView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.MemberLevelResp;
import com.selrelor.usercenter.component.tool.MemberUtils;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MemberLevelActivityPresenter extends UserCenterBasePresenter<MemberLevelView> {
    private Context context;
    private List<LinearLayout> arrLayoutLevel = new ArrayList<>();
    private List<ImageView> arrImgLevel = new ArrayList<>();
    private List<TextView> arrTvLevel = new ArrayList<>();
    private List<TextView> arrTvStatusLevel = new ArrayList<>();
    private LinearLayout.LayoutParams layoutParamsSmallImg;
    private LinearLayout.LayoutParams layoutParamsBigImg;
    private MemberLevelResp.TabsBean nowSelected;
    /**
     * -1 means "select the tab whose privilege_group equals the one in the response"; any other
     * value is a privilege group to select directly.
     */
    private int pos = -1;
    /**
     * Records the privilege group of the tab chosen in createView.
     */
    private int privilegeGroup = 0;
    /**
     * A single instance is shared by every divider, so each divider is one pixel tall and full
     * width.
     */
    private LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    /**
     * Width 0 combined with the weight set in createLevelViewItem gives every tab an equal share
     * of the row; this one instance is shared by all tabs.
     */
    private LinearLayout.LayoutParams layoutParamsItem =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams layoutParamsTextView =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public void getInitPage(final int position) {
        // Captured before the request because createView and the item builders use this field
        // after the response arrives.
        context = getView().getContext();
        pos = position;
        getView().showProgressDialog();
        UCApis.getMemberLevel(context, new CommonRspHandler<MemberLevelResp>() {
            @Override
            public void onResponse(MemberLevelResp data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Builds the tabs before the view receives the data, so the tab row already
                    // exists when updateView runs.
                    createView(data);
                    getView().updateView(data);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        });
    }

    private void createView(MemberLevelResp data) {
        // The size dimensions are read here rather than at construction, because context is only
        // known after getInitPage.
        layoutParamsSmallImg = new LinearLayout.LayoutParams((int) context.getResources()
                .getDimension(R.dimen.uc_member_level_img_small),
                (int) context.getResources().getDimension(R.dimen.uc_member_level_img_small));
        layoutParamsBigImg = new LinearLayout.LayoutParams((int) context.getResources()
                .getDimension(R.dimen.uc_member_level_img_big),
                (int) context.getResources().getDimension(R.dimen.uc_member_level_img_big));

        LinearLayout llLevel = getView().getLevelAllLayout();
        // Clearing the old views and all four lists together keeps their indices aligned with the
        // new data.tabs. Without this, a second load would leave stale entries that setBig would
        // still walk over.
        llLevel.removeAllViews();
        arrLayoutLevel.clear();
        arrImgLevel.clear();
        arrTvLevel.clear();
        arrTvStatusLevel.clear();
        for (int i = 0; i < data.tabs.size(); i++) {
            MemberLevelResp.TabsBean tb = data.tabs.get(i);
            llLevel.addView(createLevelViewItem(i, tb));

            // Example: with pos -1 and a response privilege_group of 3, the tab whose group is 3
            // is selected. With pos 2, the tab with group 2 is selected whatever the response
            // says. If several tabs match, the last one wins. If none match, nowSelected keeps its
            // earlier value.
            if (pos == -1) {
                if (data.privilege_group == tb.privilege_group) {//设置选中
                    nowSelected = tb;
                    privilegeGroup = data.privilege_group;
                }
            } else {
                if (pos == tb.privilege_group) {//直接跳转下的选中
                    nowSelected = tb;
                    privilegeGroup = pos;
                }
            }
        }

        // When no tab was chosen, nothing is highlighted and the privilege area is left untouched.
        if (nowSelected != null) {
            setBig(data.tabs.indexOf(nowSelected), nowSelected);
        }
    }

    /**
     * Each call appends exactly one entry to each of the four lists, in the same order as
     * data.tabs, so position is also this tab's index in those lists.
     */
    private LinearLayout createLevelViewItem(final int position, final MemberLevelResp.TabsBean tb) {
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParamsItem.weight = 1.0f;
        itemLayout.setLayoutParams(layoutParamsItem);
        itemLayout.setGravity(Gravity.CENTER);
        arrLayoutLevel.add(itemLayout);
        //------------------------------------------------------------------------ImageView
        ImageView itemImg = new ImageView(context);
        itemImg.setLayoutParams(layoutParamsSmallImg);
        // The level icon is a local drawable looked up from the tab's privilege group, not a
        // remote image.
        itemImg.setImageResource(MemberUtils.getResourceId(tb.privilege_group));
        itemImg.setPadding(ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f),
                ScreenUtils.dpToPx(5.0f));
        itemLayout.addView(itemImg);
        arrImgLevel.add(itemImg);
        //--------------------------------------TextView等级
        layoutParamsTextView.gravity = Gravity.CENTER_HORIZONTAL;
        TextView itemTvLevel = new TextView(context);
        itemTvLevel.setLayoutParams(layoutParamsTextView);
        itemLayout.addView(itemTvLevel);
        itemTvLevel.setText(tb.name);
        itemTvLevel.setTextSize(10);
        itemTvLevel.setTextColor(Color.WHITE);
        arrTvLevel.add(itemTvLevel);
        //--------------------------------------TextView状态
        TextView itemTvLevelStatus = new TextView(context);
        itemTvLevelStatus.setLayoutParams(layoutParamsTextView);
        itemLayout.addView(itemTvLevelStatus);
        itemTvLevelStatus.setText(tb.earn_status_txt);
        itemTvLevel.setTextSize(10);
        itemTvLevelStatus.setTextColor(Color.WHITE);
        arrTvStatusLevel.add(itemTvLevelStatus);
        // The click captures this tab's index and bean, so tapping a column re-runs the highlight
        // and rebuilds the privilege list for it.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setBig(position, tb);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return itemLayout;
    }

    /**
     * 大变小,小变大
     * 让被选中的等级变大
     *
     * @param position 被选之级别
     */
    private void setBig(int position, MemberLevelResp.TabsBean tb) {
        // Walks every tab so that exactly one index gets the selected styling and all the others
        // are reset. Whatever was highlighted before is undone in the same pass.
        for (int i = 0; i < arrImgLevel.size(); i++) {
            if (position == i) {
                nowSelected = tb;
                arrImgLevel.get(i).setBackgroundResource(R.drawable.uc_member_level_icon_shape);
                // The bold style is applied as a span over the trimmed text, covering its whole
                // length.
                SpannableString spanTextLevel = new SpannableString(arrTvLevel.get(i).getText().toString().trim());
                spanTextLevel.setSpan(new StyleSpan(Typeface.BOLD), 0, spanTextLevel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrTvLevel.get(i).setText(spanTextLevel);
                arrTvLevel.get(i).setTextSize(11);
                SpannableString spanTextStatusLevel = new SpannableString(arrTvStatusLevel.get(i).getText().toString().trim());
                spanTextStatusLevel.setSpan(new StyleSpan(Typeface.BOLD), 0, spanTextStatusLevel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrTvStatusLevel.get(i).setText(spanTextStatusLevel);
                arrTvStatusLevel.get(i).setTextSize(11);

            } else {
                arrImgLevel.get(i).setBackgroundResource(R.drawable.uc_member_level_icon_tran_shape);

                // Setting a plain String replaces the earlier SpannableString, which is how a
                // previously bold tab loses its bold style.
                arrTvLevel.get(i).setText(arrTvLevel.get(i).getText().toString().trim());
                arrTvLevel.get(i).setTextSize(10);
                arrTvStatusLevel.get(i).setText(arrTvStatusLevel.get(i).getText().toString().trim());
                arrTvStatusLevel.get(i).setTextSize(10);
            }
        }
        // Called even when position matches no index, so the content area still shows tb.
        createOneLevelView(tb);
    }

    /**
     * 单个级别布局的创建
     */
    private void createOneLevelView(MemberLevelResp.TabsBean tb) {
        getView().getLevelTextViewTitle().setText(tb.name + "特权");
        // Cleared first so that switching tabs replaces the privilege rows instead of stacking
        // them.
        getView().getLevelContentLayout().removeAllViews();

        // A null or empty privilege list hides the title, its line and the content, and shows the
        // empty-state view instead.
        if (tb.privileges == null || tb.privileges.size() == 0) {
            getView().getLevelContentLayout().setVisibility(View.GONE);
            getView().getLevelTextViewTitle().setVisibility(View.GONE);
            getView().getViewTitleLine().setVisibility(View.GONE);
            getView().getLevelViewEmpty().setVisibility(View.VISIBLE);
        } else {
            getView().getLevelContentLayout().setVisibility(View.VISIBLE);
            getView().getLevelTextViewTitle().setVisibility(View.VISIBLE);
            getView().getViewTitleLine().setVisibility(View.VISIBLE);
            getView().getLevelViewEmpty().setVisibility(View.GONE);

            for (int x = 0; x < tb.privileges.size(); x++) {
                // Inflating with a null parent means the root element's own layout_ attributes
                // from the XML are not applied.
                View view = LayoutInflater.from(context).inflate(com.selrelor.usercenter.component.R.layout.uc_layout_member_level, null);
                CompactImageView img = (CompactImageView) view.findViewById(R.id.iv);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView content = (TextView) view.findViewById(R.id.tv_content);
                ImageLoader2.getInstance().load(tb.privileges.get(x).icon, img);
                name.setText(tb.privileges.get(x).title);
                content.setText(tb.privileges.get(x).text);

                getView().getLevelContentLayout().addView(view);

                // Dividers go only between rows. For example, three privileges give three rows and
                // two dividers.
                if (x != tb.privileges.size() - 1) {
                    View vLine = new View(context);
                    vLine.setBackgroundColor(Color.parseColor("#c8c8c8"));
                    vLine.setLayoutParams(layoutParamsLine);
                    layoutParamsLine.setMargins(ScreenUtils.dpToPx(10.0f), 0, 0, 0);
                    getView().getLevelContentLayout().addView(vLine);
                }
            }
        }
    }
}
