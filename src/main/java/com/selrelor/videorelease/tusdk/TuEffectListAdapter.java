package com.selrelor.videorelease.tusdk;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The scene effects under the editor's preview: pressing one lays it over the video while the
 * finger stays down.
 */
public class TuEffectListAdapter extends RecyclerView.Adapter<TuEffectListAdapter.EffectHolder> {

    public interface OnEffectTouchListener {
        boolean onTouch(View view, MotionEvent event, String effectCode, int color);
    }

    private final List<String> effectCodes;
    private final int[] colors;
    private OnEffectTouchListener listener;

    /** colors[i] marks the time ranges of effectCodes[i]. */
    public TuEffectListAdapter(List<String> effectCodes, int[] colors) {
        this.effectCodes = effectCodes;
        this.colors = colors;
    }

    public void setOnEffectTouchListener(OnEffectTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        int size = (int) (parent.getResources().getDisplayMetrics().density * 64);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new EffectHolder(cell);
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        final String code = effectCodes.get(position);
        final int color = colors[position % colors.length];
        holder.name.setText(code);
        holder.name.setBackgroundColor(color);
        holder.name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onTouch(v, event, code, color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effectCodes.size();
    }

    static class EffectHolder extends RecyclerView.ViewHolder {
        final TextView name;

        EffectHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
