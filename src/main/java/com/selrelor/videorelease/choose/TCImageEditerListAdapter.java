/*
 * Shows media items as thumbnails with a duration label and lets the user pick one item or
 * several. In single mode a tap moves the selected flag to the tapped item, remembered in
 * mLastSelected, and then fires ChooseVideoCall. In multi mode each tap toggles an item and
 * appends or removes its position in SelectData, whose order sets the badge numbers and the order
 * getMultiSelected returns. Every bind reports the pick count to NextStepListener and covers
 * unpicked items with an overlay once the cap is reached.
 */
package com.selrelor.videorelease.choose;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.d.PhotoVideoConfig;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.interfaces.ChooseVideoCall;
import com.selrelor.videorelease.listener.NextStepListener;
import com.selrelor.videorelease.utils.TCUtils;
import com.selrelor.videorelease.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;

public class TCImageEditerListAdapter extends RecyclerView.Adapter<TCImageEditerListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Items in display order; adapter positions and the positions stored in SelectData index into
     * this list.
     */
    private ArrayList<TCVideoFileInfo> data = new ArrayList();
    /**
     * Position picked in single mode, or -1 before any pick and after addAll.
     */
    private int mLastSelected = -1;
    private boolean mMultiplePick;
    private NextStepListener mNextStepListener;
    /**
     * Pick order for multi mode, one entry per picked position; null until setSelectData supplies
     * a list.
     */
    private ArrayList<Selectedimage> SelectData = null;
    private ChooseVideoCall mChooseVideoCall;


    /**
     * Keeps the caller's list itself, so the caller sees every add, remove and clear made here;
     * binding reads its size without a null check, so it must be set before rows bind.
     */
    public void setSelectData(ArrayList<Selectedimage> selectData) {
        SelectData = selectData;

    }

    public void setmNextStepListener(NextStepListener mNextStepListener) {
        this.mNextStepListener = mNextStepListener;
    }

    public ChooseVideoCall getmChooseVideoCall() {
        return mChooseVideoCall;
    }

    public void setmChooseVideoCall(ChooseVideoCall mChooseVideoCall) {
        this.mChooseVideoCall = mChooseVideoCall;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_forbid_selected;
        private final ImageView thumb;
        private final TextView duration;
        private final TextView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            duration = (TextView) itemView.findViewById(R.id.tv_duration);
            ivSelected = (TextView) itemView.findViewById(R.id.iv_selected);
            iv_forbid_selected = (ImageView) itemView.findViewById(R.id.iv_forbid_selected);

        }
    }

    public TCImageEditerListAdapter(Context context) {
        mContext = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_ugc_image, null));
    }

    /**
     * The count in SelectData decides the next-step state and overlay, while the row's own flag
     * decides whether its badge shows.
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int i = View.GONE;
        TCVideoFileInfo dataBean = data.get(position);
        if (dataBean.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        // Divided by 1000 before formatting, so a duration of 65000 becomes 65.
        holder.duration.setText(TCUtils.formattedTime(dataBean.getDuration() / 1000));
        if (SelectData.size() > 0) {
            // The badge shows the item's index in SelectData plus one: picking position 5 and then
            // position 2 labels them 1 and 2.
            for (int j = 0; j < SelectData.size(); j++) {
                Selectedimage item = SelectData.get(j);
                if (item.getPositon() == position) {
                    holder.ivSelected.setText("" + (j + 1));
                }
            }
            // Runs for every bound row, so the listener gets the same values many times per
            // refresh; one pick sends the plain label, more picks send a label with the count and
            // GONE as the third argument.
            if (1 == SelectData.size()) {
                if (this.mNextStepListener != null) {
                    this.mNextStepListener.onClickNextStep(View.VISIBLE, "下一步", View.VISIBLE);
                }
            } else if (this.mNextStepListener != null) {
                this.mNextStepListener.onClickNextStep(View.VISIBLE, "生成照片视频(" + SelectData.size() + ")", View.GONE);
            }
            holder.iv_forbid_selected.setVisibility(View.GONE);
            // Once PhotoVideoConfig.maxDurationSeconds / 3 items are picked, every unpicked item shows the forbid overlay.
            if (SelectData.size() == PhotoVideoConfig.maxDurationSeconds / 3) {
                if (dataBean.isSelected()) {
                    i = View.GONE;
                } else {
                    i = View.VISIBLE;
                }
                holder.iv_forbid_selected.setVisibility(i);
            }
        } else {
            // With no picks the next-step control is hidden and the label is "0".
            if (this.mNextStepListener != null) {
                this.mNextStepListener.onClickNextStep(View.GONE, "0", View.VISIBLE);
            }
            holder.iv_forbid_selected.setVisibility(View.GONE);
        }
        Glide.with(this.mContext).load(Uri.fromFile(new File(dataBean.getFilePath()))).centerCrop().into(holder.thumb);
        // The position is captured at bind time; single mode also calls ChooseVideoCall, so that
        // callback must be set before a tap.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                if (TCImageEditerListAdapter.this.mMultiplePick) {
                    TCImageEditerListAdapter.this.changeMultiSelection(position);
                } else {
                    TCImageEditerListAdapter.this.changeSingleSelection(position);
                    TCImageEditerListAdapter.this.getmChooseVideoCall().onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public int getItemCount() {
        return this.data.size();
    }

    public void setMultiplePick(boolean pick) {
        this.mMultiplePick = pick;
    }

    /**
     * Returns items in pick order rather than list order by looking up each stored position in
     * data; an unset or empty SelectData gives an empty list.
     */
    public ArrayList<TCVideoFileInfo> getMultiSelected() {
        ArrayList<TCVideoFileInfo> infos = new ArrayList();
        if (SelectData != null && SelectData.size() > 0) {
            for (int i = 0; i < SelectData.size(); i++) {
                Selectedimage item = SelectData.get(i);
                int position = item.getPositon();
                infos.add(data.get(position));
            }
        }
        return infos;
    }

    public TCVideoFileInfo getSingleSelected() {
        TCVideoFileInfo info = null;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                info = data.get(i);
                break;
            }
        }
        return info;
    }

    /**
     * Old positions would point into the new list, so the shared pick list and single-mode
     * position are reset together with the data; an exception while copying is printed and rows
     * refresh anyway.
     */
    public void addAll(ArrayList<TCVideoFileInfo> das) {
        try {
            if (SelectData != null) {
                SelectData.clear();
            }
            mLastSelected = -1;
            data.clear();
            data.addAll(das);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the previous row, marks the new one and refreshes only those two rows; tapping the
     * same position again leaves it selected.
     */
    public void changeSingleSelection(int position) {
        if (mLastSelected != -1) {
            data.get(mLastSelected).setSelected(false);
        }
        notifyItemChanged(mLastSelected);
        data.get(position).setSelected(true);
        notifyItemChanged(position);
        mLastSelected = position;
    }

    /**
     * Deselecting removes the item's entry, so later picks move up one badge number; selecting
     * appends at the end. Every row is rebound because other badges and overlays can change.
     */
    public void changeMultiSelection(int position) {
        if (data.get(position).isSelected()) {
            data.get(position).setSelected(false);
            if (SelectData.size() > 0) {
                for (int i = 0; i < SelectData.size(); i++) {
                    Selectedimage item = SelectData.get(i);
                    if (item.getPositon() == position) {
                        SelectData.remove(i);
                    }
                }
            }
        } else {
            // When SelectData already holds PhotoVideoConfig.maxDurationSeconds / 3 entries, a toast states the limit and
            // nothing changes.
            if (!((SelectData == null || SelectData.size() != PhotoVideoConfig.maxDurationSeconds / 3))) {
                int sum = PhotoVideoConfig.maxDurationSeconds / 3;
                ToastUtils.showShort(this.mContext, "最多选择" + sum + "张照片");
                return;
            }
            data.get(position).setSelected(true);
            Selectedimage selectedimage = new Selectedimage();
            selectedimage.setPositon(position);
            SelectData.add(selectedimage);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one picked position; SelectData keeps these in pick order.
     */
    class Selectedimage {
        private int mPositon;

        Selectedimage() {
        }

        public int getPositon() {
            return mPositon;
        }

        public void setPositon(int positon) {
            mPositon = positon;
        }
    }
}
