/*
 * Renders one staggered-grid card for a user's post list and wires up its taps. bind records the
 * blog and position, installs the item and like click listeners, then sets the type icon, cover,
 * description, author, like state and view count according to post_type. It then refills the
 * shared statisticsParams map and logs a view event. The click listeners read blog,
 * adapterPosition and statisticsParams when tapped, so they always reflect the latest bind. Item
 * taps route by post_type to a detail page, or for type "3" to the video detail screen; like taps
 * go to the PraiseListener.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.home.presenter.VideoPvPresenter;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.component.shortvideo.activities.videolist.VideoListBundleBuilder;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class OwnerVideoViewStaggeredHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_img)
    CompactImageView videoImg;

    @BindView(R.id.video_content)
    TextView videoContent;

    @BindView(R.id.like_count)
    TextView likeCount;

    @BindView(R.id.video_like_layout)
    View likeCountLayout;

    @BindView(R.id.author_img)
    CompactImageView authorImg;

    @BindView(R.id.btn_video_like)
    CompactImageView videoLike;

    @BindView(R.id.author_name)
    TextView authorName;

    @BindView(R.id.video_tag)
    ImageView videoIcon;
    @BindView(R.id.video_txt_number)
    TextView video_txt_number;
    /**
     * Created on the first bind and reused; each item tap overwrites its "isParsePosition" entry.
     */
    Bundle clickExtras;
    private SocialOwnerBlog blog;
    private OwnerCommonBlogAdapter.PraiseListener praiseListener;
    /**
     * Position passed to the latest bind; the click handlers read this rather than asking
     * RecyclerView.
     */
    private int adapterPosition;
    private OwnerVideoBlogAdapter ownerAdapter;
    /**
     * Reused across binds: cleared and refilled in bind, passed unchanged to click_material and
     * copied for praise_material.
     */
    private HashMap<String, String> statisticsParams;
    /**
     * Held weakly so the holder does not keep the context reachable.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Created on the first video tap and reused for later view-count increments.
     */
    private VideoPvPresenter homePresenter;
    /**
     * A value of 3 labels events personal_center_like; 4 opens the video list with from type 1,
     * and any other value uses 2.
     */
    private int viewType;

    public static View inflateItemView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false: parent only supplies layout params, and RecyclerView attaches the
        // view itself.
        return inflater.inflate(R.layout.short_video_layout, parent, false);
    }

    public OwnerVideoViewStaggeredHolder(Context context, View itemView, int viewType) {
        super(itemView);
        // Fills the @BindView fields through the generated _ViewBinding, so it must run before any
        // bind call.
        ButterKnife.bind(this, itemView);
        contextRef = new WeakReference<>(context);
        this.viewType = viewType;
    }

    public void setAdapter(OwnerVideoBlogAdapter ownerAdapter) {
        this.ownerAdapter = ownerAdapter;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void bind(final SocialOwnerBlog shortVideo, int position) {

        adapterPosition = position;
        blog = shortVideo;
        // Installed on every bind; each new listener replaces the previous one, so a recycled
        // holder never stacks handlers.
        bindItemClick(position);
        bindLikeClick();
        // Post types 2, 3, 4 and 5 show the corner icon; any other type hides it.
        videoIcon.setVisibility("3".equals(shortVideo.post_type)
                || "2".equals(shortVideo.post_type)
                || "4".equals(shortVideo.post_type)
                || "5".equals(shortVideo.post_type) ? View.VISIBLE : View.GONE);
        // Type "5" gets the notice icon and no like button; "4" gets the picture icon and every
        // other type the video icon.
        if ("5".equals(shortVideo.post_type)) {
            videoIcon.setImageResource(R.drawable.icon_user_notice);
            videoLike.setVisibility(View.GONE);
        } else {
            videoLike.setVisibility(View.VISIBLE);
            videoIcon.setImageResource("4".equals(shortVideo.post_type) ?
                    R.drawable.home_picture_icon : R.drawable.home_video_icon);
        }

        bindCoverImage();

        String desc = shortVideo.description;

        // Reset on every bind, since a recycled view may carry another setting.
        videoContent.setMaxLines(3);

        if (!TextUtils.isEmpty(desc)) {
            videoContent.setVisibility(View.VISIBLE);
            // The regex removes CR LF pairs only; a lone line feed stays in the text.
            videoContent.setText(desc.replaceAll("\\r\\n", ""));
        } else {
            videoContent.setVisibility(View.GONE);
        }
        SocialDetailTempUserInfo userInfo = shortVideo.user_info;
        // With no user_info, the avatar and name keep whatever a previous binding of this recycled
        // holder showed.
        if (userInfo != null) {
            ImageLoader2.getInstance().display(userInfo.avatar, authorImg);
            authorName.setText(userInfo.nickname);
        }


        // Only "1" counts as liked; null or any other value shows the unliked state.
        boolean isLike = "1".equals(shortVideo.is_praise);
        videoLike.setBackground(null);
        videoLike.setImageResource(isLike ? R.drawable.staggered_like : R.drawable.staggered_dislike);
        likeCount.setTextColor(contextRef.get().getResources().getColor(isLike ? R.color.social_red2 : R.color.jumeihui3));
        // Type "5" shows a participant count, e.g. join_count "12" gives "12人参与" and an empty
        // value gives "0人参与"; other types show praise_count, with empty or "0" replaced by the
        // like label.
        if ("5".equals(shortVideo.post_type)) {
            if (TextUtils.isEmpty(shortVideo.join_count)) {
                likeCount.setText("0人参与");
            } else {
                likeCount.setText(shortVideo.join_count + "人参与");
            }
        } else {
            if (TextUtils.isEmpty(shortVideo.praise_count) || shortVideo.praise_count.equals("0")) {
                likeCount.setText("赞");
            } else {
                likeCount.setText(shortVideo.praise_count);
            }
        }
        likeCount.setTag(Integer.valueOf(position));

        // The view-count label is shown only when show_pv_num has text.
        if (TextUtils.isEmpty(blog.show_pv_num)) {
            video_txt_number.setVisibility(View.GONE);
        } else {
            video_txt_number.setVisibility(View.VISIBLE);
        }

        video_txt_number.setText(blog.show_pv_num + "");


        // Cleared in place rather than replaced, keeping one map instance for the holder's
        // lifetime.
        if (statisticsParams == null) {
            statisticsParams = new HashMap<>();
        } else {
            statisticsParams.clear();
        }
        // Only the first product's id is used; it stays empty when there are no products.
        String productIds = "";
        if (blog.products != null && blog.products.size() > 0) {
            productIds = blog.products.get(0).productId;
        }
        if ("5".equals(shortVideo.post_type)) {
            statisticsParams.put("material_id", blog.id);
            statisticsParams.put("material_page", "personal_center_my");
            statisticsParams.put("material_link", blog.detail_url);
        } else {
            // Joins first product id, blog id and author uid with commas, e.g. no products, id
            // "88", uid "7" gives ",88,7".
            statisticsParams.put("material_id", productIds + "," + blog.id + "," + (blog.user_info != null ? blog.user_info.uid : ""));
            statisticsParams.put("material_name", blog.description);
            statisticsParams.put("material_page", viewType == 3 ? "personal_center_like" : "personal_center_my");
            // Logged as position minus one, e.g. position 1 logs "0".
            statisticsParams.put("material_order", String.valueOf(position - 1));
            String productUrl = "";
            // A link is logged only when is_product_video is "1" and a product exists; otherwise
            // it is empty.
            if ("1".equals(blog.is_product_video) && blog.products != null && blog.products.size() > 0) {
                productUrl = blog.products.get(0).productUrl;
            }
            statisticsParams.put("material_link", productUrl);
        }
        // Fires on every bind, including rebinding the same item.
        Statistics.trackEvent("view_material", statisticsParams, contextRef.get());

    }

    private void bindCoverImage() {
        // Types "5" and "4" use cover_pic sized by picture_w/h; otherwise product_major_pic if it
        // has a URL, else major_pic sized by video_w/h.
        if ("5".equalsIgnoreCase(blog.post_type)) {
            float aspectRatio = computeAspectRatio(blog.picture_w, blog.picture_h);
            videoImg.setAspectRatio(aspectRatio);
            videoImg.setImageURI(blog.cover_pic);
        } else if ("4".equalsIgnoreCase(blog.post_type)) { //图片帖子
            float aspectRatio = computeAspectRatio(blog.picture_w, blog.picture_h);
            videoImg.setAspectRatio(aspectRatio);
            videoImg.setImageURI(blog.cover_pic);
        } else if (blog.product_major_pic != null && !TextUtils.isEmpty(blog.product_major_pic.img_url)) {
            //商品关联视频
            float aspectRatio = computeAspectRatio(blog.product_major_pic.img_w, blog.product_major_pic.img_h);
            videoImg.setAspectRatio(aspectRatio);
            videoImg.setImageURI(blog.product_major_pic.img_url);

        } else {   //视频帖子
            float aspectRatio = computeAspectRatio(blog.video_w, blog.video_h);
            videoImg.setAspectRatio(aspectRatio);
            videoImg.setImageURI(blog.major_pic);
        }
    }

    /**
     * Returns width over height, e.g. "720" and "1280" give 0.5625. An empty value or a parse
     * failure gives 0, and a height of "0" divides as floats to Infinity or NaN instead of
     * throwing.
     */
    private float computeAspectRatio(String w, String h) {
        float aspectRatio = 0;
        try {
            if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
                float width = Float.valueOf(w);
                float height = Float.valueOf(h);
                aspectRatio = width / height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aspectRatio;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public OwnerVideoViewStaggeredHolder setPraiseListener(OwnerCommonBlogAdapter.PraiseListener praise) {
        praiseListener = praise;
        return this;
    }

    private void bindLikeClick() {
        likeCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on type "5" do nothing and log no event.
                if ("5".equals(blog.post_type)) {
                    return;
                }
                // A copy, so the per-tap overrides below don't leak into the shared map.
                HashMap<String, String> statisticsParamClient = new HashMap<>();
                statisticsParamClient.putAll(statisticsParams);
                // Records the requested action: "1" to like, "0" to unlike, based on the current
                // is_praise.
                statisticsParamClient.put("params", "1".equals(blog.is_praise) ? "0" : "1");
                statisticsParamClient.put("material_link", "");
                Statistics.trackEvent("praise_material", statisticsParamClient, contextRef.get());

                // The event is logged before this check, so a tap on one's own post is still
                // tracked; it then shows a toast and skips the listener.
                if (SocialEntryManager.getInstance().getUserInfo(contextRef.get()).uid.equals(blog.user_id)) {
                    JmToast.show(SocialConstants.selfLikeToast);
                    return;
                }
                if (praiseListener != null) {
                    // The listener gets the position and both views so it can update the icon and
                    // count itself.
                    if ("1".equals(blog.is_praise)) {
                        praiseListener.onUnpraise(adapterPosition, videoLike, likeCount);
                    } else {
                        praiseListener.onPraise(adapterPosition, videoLike, likeCount);
                    }
                }
            }
        });
    }

    private void bindItemClick(final int position) {
        if (clickExtras == null)
            clickExtras = new Bundle();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, written before the fast-click check.
                clickExtras.putInt("isParsePosition", position);
                // Logged before the fast-click and visibility checks, so ignored taps are still
                // counted.
                Statistics.trackEvent("click_material", statisticsParams, contextRef.get());
                if (DialogNetworkUtil.isFastClick() || v.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Converted to an index into the adapter's video list: one less when the adapter
                // has a header, e.g. adapter position 3 with a header reads item 2.
                int parsePosition = adapterPosition;
                // 有头部时数据位置需减一
                if (ownerAdapter != null && ownerAdapter.headerView != null) {
                    parsePosition -= 1;
                }
                // Type "4" opens detail_url with the extras and request code 3423, "3" opens video
                // detail, "5" opens detail_url without extras; other types do nothing.
                if ("4".equalsIgnoreCase(blog.post_type)) { //图片
                    Router.create(blog.detail_url).withExtras(clickExtras).withRequestCode(3423).start(itemView.getContext());
                } else if ("3".equalsIgnoreCase(blog.post_type)) { //视频
                    ArrayList<VideoDetail> single = null;
                    if (ownerAdapter != null && ownerAdapter.getVideoList() != null) {
                        single = new ArrayList<>();
                        VideoDetail videoDetail = ownerAdapter.getVideoList().get(parsePosition);
                        // Copies the current like state from the bound blog into the list item
                        // when ids match, so the detail screen opens with it.
                        if (videoDetail != null && blog != null && videoDetail.id.equals(blog.id)) {
                            videoDetail.is_praise = blog.is_praise;
                            videoDetail.praise_count = blog.praise_count;
                        }
                        single.add(videoDetail);
                    }
                    if (single != null) {
                        // The list holds a single item while the current position is still
                        // parsePosition; from type is 1 when viewType is 4, else 2.
                        Bundle bundle = VideoListBundleBuilder
                                .from(null)
                                .setFromType(viewType == 4 ? 1 : 2)
                                .setCurrentPosition(parsePosition)
                                .setDataList(single)
                                .setParam("0")
                                .setOwnerUid(ownerAdapter.getUid())
                                .build();
                        bundle.putInt("isParsePosition", parsePosition);
                        Router.create("jumeimall://page/newvideo/videodetails?show_id=" + ownerAdapter.getVideoList().get(parsePosition).id).withExtras(bundle).withRequestCode(3423).start(contextRef.get());
                        if (homePresenter == null) {
                            homePresenter = new VideoPvPresenter();
                        }
                        try {
                            // A failed view-count increment is logged and does not stop the
                            // navigation already started.
                            homePresenter.incrementPv(ownerAdapter.getVideoList().get(parsePosition).id);
                        } catch (Exception e) {
                            FileLogger.error("HomeActivityPresenter", "视频接口错误" + e.toString());
                        }
                    }
                } else if ("5".equalsIgnoreCase(blog.post_type)) {
                    Router.create(blog.detail_url).start(itemView.getContext());
                }
            }
        });


    }
}
