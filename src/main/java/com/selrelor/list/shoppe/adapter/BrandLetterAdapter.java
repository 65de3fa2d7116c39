/*
 * Shows a strip of index letters, one row per string in the supplied list. A tap on a letter is
 * reported through the BrandLetterClickListener, if one has been set. The adapter keeps the
 * caller's list by reference and does not copy it.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BrandLetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater layoutInflater;

    private BrandLetterClickListener letterClickListener;

    /**
     * Shared with the caller: each entry becomes the text of one row, so its size is the item
     * count.
     */
    private List<String> firstWordList;

    public BrandLetterAdapter(Context context, List<String> firstWordList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.firstWordList = firstWordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Every row uses the same layout, so viewType is ignored.
        final View itemView = layoutInflater.inflate(R.layout.ls_holder_brand_letter, parent, false);
        holder = new BrandLetterViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandLetterViewHolder brandLetterViewHolder = (BrandLetterViewHolder) holder;
        brandLetterViewHolder.tv_brand_letter.setText(firstWordList.get(position));
    }


    @Override
    public int getItemCount() {
        return firstWordList.size();
    }

    class BrandLetterViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_brand_letter;

        public BrandLetterViewHolder(View itemView) {
            super(itemView);
            tv_brand_letter = (TextView) UIUtils.find(itemView, R.id.tv_brand_letter);

            // The listener is attached once per holder, not on each bind. Because it reads the
            // TextView's current text, it reports whatever letter the row was last bound to.
            tv_brand_letter.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener field is read at click time, so setLetterClickListener can be
                    // called before or after rows exist. While it is null, taps still pass through
                    // the instrumentation hooks but report nothing.
                    if (letterClickListener != null) {
                        letterClickListener.onLetterClick(tv_brand_letter.getText().toString());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Replaces any earlier listener; passing null turns off letter reporting.
     */
    public void setLetterClickListener(BrandLetterClickListener letterClickListener) {
        this.letterClickListener = letterClickListener;
    }

    public interface BrandLetterClickListener {
        void onLetterClick(String letter);
    }
}
