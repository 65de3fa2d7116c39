/*
 * Shows a list of MemberRecyclerItemBean rows, each as an image resource and a description text,
 * using one layout for every row.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.MemberRecyclerItemBean;

import java.util.List;

public class MemberRecyclerViewAdapter extends RecyclerView.Adapter<MemberRecyclerViewAdapter.MemberViewHolder> {

    private List<MemberRecyclerItemBean> mDatas;
    private Context context;

    public MemberRecyclerViewAdapter(Context context, List<MemberRecyclerItemBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row shares one layout. Passing parent with false gives
        // the row the parent's layout params but leaves attaching it to RecyclerView.
        MemberViewHolder holder = new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_member_recycler_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // The list is read by position on every bind, so changes to it show once the adapter is
        // notified.
        holder.iv.setImageResource(mDatas.get(position).getResourceId());
        holder.tv.setText(mDatas.get(position).getDescribe());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the image and text views once per inflated row, so a rebind only sets content.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;

        public MemberViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_recycler_view_item);
            tv = (TextView) itemView.findViewById(R.id.tv_recycler_view_item);
        }
    }

}
