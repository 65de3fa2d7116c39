/*
 * Builds the member-level screen: getInitPage fetches level data, then createView fills the level
 * container with one tappable column per tab and picks a tab to highlight. setBig restyles the
 * chosen column, and createOneLevelView rebuilds the privilege list below it for that tab. The
 * four parallel view lists and nowSelected are shared by the build path and the tap path.
 * getInitPage must run first, because it stores the context that every later method uses to create
 * views.
 */
package com.jm.android.selrelor.presenter.usercenter.member;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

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
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.MemberApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MemberLevelResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.MemberUtils;
import com.jm.android.selrelor.view.usercenter.member.MemberLevelView;

import java.util.ArrayList;
import java.util.List;

public class MemberLevelActivityPresenter extends UserCenterBasePresenter<MemberLevelView> {
    //member level layout
    private List<LinearLayout> arrLayoutLevel = new ArrayList<>();
    /**
     * Filled in step with arrLayoutLevel by createLevelViewItem, so index i in every list belongs
     * to tab i; setBig depends on this alignment when it walks arrImgLevel and indexes the two
     * text lists.
     */
    private List<ImageView> arrImgLevel = new ArrayList<>();
    private List<TextView> arrTvLevel = new ArrayList<>();
    private List<TextView> arrTvStatusLevel = new ArrayList<>();

    //privilege group to select; -1 selects the user's own group
    private int pos = -1;

    private Context context;

    private LinearLayout.LayoutParams layoutParamsLine;
    private LinearLayout.LayoutParams layoutParamsItem;
    private LinearLayout.LayoutParams layoutParamsTextView;
    private LinearLayout.LayoutParams layoutParamsSmallImg;
    private LinearLayout.LayoutParams layoutParamsBigImg;


    /**
     * Tab whose privileges are on screen; createView sets it from pos or from the response's
     * group, and every setBig call replaces it.
     */
    private MemberLevelResp.TabsBean nowSelected;


    public MemberLevelActivityPresenter() {
        layoutParamsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Width 0 plus the weight of 1 set in createLevelViewItem gives every level column an
        // equal share of the container's width; this one params object is reused by every column.
        layoutParamsItem = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * mPos is a privilege group, not a tab index; it is stored in pos before the request so
     * createView can match it against each tab's privilege_group.
     */
    public void getInitPage(int mPos) {
        // Kept in a field because createView, createLevelViewItem and createOneLevelView all build
        // views with it after the response arrives.
        this.context = getView().getContext();
        this.pos = mPos;
        getView().showProgressDialog();
        MemberApi.getMemberLevel(context, new CommonRspHandler<MemberLevelResp>() {
            @Override
            public void onFail(BaseJsonData error) {
                // Callbacks can arrive after the view has detached, so every view access is
                // guarded; failure and error only close the dialog and do not notify the view.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(MemberLevelResp memberLevelResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Runs before onLevelDataLoaded, so the level columns and privilege list
                    // already exist when the view receives the data.
                    createView(memberLevelResp);
                    getView().onLevelDataLoaded(memberLevelResp);
                }
            }
        });
    }

