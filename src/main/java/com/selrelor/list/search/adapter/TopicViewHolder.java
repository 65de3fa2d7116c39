/*
 * Binds one topic-search result, a RecommendUserRsp.RecommendEntity, to a card with a cover, an
 * avatar, a nickname, an HTML description and a praise counter, and routes taps on each of them.
 * The card tap chooses its target page from post_type, then sends a click event whose link is
 * built by createMateriaLink. A praise tap parks a callback in ObjectPool and passes its index to
 * the routed praise action. On success the callback flips is_praise and the count and asks the
 * adapter stored by onViewAttachToWindow to redraw. Attaching schedules a view event two seconds
 * later, and detaching cancels it.
 */
package com.selrelor.list.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.list.R;
import com.selrelor.list.listhome.model.RecommendUserRsp;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

class TopicViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout llBlog;
    private CompactImageView mIvBlog;
    private CompactImageView mIvBlogAvatar;
    private TextView mTvBlogName;
    private TextView mTvBlogContent;
    private TextView mTvBlogPriseNum;
    /**
     * Item from the latest bindView. Listeners, the praise callback and the delayed view event
     * read it when they run, not when they are created.
     */
    private RecommendUserRsp.RecommendEntity recommendEntity;
    private Context mContext;
    /**
     * Set by onViewAttachToWindow. While it is null, a successful praise changes the model without
     * a redraw.
     */
    SearchTopicAdapter searchTopicAdapter;
    private ImageView mVideoTagView;

    private String word;
    Runnable saRunnable;

    public TopicViewHolder(View itemView) {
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
     * Every view is reset on each call so a recycled holder shows nothing from its earlier item. A
     * missing cover or avatar URL clears that image with resource 0.
     */
    public void bindView(RecommendUserRsp.RecommendEntity recommendEntity, String word) {
        this.recommendEntity = recommendEntity;
        this.word = word;
        // major_pic_w and major_pic_h size the cover before it loads. If either is 0, the layout
        // size is left as it was.
        if (!TextUtils.isEmpty(recommendEntity.major_pic)) {
            initCoverWH(mIvBlog, recommendEntity.major_pic_w, recommendEntity.major_pic_h);
            ImageLoader2.getInstance().displayImage(recommendEntity.major_pic, mIvBlog);
        } else {
            mIvBlog.setImageResource(0);
        }
        if (!TextUtils.isEmpty(recommendEntity.avatar)) {
            ImageLoader2.getInstance().displayImage(recommendEntity.avatar, mIvBlogAvatar);
        } else {
            mIvBlogAvatar.setImageResource(0);
        }
        // Only post_type "3" shows the video tag, the same value that the card tap routes to video
        // details.
        if (!TextUtils.isEmpty(recommendEntity.post_type) && TextUtils.equals("3", recommendEntity.post_type)) {
            mVideoTagView.setVisibility(View.VISIBLE);
        } else {
            mVideoTagView.setVisibility(View.GONE);
        }


        Spanned content = Html.fromHtml(recommendEntity.description);
        mTvBlogContent.setText(content);
        mTvBlogName.setText(recommendEntity.nickname);
        // is_praise 0 shows topic_praise in ls_999999, and any other value shows topic_praised in
        // ls_fe4070. Bounds of 13 by 12 dp are set because setCompoundDrawables draws a drawable
        // at the bounds it already has.
        mTvBlogPriseNum.setText(recommendEntity.praise_count);
        if (recommendEntity.is_praise == 0) {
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

        llBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                String url;
                // A null post_type is handled as an empty value. "0" and "4" open the star
                // post page keyed by post_id, and "3" opens video details keyed by show_id. Every
                // other value opens social_detail with show_id and the search keyword.
                switch (recommendEntity.post_type == null ? "" : recommendEntity.post_type) {
                    case "0":
                        bundle.putString("post_id", recommendEntity.id);
                        bundle.putString("show_source", "shequ");
                        url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/starpost_detail");
                        break;
                    case "3":
                        bundle.putString("show_id",recommendEntity.id);
                        bundle.putString("source", "shequ");
                        url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/newvideo/videodetails");
                        break;
                    case "4":
                        bundle.putString("post_id", recommendEntity.id);
                        bundle.putString("show_source", "shequ");
                        url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/starpost_detail");
                        break;
                    default:
                        bundle.putString("show_id", recommendEntity.id);
                        bundle.putString("key_from_where", "post_search_result");
                        bundle.putString("keyword", word);
                        url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_detail");
                        break;
                }
                // Every branch assigns a login-checked URL, which is opened here with the bundle
                // built above.
                Router.create(url)
                        .withExtras(bundle)
                        .start(mContext);
                // The click event reports the chosen page URL with show_id, the source tag and the
                // keyword appended, whichever page post_type chose.
                Map<String, String> params=new HashMap<>();
                params.put("material_position",SASearchConstant.tabMap.get(SASearchConstant.TAB.TOPIC).material_position);
                params.put("material_id",recommendEntity.id);
                String finalUrl =createMateriaLink(url);
                params.put("material_link",finalUrl);
                AnalyticsTracker.trackSensorsEvent("click_material",params,itemView.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvBlogAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                bundle.putString("key_from_where", "search_list_new");
                // uid is passed as stored, with no null check, unlike the mixed-search holder,
                // which checks for user_info first.
                bundle.putString("uid", recommendEntity.uid);
                String url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_owner");
                Router.create(url)
                        .withExtras(bundle)
                        .start(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvBlogPriseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Runs when the praise action reports success. It toggles is_praise between 1 and
                // 0 and moves praise_count by one, then the adapter redraw rebinds the counter
                // from the model. onFailed leaves the item unchanged.
                ResultCallback callBack = new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (recommendEntity.is_praise == 1) {
                            recommendEntity.is_praise = 0;
                            recommendEntity.praise_count = changeNumber(recommendEntity.praise_count, -1);
                        } else {
                            recommendEntity.is_praise = 1;
                            recommendEntity.praise_count = changeNumber(recommendEntity.praise_count, 1);
                        }
                        if(searchTopicAdapter!=null){
                            searchTopicAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailed() {
                    }
                };

                // The callback can't travel in a Bundle, so only its ObjectPool index goes to the
                // action, which uses it to find the callback again.
                int index = ObjectPool.getInstance().put(callBack);

                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                bundle.putInt("is_praised", recommendEntity.is_praise);//0否1是
                bundle.putString("uid", recommendEntity.uid);
                bundle.putString("show_id", recommendEntity.id);
                String url = LocalSchemaConstants.requestLoginChecker("jumeimall://action/praise_or_unpraise");
                Router.create(url)
                        .withExtras(bundle)
                        .start(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Appends show_id, key_from_where and keyword to the given URL as query parameters, which
     * Uri.Builder encodes. With an id of 42 and the keyword "tea", the result ends in
     * ?show_id=42&key_from_where=post_search_result&keyword=tea. It is used only for analytics
     * links, never for routing.
     */
    private String createMateriaLink(String url) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("show_id", recommendEntity.id);
        uriBuilder.appendQueryParameter("key_from_where", "post_search_result");
        uriBuilder.appendQueryParameter("keyword", word);
        url=uriBuilder.toString();
        return url;
    }

    /**
     * Adds num to a decimal count string. "7" with 1 gives "8", and "9999" with 1 gives 10000,
     * which is stored as "1w". Input that does not parse, including a stored "1w", is returned as
     * is, so the count stops changing after it reaches "1w".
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
     * The cover width is set to half of (screen width minus 23 dp), and the height is scaled to
     * keep the aspect ratio. With an item width of 400 px and an 800 by 600 picture, scale is 0.5
     * and the height becomes 300. The cast requires the cover's parent to be a RelativeLayout.
     */
    private void initCoverWH(CompactImageView mIvBlog, int width, int height) {
        if (0 == width || 0 == height) {
            return;
        }
        RelativeLayout.LayoutParams
                coverImgParam = (RelativeLayout.LayoutParams) mIvBlog.getLayoutParams();
        float itemWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(23.0F)) / 2;
        coverImgParam.width = (int) itemWidth;
        float scale = (1.0f * itemWidth) / width;
        int scaleHeight = (int) (height * scale);
        coverImgParam.height = scaleHeight;
        mIvBlog.setLayoutParams(coverImgParam);
    }

    /**
     * Stores the adapter used for praise redraws and posts the view event to run 2000 ms after
     * attach. A new runnable replaces the field on each call.
     */
    public void onViewAttachToWindow(SearchTopicAdapter searchTopicAdapter) {
        this.searchTopicAdapter = searchTopicAdapter;
        saRunnable=new Runnable() {
            @Override
            public void run() {
                Map<String, String> params =new HashMap<>();
                params.put("material_position",SASearchConstant.tabMap.get(SASearchConstant.TAB.TOPIC).material_position);
                // Before any bind, only material_position is sent. Once an item is bound, the view
                // event always links the social detail page, even for posts that the card tap
                // opens elsewhere.
                if (recommendEntity !=null) {
                    params.put("material_id", recommendEntity.id);
                    String url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_detail");
                    String finalUrl =createMateriaLink(url);
                    params.put("material_link", finalUrl);
                }
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, itemView.getContext());
            }
        };
        itemView.postDelayed(saRunnable,2000);

    }

    /**
     * Cancelling the pending runnable means a card that leaves within two seconds reports no view
     * event.
     */
    public void onViewDettachFromWindow() {
        itemView.removeCallbacks(saRunnable);
    }
}
