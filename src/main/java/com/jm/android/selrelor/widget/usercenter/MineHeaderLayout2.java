/*
 * A FrameLayout header that inflates R.layout.mine_top_layout_2 as its only child and binds that
 * layout's views into its fields with ButterKnife. Callers then push data into it. setHeaderData
 * switches between the logged-in and logged-out sections and records the text that getTitleText
 * later returns. updateData keeps the latest per-key values and writes them into the item row's
 * count cells, but only once mIndexItems is non-null, because the cell order comes from that map.
 * Construction fails unless the context is a MineActivity.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.HomeGetDataResp;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

public class MineHeaderLayout2 extends FrameLayout {

    /**
     * Has no fields, so one shared instance serves every header.
     */
    private static final ClickListener CLICK_LISTENER = new ClickListener();
    private LayoutInflater mInflater;
    private LinkedHashMap<String, HomeIndexResp.HomeIndexItem> mIndexItems = null;
    private LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> mDataItems = null;
    /**
     * The text a count cell shows when updateData has no usable value for its key.
     */
    private String mCount = "0";
    /**
     * Starts as the logged-out label; setHeaderData replaces it with the nickname when there is
     * one.
     */
    private String mFallbackText = "未登录";

    /**
     * Bound fields stay package-private because MineHeaderLayout2_ViewBinding assigns them
     * directly; making them private would break that assignment.
     */
    @BindView(R.id.title_index)
    View mTitleIndex;
    @BindView(R.id.mine_top_outer_rl)
    ViewGroup mOuterLayout;
    @BindView(R.id.mine_top_arrow_iv)
    CompactImageView mArrowImageView;
    @BindView(R.id.mine_top_portrait_rl)
    ViewGroup mTopPortraitLayout;
    @BindView(R.id.mine_top_portrait_civ)
    CompactImageView mTopPortraitImageView;
    @BindView(R.id.mine_top_svip_uiv)
    CompactImageView mTopVipImageView;

    @BindView(R.id.mine_top_unLogined_ll)
    ViewGroup mTopUnLoginedLayout;
    @BindView(R.id.mine_top_register_tv)
    TextView mRegisterTextView;
    @BindView(R.id.mine_top_login_tv)
    TextView mLoginTextView;

    @BindView(R.id.mine_top_logined_ll)
    ViewGroup mTopLoginedLayout;
    @BindView(R.id.more_top_nick_name_tv)
    AdaptionSizeTextView mNickNameTextView;
    @BindView(R.id.more_top_label_grade_ll)
    LinearLayout mLabelGradeLayout;
    @BindView(R.id.more_top_label_grade_iv)
    CompactImageView mLabelGradeImageView;
    @BindView(R.id.more_top_label_grade_tv)
    TextView mLabelGradeTextView;
    @BindView(R.id.more_top_vip_uiv)
    CompactImageView mVipImageView;
    @BindView(R.id.more_top_tag_tv)
    TextView mTagTextView;
    @BindView(R.id.more_top_content_tv)
    TextView mContentView;
    @BindView(R.id.re_user_grade)
    RelativeLayout mLiveLevelLayout;
    @BindView(R.id.tv_user_grade)
    TextView mLiveLevel;

    @BindView(R.id.mine_top_item_ll)
    LinearLayout mTopItemLayout;
    @BindView(R.id.iv_blur_bg)
    ImageView mIvBlurBg;
    @BindView(R.id.iv_member_entry)
    ImageView mIvMemberEntry;

    MineActivity mActivity;


    public MineHeaderLayout2(Context context) {
        // Delegates so the MineActivity check below also applies to this constructor.
        this(context, null);
    }

    public MineHeaderLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any other context fails here, which is why mActivity can be cast and used without
        // further checks.
        if (!(context instanceof MineActivity)) {
            throw new RuntimeException("context必须是MineActivity类型");
        }
        mActivity = (MineActivity) context;
        addView(createContentView());
    }

    private View createContentView() {
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the XML root's layout attributes, so addView gives the
        // child FrameLayout default params instead.
        ViewGroup contentViewGroup = (ViewGroup) mInflater.inflate(R.layout.mine_top_layout_2, null);
        // Binding must finish before the view is returned, because the setters assume every bound
        // field is non-null.
        ButterKnife.bind(this, contentViewGroup);
        return contentViewGroup;
    }

    public ImageView getIvBlurBg() {
        return mIvBlurBg;
    }

    /**
     * Shows the logged-in or logged-out part of the header; when logged in with a user, the
     * nickname becomes the name and the title text.
     */
    public void setHeaderData(HomeIndexResp.HomeIndexHeader header) {
        // A null header leaves the visible section, the nickname and the title text unchanged.
        if (header == null) {
            return;
        }
        // Only the exact string "1" counts as logged in; null, "0" or any other value shows the
        // logged-out section.
        boolean isLogin = "1".equals(header.getIsLogin());
        mTopLoginedLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mTopUnLoginedLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        HomeIndexResp.HomeIndexUser user = header.getUser();
        // The nickname is ignored unless logged in, so a logged-out header with a user still
        // clears the text. For example, logged in with nickname "abc" gives text "abc" and title
        // "abc"; with no user, the text is "" and the title is the logged-out label.
        String nickName = isLogin && user != null ? user.getNickName() : null;
        mNickNameTextView.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        mFallbackText = TextUtils.isEmpty(nickName) ? "未登录" : nickName;
    }

    public String getTitleText() {
        return mFallbackText;
    }

    /**
     * Keeps the per-key values of the home-data request and shows them in the "count" cells of
     * the item row (cells follow the index items' order); a missing or empty value reads "0".
     */
    public void updateData(LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> data) {
        // The map is stored even when cells cannot be filled yet, and a null map is allowed.
        mDataItems = data;
        if (mIndexItems == null) {
            return;
        }
        int index = 0;
        // Pairs the n-th index key, in LinkedHashMap insertion order, with the n-th child of the
        // row. With 4 keys and 3 children, the fourth key is never shown.
        for (String key : mIndexItems.keySet()) {
            if (index >= mTopItemLayout.getChildCount()) {
                break;
            }
            View cell = mTopItemLayout.getChildAt(index++);
            HomeIndexResp.HomeIndexItem item = mIndexItems.get(key);
            TextView countView = (TextView) cell.findViewById(R.id.mine_top_item_tv);
            // Cells whose item is not of type "count", or that have no mine_top_item_tv, are
            // skipped but still use up their child position.
            if (countView != null && item != null && "count".equals(item.getType())) {
                HomeGetDataResp.HomeGetDataItem value = data == null ? null : data.get(key);
                // If the key maps to an item with title "12", the cell shows "12"; if it is
                // missing, null or has an empty title, the cell shows "0".
                countView.setText(value != null && !TextUtils.isEmpty(value.title) ? value.title : mCount);
            }
        }
    }

    /**
     * onClick only marks the enter and exit of a NetworkBench click trace and takes no other
     * action.
     */
    @NBSInstrumented
    private final static class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

}
