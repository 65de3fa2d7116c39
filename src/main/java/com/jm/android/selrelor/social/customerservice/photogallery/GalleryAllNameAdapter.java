/*
 * Lists photo album folders in a RecyclerView, one row per GalleryDirEntity, showing a cover
 * image, the folder name, a count with the "张" suffix and a mark on the selected row.
 * addGalleryName replaces the whole list and setSelectedIndex moves the mark; both redraw every
 * row through notifyDataSetChanged. A tap on a row reports its current position and folder name to
 * the single registered listener.
 */
package com.jm.android.selrelor.social.customerservice.photogallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAllNameAdapter extends RecyclerView.Adapter<GalleryAllNameAdapter.GalleryNameViewHolder> {

    private LayoutInflater inflater;
    /**
     * Row position that shows the selection mark; it defaults to the first row, and a value
     * outside the list marks no row.
     */
    private int selectedIndex = 0;
    /**
     * Owned list; addGalleryName copies entries into it rather than keeping the caller's list.
     */
    private List<GalleryDirEntity> galleryDirList = new ArrayList<>();

    private OnGalleryNameSelectedListener mOnGalleryNameSelectedListener;

    public GalleryAllNameAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GalleryNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_gallary_name, parent, false);
        GalleryNameViewHolder viewHolder = new GalleryNameViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GalleryNameViewHolder holder, int position) {
        GalleryDirEntity galleryDirEntity = galleryDirList.get(position);
        final String bucket_display_name = galleryDirEntity.bucket_display_name;
        String eachGalleryCoverPath = galleryDirEntity.galleryCoverLocalPath;
        int galleryImageNum = galleryDirEntity.galleryNum;
        // galleryCoverLocalPath must be non-null, since isEmpty is called on it.
        eachGalleryCoverPath = eachGalleryCoverPath.isEmpty() ? "" : eachGalleryCoverPath;
        File coverImageFile = new File(eachGalleryCoverPath);
        holder.imageGalleryCover.setImageUri(coverImageFile);
        holder.tvGalleryName.setText(bucket_display_name);
        // For example, galleryNum 12 shows "12张".
        String imageNum = galleryImageNum + "张";
        holder.tvGalleryImageNum.setText(imageNum);
        // Both branches set visibility because rows are recycled; a reused holder would otherwise
        // keep the previous row's mark.
        if (selectedIndex == position) {
            holder.imageSelectedStatus.setVisibility(View.VISIBLE);
        } else {
            holder.imageSelectedStatus.setVisibility(View.GONE);
        }
        // A new listener is made on each bind. getLayoutPosition is read at click time, so the
        // reported index is the row's current place, while the name is the one captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit calls wrap the listener callback, and trackViewOnClick
                // records the click after it.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Clicks before a listener is registered are ignored.
                if (mOnGalleryNameSelectedListener != null) {
                    mOnGalleryNameSelectedListener.OnSelected(holder.getLayoutPosition(), bucket_display_name);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryDirList.size();
    }

    public interface OnGalleryNameSelectedListener {
        void OnSelected(int position, String bucketDisplayName);
    }

    /**
     * Clears first, so a null argument leaves the adapter empty; selectedIndex is not reset.
     */
    public void addGalleryName(List<GalleryDirEntity> galleryDirList) {
        this.galleryDirList.clear();
        if (galleryDirList != null) {
            this.galleryDirList.addAll(galleryDirList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call the listener; it only redraws the rows so the mark moves.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public class GalleryNameViewHolder extends RecyclerView.ViewHolder {

        TextView tvGalleryName;
        TextView tvGalleryImageNum;
        ImageView imageSelectedStatus;
        GalleryImageView imageGalleryCover;

        public GalleryNameViewHolder(View view) {
            super(view);
            tvGalleryName = (TextView) view.findViewById(R.id.tv_gallary_name);
            tvGalleryImageNum = (TextView) view.findViewById(R.id.tv_gallary_image_num);
            imageSelectedStatus = (ImageView) view.findViewById(R.id.image_selected_status);
            imageGalleryCover = (GalleryImageView) view.findViewById(R.id.image_gallary_cover);
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void addOnGallerySelectedListener(OnGalleryNameSelectedListener onGalleryNameSelectedListener) {
        mOnGalleryNameSelectedListener = onGalleryNameSelectedListener;
    }
}
