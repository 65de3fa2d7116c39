/*
 * Shows a list of BrandItem rows in a RecyclerView, handing each item to a BrandViewHolder for
 * display. The adapter keeps the caller's list by reference, so changes made to that list show up
 * only after the caller notifies the adapter. Attach and detach events for each row are passed on
 * to its holder.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.viewholder.BrandViewHolder;

import java.util.List;

public class BrandDataAdapter extends RecyclerView.Adapter<BrandViewHolder> {

    private Context mContext;
    private List<BrandItem> mBrandList;

    public BrandDataAdapter(Context context, List<BrandItem> brandList) {
        this.mContext = context;
        this.mBrandList = brandList;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView while leaving it to add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ls_activity_brandlist, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, final int position) {
        BrandItem brandItem = mBrandList.get(position);
        holder.setBrandItem(brandItem);
    }

    @Override
    public int getItemCount() {
        return mBrandList.size();
    }

    @Override
    public void onViewAttachedToWindow(BrandViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs after the superclass call so the holder learns it is on screen, and it can start
        // any work of its own; the detach override below is its counterpart.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BrandViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
