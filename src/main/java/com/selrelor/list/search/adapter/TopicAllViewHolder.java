/*
 * Binds one mixed-search result, a SearchTopicModel, to a card showing a cover image, the author's
 * avatar and name, HTML body text and a praise counter, and routes taps on the card, the avatar
 * and the counter. The listeners, the praise callback and the delayed view event all read the
 * entity that bindView stores in the holder. A praise tap parks a callback in ObjectPool and
 * passes its index to the routed praise action. On success the callback flips the stored flag and
 * count and asks the adapter recorded by onViewAttachToWindow to redraw. Attaching schedules a
 * view event two seconds later, and onViewDettachFromWindow cancels it if the card leaves first.
 */
package com.selrelor.list.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ObjectPool;
import com.jm.android.selrelor.baselib.tools.ResultCallback;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.list.R;
import com.selrelor.list.listhome.model.SearchTopicModel;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

class TopicAllViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout llBlog;
    private CompactImageView mIvBlog;
    private ImageView mVideoTagView;
    private TextView mTvBlogName;
    private TextView mTvBlogContent;
    private TextView mTvBlogPriseNum;
    private CompactImageView mIvBlogAvatar;
    /**
     * Item from the most recent bindView call. Listeners, the praise callback and getSaParams read
     * it when they run, so a recycled holder always acts on the item bound last.
     */
    private SearchTopicModel recommendEntity;

    private Context mContext;
    /**
     * Set only by onViewAttachToWindow. While it is null, a successful praise updates the model
     * but skips the redraw.
     */
    private SearchAllAdapterA searchAllAdapterA;
    private String word;
    /**
     * Pending view event from the latest attach, kept so that detach can cancel that same
     * instance.
     */
    Runnable saRunnable;

    public TopicAllViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        llBlog = (RelativeLayout) itemView.findViewById(R.id.ll_blog);
        mIvBlog = (CompactImageView) itemView.findViewById(R.id.iv_blog);
        mIvBlogAvatar = (CompactImageView) itemView.findViewById(R.id.iv_blog_avatar);
        mTvBlogContent = (TextView) itemView.findViewById(R.id.tv_blog_content);
        mTvBlogName = (TextView) itemView.findViewById(R.id.tv_blog_name);
        mTvBlogPriseNum = (TextView) itemView.findViewById(R.id.tv_blog_prise_num);
        mVideoTagView = (ImageView) itemView.findViewById(R.id.icon_topic_video);
    }

    /**
     * The base response is cast to SearchTopicModel, so the adapter must pass that type. Each call
     * resets every view, clearing images and text when a field is missing, because the holder is
     * reused for different items.
     */
    public void bindView(BaseRsp topicModel,final String word) {
        recommendEntity = (SearchTopicModel) topicModel;
        this.word = word;
        String imgurl = null;
        String user_name = null;
        String user_avatar = null;
        // Zero means the size is unknown, and initCoverWH then leaves the cover's layout size as
        // it was.
        int coverWidth=0;
        int coverHeight=0;
        // Hidden first so that a reused holder that last showed a video does not keep the tag.
        // Only the video branch with video data shows it.
        mVideoTagView.setVisibility(View.GONE);
        // Only "video" and "image" can supply a cover URL. Any other type leaves imgurl null, so
        // the cover is cleared below.
        switch (recommendEntity.type){
            case "video":
                if (recommendEntity.video != null) {
                    mVideoTagView.setVisibility(View.VISIBLE);
                    imgurl = recommendEntity.video.cover_url;
                    // The size is read only when the field holds a String; any other runtime type
                    // leaves it at 0. A value such as "720.5" becomes 720 because the float is
                    // truncated.
                    if (recommendEntity.video.width instanceof String) {
                        coverWidth = (int) StringUtils.toFloat(recommendEntity.video.width).floatValue();
                    }

                    if (recommendEntity.video.height instanceof String) {
                        coverHeight = (int) StringUtils.toFloat(recommendEntity.video.height).floatValue();
                    }

                }
                break;
            case "image":
                if (recommendEntity.small_img != null) {
                    imgurl = recommendEntity.small_img.img;
                    coverWidth = recommendEntity.small_img.width;
                    coverHeight = recommendEntity.small_img.height;
                    mVideoTagView.setVisibility(View.GONE);
                }
                break;
            default:
                mVideoTagView.setVisibility(View.GONE);
                break;
        }
        // The content is parsed as HTML, so tags in it are shown as styling rather than as literal
        // text.
        Spanned content = Html.fromHtml(recommendEntity.content);
        if (recommendEntity.user_info != null) {
            user_name = recommendEntity.user_info.user_name;
            user_avatar = recommendEntity.user_info.avatar;
        }
        // The cover is resized before it loads so the card keeps the image's aspect ratio at the
        // computed item width.
        if (!TextUtils.isEmpty(imgurl)) {
            initCoverWH(mIvBlog,coverWidth,coverHeight);
            ImageLoader2.getInstance().displayImage(imgurl, mIvBlog);
        } else {
            // Resource 0 clears the image left over from the previous item on a recycled view.
            mIvBlog.setImageResource(0);
        }
        if (!TextUtils.isEmpty(user_avatar)) {
            ImageLoader2.getInstance().displayImage(user_avatar, mIvBlogAvatar);
        } else {
            mIvBlogAvatar.setImageResource(0);
        }
        if (!TextUtils.isEmpty(user_name)) {
            mTvBlogName.setText(user_name);
        } else {
            mTvBlogName.setText("");
        }
        mTvBlogContent.setText(content);
        // With no mutual data, the counter is blanked and loses its icon. Otherwise is_praise 0
        // shows topic_praise in ls_999999, and any other integer shows topic_praised in ls_fe4070.
        // Bounds of 13 by 12 dp are set first because setCompoundDrawables draws each drawable at
        // the bounds it already has.
        if (recommendEntity.mutual != null) {
            mTvBlogPriseNum.setText(recommendEntity.mutual.praise_count);
            if (Integer.parseInt(recommendEntity.mutual.is_praise) == 0) {
                Drawable drawable1 = mContext.getResources()
                        .getDrawable(R.drawable.topic_praise);
                drawable1.setBounds(0, 0, DisplayUtils.dipToPx(mContext, 13.0F), DisplayUtils
                        .dipToPx(mContext, 12.0F));
                mTvBlogPriseNum.setCompoundDrawables(drawable1, null, null, null);
                mTvBlogPriseNum.setTextColor(mContext.getResources().getColor(R.color.ls_999999));
            } else {
                Drawable drawable1 = mContext.getResources()
                        .getDrawable(R.drawable.topic_praised);
                drawable1.setBounds(0, 0, DisplayUtils.dipToPx(mContext, 13.0F), DisplayUtils
                        .dipToPx(mContext, 12.0F));
                mTvBlogPriseNum.setCompoundDrawables(drawable1, null, null, null);
                mTvBlogPriseNum.setTextColor(mContext.getResources().getColor(R.color.ls_fe4070));
            }
        } else {
            mTvBlogPriseNum.setText("");
            mTvBlogPriseNum.setCompoundDrawables(null, null, null, null);
            mTvBlogPriseNum.setTextColor(mContext.getResources().getColor(R.color.ls_999999));
        }

        // Listeners are created again on each bind but read recommendEntity from the holder, so a
        // tap acts on whatever item is bound when it happens.
        llBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no detail_scheme, the social detail page opens with the item id, a fixed
                // source tag and the search keyword. Otherwise the item's own scheme opens without
                // extras. Both URLs pass through requestLoginChecker before routing.
                String schemasUrl =recommendEntity.detail_scheme;
                boolean isEmpty = TextUtils.isEmpty(schemasUrl);
                if (isEmpty) {
                    Bundle bundle=new Bundle();
                    bundle.putString("show_id", recommendEntity.item_id);
                    bundle.putString("key_from_where", "post_search_result");
                    bundle.putString("keyword", word);
                    schemasUrl=LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_detail");
                    Router.create(schemasUrl)
                            .withExtras(bundle)
                            .start(mContext);
                }else{
                    Router.create(LocalSchemaConstants.requestLoginChecker(schemasUrl)).start(mContext);
                }

                // The click event is sent after navigation starts and uses the same parameters as
                // the delayed view event.
                Map<String, String> params = getSaParams();
                AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvBlogAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The avatar tap does nothing when the item has no user_info, since there is then
                // no uid to open.
                if (recommendEntity.user_info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_from_where", "search_list_new");
                    bundle.putString("uid", recommendEntity.user_info.uid);
                    String url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_owner");
                    Router.create(url).withExtras(bundle).start(mContext);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvBlogPriseNum.setOnClickListener(new View.OnClickListener() {
            // This field is read from the item at each tap and sent as "is_praised"; it stays 0
            // when the item has no mutual data.
            int is_praise;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runs later, when the praise action reports back. It toggles is_praise between
                // "0" and "1" and moves the count by one in the model, then the adapter redraw
                // rebinds the counter from that model. onFailed leaves the item unchanged.
                ResultCallback callBack = new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if(recommendEntity.mutual!=null) {
                            is_praise = Integer.parseInt(recommendEntity.mutual.is_praise);
                            if (is_praise == 1) {
                                recommendEntity.mutual.is_praise = "0";
                                recommendEntity.mutual.praise_count = changeNumber(recommendEntity.mutual.praise_count, -1);
                            } else {
                                recommendEntity.mutual.is_praise = "1";
                                recommendEntity.mutual.praise_count = changeNumber(recommendEntity.mutual.praise_count,1);
                            }
                            if(searchAllAdapterA!=null){
                                searchAllAdapterA.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                };

                // A callback object can't be put in a Bundle, so it is parked in ObjectPool and
                // only its integer index goes to the action.
                int index = ObjectPool.getInstance().put(callBack);

                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                if (recommendEntity.mutual != null) {
                    is_praise = Integer.parseInt(recommendEntity.mutual.is_praise);
                }
                bundle.putInt("is_praised", is_praise);//0否1是
                if (recommendEntity.user_info != null) {
                    bundle.putString("uid", recommendEntity.user_info.uid);
                }
                bundle.putString("show_id", recommendEntity.item_id);
                String url = LocalSchemaConstants.requestLoginChecker("jumeimall://action/praise_or_unpraise");
                Router.create(url).withExtras(bundle).start(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The cover width is set to half of (screen width minus 23 dp), and the height is scaled by
     * the same factor. For example, with an item width of 500 px and a 1000 by 1500 cover, scale
     * is 0.5 and the height becomes 750. A zero width or height leaves the params untouched. The
     * cast requires the cover's parent to be a RelativeLayout.
     */
    private void initCoverWH(CompactImageView mIvBlog, int coverWidth, int coverHeight) {
        if (coverWidth!=0 && coverHeight!=0) {
            int width = coverWidth;
            int height = coverHeight;
            RelativeLayout.LayoutParams
                    coverImgParam = (RelativeLayout.LayoutParams) mIvBlog.getLayoutParams();
            float itemWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(23.0F)) / 2;
            coverImgParam.width = (int) itemWidth;
            float scale = (1.0f * itemWidth) / width;
            int scaleHeight = (int) (height * scale);
            coverImgParam.height = scaleHeight;
            mIvBlog.setLayoutParams(coverImgParam);
        }
    }

    /**
     * Adds num to a decimal count string. "12" with -1 gives "11", and "9999" with 1 gives 10000,
     * which is stored as "1w". Text that does not parse, such as an earlier "1w" or null, is
     * returned unchanged, so once a count shows "1w" it no longer moves.
     */
    private String changeNumber(String numberStr, int num) {
        try {
            int count = Integer.valueOf(numberStr);
            count += num;
            if (count > 9999) {
                numberStr = "1w";
            } else {
                numberStr = count + "";
            }
        } catch (Exception e) {

        }
        return numberStr;
    }

    /**
     * Stores the adapter for praise redraws and schedules the view event 2000 ms later. Each call
     * builds a new runnable and replaces the one the field held.
     */
    public void onViewAttachToWindow(SearchAllAdapterA searchAllAdapterA) {
        this.searchAllAdapterA=searchAllAdapterA;
        saRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params =getSaParams();
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, itemView.getContext());
            }
        };
        itemView.postDelayed(saRunnable,2000);
    }

    /**
     * Builds the analytics map for both the click and the view event. It returns an empty map if
     * nothing has been bound yet. material_type is "image" only for that exact type, and every
     * other type is reported as "video".
     */
    private Map<String, String> getSaParams() {
        Map<String, String> params = new HashMap<>();
        if (recommendEntity!=null) {
            params.put("material_link", recommendEntity.detail_scheme);
            params.put("material_page", "quanbu_search_list");
            params.put("material_id", recommendEntity.item_id);
            params.put("material_position", SASearchConstant.tabMap.get(SASearchConstant.TAB.MIXED).material_position);
            params.put("material_type", TextUtils.equals(recommendEntity.type, "image") ? "image" : "video");
            params.put("current_page_url","jumeimall://page/search/whole");
        }
        return params;
    }

    /**
     * Removing the pending runnable means a card shown for under two seconds sends no view event.
     */
    public void onViewDettachFromWindow() {

        itemView.removeCallbacks(saRunnable);

    }
}
