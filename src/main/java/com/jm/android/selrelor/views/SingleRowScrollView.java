/*
 * A horizontally scrolling single row of option items, each showing an Option's name and reporting
 * clicks to an OptionSelectListener. init adds one horizontal LinearLayout as the scroll view's
 * child. setOptions then fills it with one inflated item per option, each at a fixed 94 by 27 dp
 * size with an 8 dp right margin.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.tools.DensityUtil2;

import java.util.List;

public class SingleRowScrollView extends HorizontalScrollView{

    private LinearLayout container;
    private LayoutInflater inflater;

    OptionSelectListener listener;
    private int itemWidth = DensityUtil2.dpToPx(94.0F);
    private int itemHeight = DensityUtil2.dpToPx(27.0F);
    private int itemMargin = DensityUtil2.dpToPx(8.0F);

    public SingleRowScrollView(Context context) {
        super(context);
        init(context);
    }

    public SingleRowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleRowScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // HorizontalScrollView accepts a single direct child, so every item goes into this
        // container instead of into the scroll view itself.
        addView(container, params);
    }

    public void setOptions(List<Option> options){
        // A null or empty list returns before removeAllViews, so the previous items stay on
        // screen; clearOptions is the way to empty the row.
        if(options == null || options.size() == 0){
            return;
        }
        container.removeAllViews();

        final int MAX = options.size();

        for(int i=0; i<MAX; i++){
            final Option option = options.get(i);
            // Inflating with a null parent drops the item layout's own root layout parameters,
            // which is why explicit LinearLayout.LayoutParams are set below.
            View view = inflater.inflate(R.layout.layout_del_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(option.name);
            view.setTag(option);

            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View ivew) {
                    // The option is read back from the clicked view's tag rather than from the
                    // captured variable, and a click is ignored when no listener is set.
                    Option tmp = (Option) ivew.getTag();
                    if(listener != null && tmp != null){
                        listener.onOptionSelected(tmp);
                    }
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    itemWidth, itemHeight);
            params.rightMargin = itemMargin;
            container.addView(view, params);
        }
    }

    public void clearOptions(){
        container.removeAllViews();
    }

    public interface OptionSelectListener{
        public void onOptionSelected(Option option);
    }
}
