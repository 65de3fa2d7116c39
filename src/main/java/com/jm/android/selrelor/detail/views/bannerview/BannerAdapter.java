/*
 * Supplies the pages of a looping banner for a ViewPager, building a picture page for each
 * BannerPicture of type 0 and a video page for any other type. Each picture index is inflated once
 * by a holder class, kept in viewCache and re-attached on later visits, so a page keeps its state
 * while the banner scrolls. Holder clicks go through BannerEventAdapter callbacks to the adapter,
 * which forwards them to the BannerVideoListener given to setListener. The adapter also remembers
 * the video holder built last, so playVideo, updatePraise and updateFollow can act on it after
 * network or player events.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list given to the constructor; pictureCount is its size taken at construction, so
     * entries added to the list later are not counted.
     */
    private List<BannerPicture> pictures;
    private LayoutInflater inflater;
    private int pictureCount;

    /**
     * Pages keyed by picture index, which is the pager position modulo pictureCount; each index is
     * inflated once and reused on every loop of the banner.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    /**
     * Holds the imageUrl of each type-0 entry in list order; it is the list handed to
     * onPictureClick, and its size drives toUrlIndex.
     */
    private ArrayList<String> videoUrls = new ArrayList<>();


    /**
     * Receives all page events; it may stay null, and each forwarding call checks for that.
     */
    private BannerVideoListener listener;
    /**
     * Always keyed by VideoHolder.class, so it holds at most one holder: the video holder created
     * last, whether a plain VideoHolder or an AuthorVideoHolder.
     */
    private android.support.v4.util.ArrayMap<Class<? extends VideoHolder>, VideoHolder> holderMap = new android.support.v4.util.ArrayMap<>(1);

    /**
     * A null list gives pictureCount 0 and no URLs; otherwise the URLs of the type-0 entries are
     * gathered once, here.
     */
    public BannerAdapter(Context context, List<BannerPicture> pictures) {
        this.context = context;
        this.pictures = pictures;
        this.inflater = LayoutInflater.from(context);
        if (pictures == null) {
            pictureCount = 0;
        } else {
            pictureCount = pictures.size();
            for (BannerPicture picture : pictures) {
                if (picture.type == 0) {
                    videoUrls.add(picture.imageUrl);
                }
            }
        }
    }


    /**
     * One picture gives a single static page; two or more report Integer.MAX_VALUE so the pager
     * can scroll without end, and each position is mapped back to an entry with position %
     * pictureCount.
     */
    @Override
    public int getCount() {
        if (pictures == null) {
            return 0;
        } else if (pictures.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * instantiateItem returns each page as its own key, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Maps the pager position to a picture index: with 3 pictures, position 7 gives 7 % 3 = 1, and
     * a negative position such as -1 gives 3 + (-1) = 2.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        int cachePosition;
        if (position < 0) {
            cachePosition = (pictureCount + position);
        } else {
            cachePosition = position % pictureCount;
        }
        // destroyItem detaches nothing, so a cached page may still have a parent; it is removed
        // from that parent first, because Android throws IllegalStateException when a view that
        // already has a parent is added again.
        if (viewCache.get(cachePosition) != null) {
            view = viewCache.get(cachePosition);
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
        } else {
            BannerPicture item = pictures.get(position % pictureCount);
            // Type 0 builds a picture page; any other type builds a video page.
            if (item != null && item.type == 0) {
                view = createPicView(item, position);
            } else {
                view = createVideoView(item, position);
            }
            container.addView(view);
            // For non-negative positions this is the same index computed above, so the next visit
            // to any position with this index reuses this view.
            viewCache.put(position % pictureCount, view);

        }
        return view;
    }

    /**
     * Does nothing: pages stay in viewCache and in their container, and instantiateItem re-parents
     * them when their index comes around again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Type 1 gets the plain VideoHolder; any other non-zero type gets an AuthorVideoHolder, which
     * adds author, follow and praise controls.
     */
    private View createVideoView(final BannerPicture item, int position) {
        VideoHolder holder;
        if (item.type == 1) {
            holder = new VideoHolder(context);
        } else {
            holder = new AuthorVideoHolder(context);
        }
        // Holder events are forwarded to the adapter's listener; a tap on the video always reports
        // autoPlay false, while playVideo reports true.
        holder.setListener(new BannerEventAdapter() {
            @Override
            public void onVideoClick(final FrameLayout videoContainer, final BannerPicture item, boolean autoPlay) {
                if (BannerAdapter.this.listener != null) {
                    BannerAdapter.this.listener.onVideoPlay(videoContainer, item, false);
                }
            }

            // Forwards item.praiseStatus instead of the callback argument; updatePraise writes new
            // statuses into this same object through holder.picture, so the value stays current.
            @Override
            public void onPraiseClick(String status) {
                if (BannerAdapter.this.listener != null) {
                    BannerAdapter.this.listener.onPraiseClick(item.praiseStatus);
                }
            }

            @Override
            public void onFollowClick() {
                if (BannerAdapter.this.listener != null) {
                    BannerAdapter.this.listener.onFollowClick();
                }
            }
        });
        // The next entry's image URL is loaded into the holder's picView; see getNextUrl.
        holder.bind(item, getNextUrl(position));
        // Replaces any earlier video holder, so later praise, follow and play calls target this
        // page.
        holderMap.put(VideoHolder.class, holder);
        // onVideoBind fires only when the page is first built, not when a cached page is reused.
        if (listener != null) {
            listener.onVideoBind(item);
        }
        return holder.itemView;
    }

    /**
     * position is the pager position at which the page was first built; the click callback turns
     * it into an index into videoUrls.
     */
    private View createPicView(BannerPicture item, int position) {
        PicHolder holder = new PicHolder(context);
        holder.setListener(new BannerEventAdapter() {
            @Override
            public void onItemClick(int position) {
                if (BannerAdapter.this.listener != null) {
                    BannerAdapter.this.listener.onPictureClick(toUrlIndex(position), videoUrls);
                }
            }
        });
        holder.bind(item, position);
        return holder.itemView;
    }

    /**
     * Subtracts the number of non-picture entries, which matches videoUrls when those entries come
     * first. Example: entries [video, pic, pic, pic] give pictureCount 4 and 3 URLs, so position 2
     * maps to 2 - (4 - 3) = 1.
     */
    private int toUrlIndex(int pos) {
        return pos - (pictureCount - videoUrls.size());
    }

    /**
     * Wraps to the first entry after the last one: with 3 entries, position 2 gives index 0. A
     * null entry yields an empty string.
     */
    private String getNextUrl(int position) {
        int pos = (position + 1) % pictureCount;
        if (pos < pictures.size() && pictures.get(pos) != null)
            return pictures.get(pos).imageUrl;
        return "";
    }

    /**
     * Any non-zero type counts as video; with no pictures, or when the entry is null, the result
     * is false.
     */
    public boolean isVideoAt(int position) {
        boolean videoAt = false;
        if (pictureCount != 0) {
            BannerPicture bannerPicture = pictures.get(position % pictureCount);
            videoAt = (bannerPicture != null && bannerPicture.type != 0);
        }
        return videoAt;
    }

    /**
     * Uses the same index mapping as instantiateItem. Returns null until the page for that index
     * has been built, or when its R.id.pic view is not an ImageView; a view that is found is made
     * visible.
     */
    public ImageView getPicImageView(int position) {
        View view;
        ImageView imageView = null;
        int cachePosition;
        if (position < 0) {
            cachePosition = (pictureCount + position);
        } else {
            cachePosition = position % pictureCount;
        }
        if (viewCache.get(cachePosition) != null) {
            view = viewCache.get(cachePosition);
            View v = view.findViewById(R.id.pic);
            if (v instanceof ImageView) {
                imageView = (ImageView) v;
                imageView.setVisibility(View.VISIBLE);
            }
        }
        return imageView;
    }

    /**
     * Skipped only when both values are empty. It acts only if the video holder built last is an
     * AuthorVideoHolder: the values are first stored on its BannerPicture, so later praise clicks
     * see them, and then the views are refreshed.
     */
    public void updatePraise(String status, String count) {
        if (!TextUtils.isEmpty(status) || !TextUtils.isEmpty(count)) {
            VideoHolder holder = holderMap.get(VideoHolder.class);
            if (holder != null && holder instanceof AuthorVideoHolder) {
                AuthorVideoHolder autHolder = (AuthorVideoHolder) holder;
                autHolder.picture.praiseStatus = status;
                autHolder.picture.praiseNum = count;
                autHolder.updatePraiseView(status, count);
            }
        }
    }

    /**
     * Uses the same holder lookup as updatePraise. An empty status is ignored; otherwise the
     * stored followStatus is updated before the follow button is shown or hidden.
     */
    public void updateFollow(String status) {
        if (!TextUtils.isEmpty(status)) {
            VideoHolder holder = holderMap.get(VideoHolder.class);
            if (holder != null && holder instanceof AuthorVideoHolder) {
                AuthorVideoHolder autHolder = (AuthorVideoHolder) holder;
                autHolder.picture.followStatus = status;
                autHolder.updateFollowView(status);
            }
        }
    }

    /**
     * Asks the listener to play the clip of the video holder built last, with autoPlay true;
     * nothing happens until a video page has been bound to a non-null picture and a listener is
     * set.
     */
    public void playVideo() {
        if (holderMap != null && holderMap.size() > 0) {
            VideoHolder holder = holderMap.get(VideoHolder.class);
            if (holder != null && holder.picture != null && listener != null) {
                final BannerPicture item = holder.picture;
                if (listener != null) {
                    listener.onVideoPlay(holder.videoContainer, item, true);
                }
            }
        }
    }

    public void setListener(BannerVideoListener clickListener) {
        this.listener = clickListener;
    }


    /**
     * The constructor calls the subclass's getLayoutId before any subclass field initializer runs,
     * so an implementation must return a constant and not read its own fields. Subclass fields
     * that call itemView.findViewById are fine, because itemView is already set by then.
     */
    public static abstract class BannerViewHolder {

        public BannerViewHolder(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Inflated with no parent; the adapter adds it to the pager's container itself.
            itemView = inflater.inflate(getLayoutId(), null);
        }

        private final LayoutInflater inflater;

        protected Context context;
        protected View itemView;
        /**
         * Set by the adapter before bind; each click handler checks it for null.
         */
        protected BannerEventAdapter listener;

        protected abstract int getLayoutId();

        public void setListener(BannerEventAdapter listener) {
            this.listener = listener;
        }
    }


    /**
     * Shows a video page's thumbnail with a load progress bar and loads the following entry's
     * image into picView. picture stays null until bind gets a non-null item, and playVideo relies
     * on that.
     */
    public static class VideoHolder extends BannerViewHolder {
        /**
         * These lookups run after the base constructor has inflated itemView; in AuthorVideoHolder
         * they search the author layout, so that layout has to contain the same ids.
         */
        public LoadingCompactImageView videoView = (LoadingCompactImageView) itemView.findViewById(R.id.video);
        public CompactImageView picView = (CompactImageView) itemView.findViewById(R.id.pic);
        public ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        public FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.video_container);

        public BannerPicture picture;

        public VideoHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.banner_view_video_item;
        }

        public void bind(final BannerPicture item, String nextUrl) {
            if (item != null) {
                // A tap on a thumbnail that has not loaded retries the load instead of reporting a
                // video click.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // A click that comes too fast on an UnableQuickClickTextView is dropped,
                        // but the instrumentation exit and tracking calls still run, so every
                        // enter call has a matching exit.
                        if (view instanceof UnableQuickClickTextView) {
                            if (((UnableQuickClickTextView) view).isClickTooFast()) {
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                        if (videoView.isLoaded()) {
                            if (VideoHolder.this.listener != null) {
                                VideoHolder.this.listener.onVideoClick(videoContainer, item, false);
                            }
                        } else {
                            videoView.reload();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // The page shows thumbUrl here, not imageUrl.
                videoView.setFailureImage2(R.drawable.head_img_placeholder_failture)
                        .setLoadProgressBar(progressBar)
                        .loadImage(item.thumbUrl);
                ImageLoader2.getInstance().displayImage(nextUrl, picView);
                picture = item;
            }
        }

    }


    /**
     * Adds an author avatar, name, label, follow button and praise controls on its own layout.
     * bind runs the base binding first, so picture and the thumbnail are set before these extras.
     */
    public static class AuthorVideoHolder extends VideoHolder {
        public CompactImageView authorIcon = (CompactImageView) itemView.findViewById(R.id.civ_author_icon);
        public CompactImageView videoThumb = (CompactImageView) itemView.findViewById(R.id.video_thumb);
        public TextView authorName = (TextView) itemView.findViewById(R.id.tv_autor_nickname);
        public TextView followView = (TextView) itemView.findViewById(R.id.tv_concern);
        public TextView videoLabel = (TextView) itemView.findViewById(R.id.tv_video_label);

        public ImageView favIcon = (ImageView) itemView.findViewById(R.id.iv_fav);
        public TextView favCount = (TextView) itemView.findViewById(R.id.tv_fav_count);


        @Override
        protected int getLayoutId() {
            return R.layout.banner_view_video_new_item;
        }

        public AuthorVideoHolder(Context context) {
            super(context);
        }

        @Override
        public void bind(final BannerPicture item, String nextUrl) {
            if (item != null) {
                super.bind(item, nextUrl);
                // An empty optional field leaves whatever the layout already shows in place.
                if (!TextUtils.isEmpty(item.thumbUrl)) {
                    ImageLoader2.getInstance().displayImage(context, item.thumbUrl, videoThumb);
                }

                if (!TextUtils.isEmpty(item.videoLabel)) {
                    videoLabel.setText(item.videoLabel);
                }

                if (!TextUtils.isEmpty(item.authorIconUrl)) {
                    ImageLoader2.getInstance().displayImage(context, item.authorIconUrl, authorIcon);
                }
                // Opens the author's page only when authorUrl is present, logging a video_author
                // event first; the URL is passed through the login checker before routing.
                authorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (!TextUtils.isEmpty(item.authorUrl)) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("video_id", item.videoId);
                            param.put("uid", item.authorId);
                            Statistics.trackEvent("video_author", param, context);
                            Router.create(LocalSchemaConstants.requestLoginChecker(item.authorUrl)).start(context);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                if (!TextUtils.isEmpty(item.authorName)) {
                    authorName.setText(item.authorName);
                }

                // The follow button shows only for status "0"; any other value, including null,
                // hides it.
                if ("0".equals(item.followStatus)) {
                    followView.setVisibility(View.VISIBLE);
                } else {
                    followView.setVisibility(View.GONE);
                }
                // Follow and praise taps go straight to the adapter callbacks; the views change
                // only later, through updateFollow and updatePraise.
                followView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (listener != null) {
                            listener.onFollowClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                updatePraiseView(item.praiseStatus, item.praiseNum);

                favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (listener != null) {
                            listener.onPraiseClick(item.praiseStatus);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        /**
         * Status "1" shows the faved drawable and anything else the unfaved one. A count of "0",
         * an empty count or a null count hides the number, while a count such as "12" is shown as
         * 12.
         */
        private void updatePraiseView(String status, String count) {
            if ("1".equals(status)) {
                favIcon.setBackgroundResource(R.drawable.banner_video_faved);
            } else {
                favIcon.setBackgroundResource(R.drawable.banner_video_unfaved);
            }
            if (!TextUtils.isEmpty(count)) {
                if ("0".equals(count)) {
                    favCount.setVisibility(View.GONE);
                } else {
                    favCount.setText(count);
                    favCount.setVisibility(View.VISIBLE);
                }
            } else {
                favCount.setVisibility(View.GONE);
            }
        }

        /**
         * Same rule as in bind: visible only for "0".
         */
        private void updateFollowView(String status) {
            if ("0".equals(status)) {
                followView.setVisibility(View.VISIBLE);
            } else {
                followView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Shows one picture with a progress bar and a retry image; a tap on a loaded picture reports
     * its pager position, and a tap on a failed one reloads it.
     */
    public static class PicHolder extends BannerViewHolder {
        public LoadingCompactImageView picView = (LoadingCompactImageView) itemView.findViewById(R.id.pic);
        public ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        public PicHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.banner_view_pic_item;
        }

        public void bind(BannerPicture item, final int position) {
            if (item != null) {
                picView.setFailureImage2(R.drawable.head_img_placeholder_failture)
                        .setRetryImage2(R.drawable.head_img_placeholder_failture)
                        .setLoadProgressBar(progressBar)
                        .loadImage(item.imageUrl);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (picView.isLoaded()) {
                            if (PicHolder.this.listener != null) {
                                PicHolder.this.listener.onItemClick(position);
                            }
                        } else {
                            picView.reload();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * No-op defaults, so each holder's listener overrides only the events that holder raises.
     */
    public static class BannerEventAdapter {

        public void onItemClick(int position) {
        }

        public void onVideoClick(final FrameLayout videoContainer, final BannerPicture item, boolean autoPlay) {
        }

        public void onPraiseClick(String status) {
        }

        public void onFollowClick() {
        }
    }


}