    final void createView(MemberLevelResp rsp) {
        // Built here rather than in the constructor because it needs resources from context;
        // createLevelViewItem reads these params, so they must be set before the loop below.
        layoutParamsSmallImg = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.member_level_img_small),
                (int) context.getResources().getDimension(R.dimen.member_level_img_small));

        layoutParamsBigImg = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.member_level_img_big),
                (int) context.getResources().getDimension(R.dimen.member_level_img_big));

        LinearLayout levelContainer = getView().getLevelContainer();
        // Clearing the container and all four lists together keeps the list indexes aligned with
        // the new tabs when data is reloaded.
        levelContainer.removeAllViews();
        arrLayoutLevel.clear();
        arrImgLevel.clear();
        arrTvLevel.clear();
        arrTvStatusLevel.clear();
        for (int i = 0; i < rsp.tabs.size(); i++) {
            MemberLevelResp.TabsBean bean = rsp.tabs.get(i);
            levelContainer.addView(createLevelViewItem(i, bean));
            // Example: with pos -1, a response privilege_group of 2 and tabs with groups 1, 2, 3,
            // the second tab is picked. If several tabs match, the last one wins. If none match,
            // nowSelected keeps its earlier value, which is null on the first load.
            if (pos == -1) {
                if (rsp.privilege_group == bean.privilege_group) {
                    nowSelected = bean;
                }
            } else if (pos == bean.privilege_group) {
                nowSelected = bean;
            }
        }
        if (nowSelected != null) {
            // indexOf turns the bean back into the column index that setBig compares against its
            // loop counter.
            setBig(rsp.tabs.indexOf(nowSelected), nowSelected);
        }
    }


    /**
     * position is captured by the click listener, so tapping the column re-runs setBig with the
     * same index and bean.
     */
    private LinearLayout createLevelViewItem(final int position, final MemberLevelResp.TabsBean bean) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParamsItem.weight = 1;
        linearLayout.setLayoutParams(layoutParamsItem);
        linearLayout.setGravity(Gravity.CENTER);
        arrLayoutLevel.add(linearLayout);
        //add img
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParamsSmallImg);
        imageView.setImageResource(MemberUtils.getResourceId(bean.privilege_group));
        imageView.setPadding(DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f));
        linearLayout.addView(imageView);
        arrImgLevel.add(imageView);

        //add tv
        layoutParamsTextView.gravity = Gravity.CENTER_HORIZONTAL;
        TextView textView = new TextView(context);
        // All the labels share one params object, so its centred gravity applies to every text
        // view in every column.
        textView.setLayoutParams(layoutParamsTextView);
        linearLayout.addView(textView);
        textView.setText(bean.name);
        textView.setTextSize(10f);
        textView.setTextColor(Color.WHITE);
        arrTvLevel.add(textView);

        //add tv status
        TextView tvStatus = new TextView(context);
        tvStatus.setLayoutParams(layoutParamsTextView);
        linearLayout.addView(tvStatus);
        tvStatus.setText(bean.earn_status_txt);
        tvStatus.setTextSize(10f);
        tvStatus.setTextColor(Color.WHITE);
        arrTvStatusLevel.add(tvStatus);

        // The listener is on the whole column, so tapping the icon or either label selects the
        // tab.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBig(position, bean);
            }
        });
        return linearLayout;
    }

    /**
     * Walks every column. The one at position gets the highlight drawable, bold text and 11sp
     * size; every other column gets the transparent drawable, plain text and 10sp, which clears
     * the previous selection.
     */
    final void setBig(int position, MemberLevelResp.TabsBean bean) {
        for (int i = 0; i < arrImgLevel.size(); i++) {
            if (position == i) {
                nowSelected = bean;
                arrImgLevel.get(i).setBackgroundResource(R.drawable.uc_member_level_icon_shape);
                // The text is read back from the view and trimmed, so the bold span wraps exactly
                // what is currently shown.
                SpannableString ss = new SpannableString(arrTvLevel.get(i).getText().toString().trim());
                StyleSpan style = new StyleSpan(Typeface.BOLD);
                ss.setSpan(style, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrTvLevel.get(i).setText(ss);
                arrTvLevel.get(i).setTextSize(11f);

                SpannableString status = new SpannableString(arrTvStatusLevel.get(i).getText().toString().trim());
                StyleSpan statusStyle = new StyleSpan(Typeface.BOLD);
                status.setSpan(statusStyle, 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrTvStatusLevel.get(i).setText(status);
                arrTvStatusLevel.get(i).setTextSize(11f);

            } else {
                arrImgLevel.get(i).setBackgroundResource(R.drawable.uc_member_level_icon_tran_shape);
                // Setting a plain String drops any bold span left over from an earlier selection.
                arrTvLevel.get(i).setText(arrTvLevel.get(i).getText().toString().trim());
                arrTvLevel.get(i).setTextSize(10f);

                arrTvStatusLevel.get(i).setText(arrTvStatusLevel.get(i).getText().toString().trim());
                arrTvStatusLevel.get(i).setTextSize(10f);
            }
        }
        // The privilege list below is rebuilt for the chosen tab on every selection, including the
        // first one made from createView.
        createOneLevelView(bean);
    }

    private void createOneLevelView(MemberLevelResp.TabsBean bean) {
        // The title is the tab name followed by a fixed suffix.
        getView().getPrivilegeTitle().setText(bean.name + "特权");
        getView().getPrivilegeContainer().removeAllViews();
        // A null or empty privilege list hides the container, title and footer and shows the empty
        // view instead; the other branch reverses all four.
        if(bean.privileges == null || bean.privileges.size() == 0){
            getView().getPrivilegeContainer().setVisibility(View.GONE);
            getView().getPrivilegeTitle().setVisibility(View.GONE);
            getView().getPrivilegeFooter().setVisibility(View.GONE);
            getView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getView().getPrivilegeContainer().setVisibility(View.VISIBLE);
            getView().getPrivilegeTitle().setVisibility(View.VISIBLE);
            getView().getPrivilegeFooter().setVisibility(View.VISIBLE);
            getView().getEmptyView().setVisibility(View.GONE);
            for (int i = 0; i < bean.privileges.size(); i++) {
                // Each privilege gets a freshly inflated row, and ImageLoader puts its icon into
                // the row's CompactImageView.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_member_level, null);
                CompactImageView iv = (CompactImageView) view.findViewById(R.id.iv);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                ImageLoader.getInstance().display(bean.privileges.get(i).icon, iv);
                tvName.setText(bean.privileges.get(i).title);
                tvContent.setText(bean.privileges.get(i).text);
                getView().getPrivilegeContainer().addView(view);


                //divider
                if (i != bean.privileges.size() - 1) {
                    View viewLine = new View(context);
                    viewLine.setBackgroundResource(R.color.jumeihui);
                    viewLine.setLayoutParams(layoutParamsLine);
                    // The margin is set on the shared line params object, so every divider is
                    // inset 10dp from the left.
                    layoutParamsLine.setMargins(DensityUtils.dpToPx(10f), 0, 0, 0);
                    getView().getPrivilegeContainer().addView(viewLine);
                }
            }
        }
    }


}
