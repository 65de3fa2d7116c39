/*
 * A horizontally scrolling RecyclerView that shows one image per URL in a list. Each constructor
 * installs a horizontal LinearLayoutManager, and setImages either hides the view for an empty list
 * or attaches a fresh ImageAdapter over the list and shows it. The adapter inflates the same item
 * layout for every position and pads each item so the list ends get double outer spacing. It loads
 * each URL with Picasso and sends taps to the optional ImageItemClickListener with the item's
 * position and URL.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImageScrollView extends RecyclerView {
    /**
     * Public and static, so assigning it changes the dp padding used by every instance's items
     * from their next bind on.
     */
    public static int defaultSpacing = 5;
    private int startSpacing = defaultSpacing;
    private int endSpacing = defaultSpacing;
    private int topSpacing = defaultSpacing;
    private int bottomSpacing = defaultSpacing;
    private int itemWidth = 70;
    private int itemHeight = 70;
    private ImageItemClickListener itemClickListener;

    public HorizontalImageScrollView(Context context) {
        super(context);

        initLayoutManager();
    }

    public HorizontalImageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public HorizontalImageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    /**
     * The click handler reads this field at tap time, so the listener may be set before or after
     * setImages; while it is null a tap only runs the tracking calls.
     */
    public void setOnImageItemClickListner(ImageItemClickListener listner) {
        itemClickListener = listner;
    }

    /**
     * Runs from every constructor so the view already lays out horizontally when the first adapter
     * is attached.
     */
    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * The list must be non-null because size() is called on it. Each call builds a new adapter, so
     * all items are created and bound again.
     */
    public void setImages(List<String> images) {
        if (images.size() == 0) {
            setVisibility(View.GONE);
        } else {
            ImageAdapter adapter = new ImageAdapter(getContext(), images);
            setAdapter(adapter);
            setVisibility(View.VISIBLE);
        }
    }

    public interface ImageItemClickListener {void onItemClick(int itemIndex, String URL);}

    class ImageAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<String> imageUrls = new ArrayList<>();

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            bindHolder((ImageViewHolder) viewHolder, i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        /**
         * Keeps the caller's list itself, not a copy, and reads it on every bind and click.
         */
        public ImageAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        /**
         * viewType is ignored, so every position uses the same item layout.
         */
        public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
            ImageViewHolder ViewHolder = new ImageViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_owner_star_shop, null));

            return ViewHolder;
        }

        public void bindHolder(ImageViewHolder viewHolder, final int position) {
            String imageUrl = imageUrls.get(position);

            // With defaultSpacing 5, the first item gets 10 dp of left padding and 5 dp of right
            // padding, middle items get 5 dp on each side, and the last item mirrors the first.
            // Neighbours are then 10 dp apart and both ends are 10 dp from the edge. A one-item
            // list matches only the first branch, so its right padding is single.
            if (position == 0) {
                viewHolder.itemView.
                        setPadding(UiUtils.dpToPx(defaultSpacing) * 2,
                                0,
                                UiUtils.dpToPx(defaultSpacing), 0);
            } else if (position == imageUrls.size() - 1) {
                viewHolder.itemView.setPadding(
                        UiUtils.dpToPx(defaultSpacing),
                        0,
                        UiUtils.dpToPx(defaultSpacing) * 2, 0);
            } else {
                viewHolder.itemView.
                        setPadding(
                                UiUtils.dpToPx(defaultSpacing),
                                0,
                                UiUtils.dpToPx(defaultSpacing), 0);
            }
            // For a null or empty URL, the pending Picasso load for this recycled ImageView is
            // cancelled and its drawable cleared, so an image from an earlier position does not
            // stay visible.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(context).load(imageUrl)
                        .into(viewHolder.image);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
            }

            // A new listener is set on each bind and captures that bind's position, so the index
            // and URL it reports belong to the item shown.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The two instrumentation calls bracket the user callback. The Sensors click
                    // is tracked after it.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, imageUrls.get(position));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }

        /**
         * The itemView field holds the same view as the one passed to the base ViewHolder.
         */
        public class ImageViewHolder extends ViewHolder {
            public View shopContainer;
            public ImageView image;
            public View itemView;

            public ImageViewHolder(View itemView) {
                super(itemView);

                this.itemView = itemView;


                shopContainer = itemView.findViewById(R.id.item_shop_container);
                image = (ImageView) itemView.findViewById(R.id.img_shop_item);
            }
        }
    }
}
