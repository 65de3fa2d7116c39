/*
 * Shows one recommended post as a card: a cover image, a whitespace-collapsed description, a video
 * marker for video posts, and a like count that toggles in place. bindData takes a
 * SocialDetailRecommendRsp.Recommend from the list, fills the views and attaches listeners. A tap
 * on the card opens SocialDetailActivity. A tap on the like count goes through onPraiseClick,
 * which flips sel_praise and praise_count on the bean itself, redraws the like view through
 * updatePraiseState, and then sends a cancel or like request. The bean therefore carries the
 * displayed like state, and it changes before any server reply.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.List;

/**
 * 推荐的图文
 */

public class RecommendItemHolder extends CommonViewHolder {

    private ImageView coverImage;
    private ImageView videoIcon;
    private TextView descriptionView;
    private TextView descriptionSizeView;//不可见，仅用于占位
    private TextView praiseCountView;

    /**
     * Cached logged-in uid, filled lazily by getCurrentUid.
     */
    private String currentUid = "";

    /**
     * Set from outside through setShowId, and passed as an extra when the detail page opens.
     */
    private String showId;

    public RecommendItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_detail_recommendation);
    }


    /**
     * Lets subclasses such as CouTuanCard supply their own layout. hideAll dereferences all five
     * views, so that layout needs every id initViews looks up.
     */
    public RecommendItemHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initViews() {

        coverImage = getView(R.id.iv_cover);
        videoIcon = getView(R.id.iv_video_icon);
        descriptionView = getView(R.id.tv_blog_description);
        descriptionSizeView = getView(R.id.tv_blog_description_size);
        praiseCountView = getView(R.id.tv_praise_count);
    }

    @Override
    public void hideAll() {

        coverImage.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);
        descriptionView.setText("");
        descriptionView.setVisibility(View.GONE);
        descriptionSizeView.setVisibility(View.GONE);
        // Passing null makes setTextOrDefault write the empty default, and the unliked icon is
        // restored, so a reused card shows no earlier like state.
        setTextOrDefault(praiseCountView, null, "");
        setPraiseDrawable(praiseCountView, R.drawable.item_social_detail_praise);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, final int position, List<?> datas, Object extras) {

        final SocialDetailRecommendRsp.Recommend recommend = (SocialDetailRecommendRsp.Recommend) datas.get(position);
        if(recommend != null) {
            holder.setImageUrl(R.id.iv_cover, recommend.major_pic);
            String description = TextEllipsizer.collapseWhitespace(recommend.description);
            holder.setText(R.id.tv_blog_description, description);
            // INVISIBLE hides the view but keeps its layout space, so descriptionInvisible can
            // size the card; an empty value leaves the view untouched.
            showInvisibleDescription(recommend);
            updatePraiseState(praiseCountView,recommend);
            praiseCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPraiseClick(recommend);
                }
            });
            // Any other post_type leaves the icon as it already was.
            if(2 == recommend.post_type){
                //内容是视频时显示播放按钮
                videoIcon.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(recommend,position);
                }
            });
        }

    }

    private void showInvisibleDescription(SocialDetailRecommendRsp.Recommend recommend) {

        if(!TextUtils.isEmpty(recommend.descriptionInvisible)){
            descriptionSizeView.setText(recommend.descriptionInvisible);
            descriptionSizeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the detail page with the post id and list position. When the context is a
     * SelreLorBaseActivity, it starts for a result with request code 6666 so that activity can
     * receive a reply; otherwise it starts plainly.
     */
    private void openDetail(SocialDetailRecommendRsp.Recommend info, int position) {

        Intent intent = new Intent(mContext,SocialDetailActivity.class);
        intent.putExtra("show_id", info.id);
        intent.putExtra("blogPosition",position);
        intent.putExtra("",showId);
        intent.putExtra("key_from_where", "c_page_post_detail");
        if(mContext instanceof SelreLorBaseActivity){
            ((SelreLorBaseActivity) mContext).startActivityForResult(intent, 6666);
        }else{
            mContext.startActivity(intent);
        }
    }

    private void setPraiseDrawable(TextView textView,int resId){
        if(textView == null || mContext == null){
            return;
        }
        Drawable drawable = mContext.getResources().getDrawable(resId);
        if(drawable != null){
            // setCompoundDrawables draws a drawable using the bounds set on it, so the minimum
            // width and height are set here as its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 根据点赞的情况刷新点赞图标的状态
     */
    private void updatePraiseState(TextView view,SocialDetailRecommendRsp.Recommend bean){
        if(view == null || bean == null){
            return;
        }
        // An empty count or a count of "0" shows no number at all.
        setTextOrDefault(view, bean.praise_count, "");
        // A sel_praise of "0" counts as liked here and selects the filled icon and the red text
        // colour; any other value, including null, shows the unliked state.
        boolean selPraise = TextUtils.equals("0",bean.sel_praise);
        setPraiseDrawable(view,selPraise ? R.drawable.item_social_detail_praised:R.drawable.item_social_detail_praise);
        view.setTextColor(mContext.getResources().getColor(selPraise ? R.color.red_fe4070 : R.color.social_tab_text_normal));
    }

    public void setTextOrDefault(TextView view, String str, String defaultStr) {

        if (view != null) {
            // An empty string and the literal "0" both fall back to defaultStr, so zero likes show
            // as the default.
            if (!TextUtils.isEmpty(str) && !"0".equals(str)) {
                view.setText(str);
            } else {
                view.setText(defaultStr);
            }
        }
    }


    private String getCurrentUid() {

        // Only a non-empty uid is cached; while the stored value is empty, the user info is read
        // again on each call.
        if (TextUtils.isEmpty(currentUid)) {
            currentUid = SocialEntryManager.getInstance().getUserInfo(mContext).uid;
        }
        return currentUid;
    }

    public void onPraiseClick(SocialDetailRecommendRsp.Recommend bean){

        // Fast repeated taps are dropped through SocialUtils.isRapidClick, and liking one's own
        // post only shows a toast.
        if(bean == null || SocialUtils.isRapidClick()){
            return;
        }
        if (TextUtils.equals(getCurrentUid(), bean.user_id)) {
            ToastHelper.showToast(mContext, SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
        } else{
            // The toggle happens before any request. A liked post (sel_praise "0") becomes "1" and
            // its count drops by one; otherwise it becomes "0" and the count rises by one. For
            // example, a liked "12" becomes an unliked "11". A count that cannot be parsed gives
            // -1 and is left unchanged.
            boolean selPraise = TextUtils.equals("0",bean.sel_praise);
            bean.sel_praise = selPraise?"1":"0";
            int count = SafeParser.parseInt(bean.praise_count, -1);
            if (count > -1) {
                bean.praise_count = selPraise ? (count - 1) + "" : (count + 1) + "";
            }
            updatePraiseState(praiseCountView,bean);

            // The request follows the old state: a liked post gets a cancel request, and one that
            // was not liked gets a like request.
            if(selPraise){
                cancelPraise(bean);
            }else{
                sendPraise(bean);
            }
        }
    }

    private void cancelPraise(SocialDetailRecommendRsp.Recommend bean) {
        // Without a post id no request is sent, while the bean and view keep the state toggled in
        // onPraiseClick.
        if(bean == null || TextUtils.isEmpty(bean.id)){
            return;
        }

        SocialRequests2.cancelShowPraise(bean.id, FollowResponse.class,
                new RspRequestListener());

    }
    private void sendPraise(final SocialDetailRecommendRsp.Recommend bean) {
        if(bean == null || TextUtils.isEmpty(bean.id)){
            return;
        }
        SocialRequests2.praiseShow(bean.id, new FastJsonCommonHandler(SocialPraiseHandler.class),
                new RspRequestListener(){

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        SocialPraiseHandler mJsonPraiseHandler = getRsp(data);
                        if(mJsonPraiseHandler != null){
                            if(mJsonPraiseHandler.copper > 0){
                                PraiseToast
                                        .showPraiseToast((Activity) mContext,SocialEntryManager.getInstance().getCommonConfig().document.copper,mJsonPraiseHandler.copper+"");
                            }

                        }
                    }
                });

    }

    /**
     * Stores the value that openDetail adds to the detail intent; it has to be set before the card
     * is tapped to be passed along.
     */
    public void setShowId(String showId) {
        this.showId = showId;
    }
}
