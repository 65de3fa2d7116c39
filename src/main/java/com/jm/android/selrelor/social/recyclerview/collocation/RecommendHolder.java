/*
 * Shows one recommended post in a list: cover image, description, a video marker and a praise
 * count the user can toggle. bindData fills the views and attaches PraiseClickListener and
 * RecommendClickListener, which call back into onPraiseClick and openDetail. A praise tap changes
 * sel_praise and praise_count on the bound object itself and redraws the count before the request
 * is sent. The list data and the screen therefore change together without waiting for the server.
 * resetViews hides the cover, video marker and descriptions, and blanks the praise count.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.List;

public class RecommendHolder extends ItemViewHolder2 {
    private ImageView coverImage;
    private ImageView videoIcon;
    private TextView descriptionView;
    private TextView descriptionInvisibleView;
    private TextView praiseCountView;
    /**
     * Empty until getCurrentUid fills it; while it stays empty, each call looks the uid up again.
     */
    private String cachedUid = "";
    /**
     * Set by setFromPage and passed on with the detail intent; null until set.
     */
    private String fromPage;

    public RecommendHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_detail_recommendation);
    }

    public RecommendHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initViews() {
        coverImage = (ImageView) getView(R.id.iv_cover);
        videoIcon = (ImageView) getView(R.id.iv_video_icon);
        descriptionView = (TextView) getView(R.id.tv_blog_description);
        descriptionInvisibleView = (TextView) getView(R.id.tv_blog_description_size);
        praiseCountView = (TextView) getView(R.id.tv_praise_count);
    }

    /**
     * Needed before a rebind, because bindData only ever makes videoIcon visible and fills
     * descriptionInvisibleView only when the post has that text.
     */
    @Override
    public void resetViews() {
        coverImage.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);
        descriptionView.setText("");
        descriptionView.setVisibility(View.GONE);
        descriptionInvisibleView.setVisibility(View.GONE);
        // Null text falls through to the default, leaving the count blank.
        setTextOrDefault(praiseCountView, null, "");
        setPraiseIcon(praiseCountView, R.drawable.item_social_detail_praise);
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, List<?> datas, Object payload) {
        // The element at position must be a Recommend or null; any other type throws
        // ClassCastException here. A null item returns early and leaves the views as they were.
        final SocialDetailRecommendRsp.Recommend currentData = (SocialDetailRecommendRsp.Recommend) datas.get(position);
        if (currentData == null) {
            return;
        }
        // Goes through the passed holder, so a null or empty major_pic hides the cover and a
        // non-empty one shows it.
        holder.setImageUrl(R.id.iv_cover, currentData.major_pic);
        holder.setText(R.id.tv_blog_description, TextEllipsizer.collapseWhitespace(currentData.description));
        showDescriptionInvisible(currentData);
        bindPraise(praiseCountView, currentData);
        praiseCountView.setOnClickListener(new PraiseClickListener(this, currentData));
        // Only post_type 2 shows the video icon; other values leave it as resetViews left it.
        if (2 == currentData.post_type) {
            videoIcon.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new RecommendClickListener(this, currentData, position));
    }

    /**
     * INVISIBLE keeps the view's layout space, sized by this text, without drawing it. An empty
     * descriptionInvisible leaves the view as it was.
     */
    private void showDescriptionInvisible(SocialDetailRecommendRsp.Recommend currentData) {
        if (!TextUtils.isEmpty(currentData.descriptionInvisible	)) {
            descriptionInvisibleView.setText(currentData.descriptionInvisible);
            descriptionInvisibleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts SocialDetailActivity with the post id, list position and source extras. From a
     * SelreLorBaseActivity it uses startActivityForResult with request code 6666, so that activity
     * can receive a result; from any other context it starts without a result.
     */
    void openDetail(SocialDetailRecommendRsp.Recommend currentData, int position) {
        Intent mIntent = new Intent(mContext, SocialDetailActivity.class);
        mIntent.putExtra("show_id", currentData.id);
        mIntent.putExtra("blogPosition", position);
        mIntent.putExtra("", fromPage);
        mIntent.putExtra("key_from_where", "c_page_post_detail");

        if (mContext instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) mContext).startActivityForResult(mIntent, 6666);
        } else {
            mContext.startActivity(mIntent);
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
     * set to its minimum size; the icon goes left of the text.
     */
    private void setPraiseIcon(TextView textView, int iconResId) {
        if (textView == null || mContext == null) {
            return;
        }

        Drawable drawable = mContext.getResources().getDrawable(iconResId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Sets the count text, icon and color together so they stay in step: praised posts get the
     * praised icon in red_fe4070, and others get the plain icon in social_tab_text_normal.
     */
    private void bindPraise(TextView praiseView, SocialDetailRecommendRsp.Recommend currentData) {
        if (praiseView == null || currentData == null) {
            return;
        }
        setTextOrDefault(praiseView, currentData.praise_count, "");
        // sel_praise "0" marks a post the user has already praised
        boolean isPraised = TextUtils.equals("0", currentData.sel_praise);
        setPraiseIcon(praiseView, isPraised ? R.drawable.item_social_detail_praised : R.drawable.item_social_detail_praise);
        praiseView.setTextColor(mContext.getResources().getColor(isPraised ? R.color.red_fe4070 : R.color.social_tab_text_normal));
    }

    /**
     * Treats the text "0" like an empty value, so a post with a count of "0" shows defaultText
     * instead of 0.
     */
    public void setTextOrDefault(TextView view, String text, String defaultText) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(text) && !"0".equals(text)) {
            view.setText(text);
        } else {
            view.setText(defaultText);
        }
    }

    /**
     * Reads the uid from SocialConfigManager on first use and reuses it afterwards, so a later
     * change of user is not seen by this holder.
     */
    private String getCurrentUid() {
        if (TextUtils.isEmpty(cachedUid)) {
            cachedUid = SocialConfigManager.getInstance().getSocialUser(mContext).uid;
        }
        return cachedUid;
    }

    /**
     * Ignores null data and taps that SocialUtils.isRapidRepeat flags. A post by the current user
     * only gets a toast. Otherwise the state flips locally and the matching request is sent.
     * Example: sel_praise "1" with praise_count "5" becomes "0" with "6", the view redraws as
     * praised and sendPraise runs; a second tap restores "1" with "5" and calls sendCancelPraise.
     */
    public void onPraiseClick(SocialDetailRecommendRsp.Recommend currentData) {
        if (currentData == null) {
            return;
        }

        if (com.jm.android.selrelor.social.util.SocialUtils.isRapidRepeat()) {
            return;
        }

        String currentUid = getCurrentUid();
        String dataUid = currentData.user_id;
        if (TextUtils.equals(currentUid, dataUid)) {
            ToastHelper.showToast(mContext, SocialUtils.cannotLikeSelfMessage, Toast.LENGTH_SHORT);
        } else {
            boolean wasPraised = TextUtils.equals("0", currentData.sel_praise);
            currentData.sel_praise = wasPraised ? "1" : "0";
            // When the parse gives -1, the fallback passed here, the count text is left alone and
            // only the praised state flips.
            int currentPraiseCount = SafeParser.parseInt(currentData.praise_count, -1);
            if (currentPraiseCount > -1) {
                currentData.praise_count = wasPraised ? ("" + (currentPraiseCount - 1)) : ("" + (currentPraiseCount + 1));
            }
            bindPraise(praiseCountView, currentData);
            if (wasPraised) {
                sendCancelPraise(currentData);
            } else {
                sendPraise(currentData);
            }
        }
    }

    /**
     * Sends nothing when the post has no id. A plain ApiCallback is passed, so the outcome is not
     * acted on here, and the local change from onPraiseClick stays either way.
     */
    private void sendCancelPraise(SocialDetailRecommendRsp.Recommend currentData) {
        if (currentData == null || TextUtils.isEmpty(currentData.id)) {
            return;
        }
        SocialApi.fetchShowStatsForClass(currentData.id, FollowResponse.class, new ApiCallback());
    }

    /**
     * Like sendCancelPraise, but the reply is parsed as SocialPraiseHandler and routed to
     * PraiseFailHandler, which may show a copper toast.
     */
    private void sendPraise(SocialDetailRecommendRsp.Recommend currentData) {
        if (currentData == null || TextUtils.isEmpty(currentData.id)) {
            return;
        }
        SocialApi.fetchShowStats(currentData.id, new FastJsonCommonHandler(SocialPraiseHandler.class), new PraiseFailHandler(this));
    }

    /**
     * openDetail reads this field when a tap happens, so a value set later still reaches the next
     * detail intent.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

}
