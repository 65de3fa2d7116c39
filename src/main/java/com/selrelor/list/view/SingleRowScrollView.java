/*
 * Shows a horizontal, scrollable row of fixed-size option chips built from a list of Option.
 * initView creates the single inner LinearLayout, initData rebuilds the chips inside it, and
 * clearAllItemViews empties it. Tapping a chip hands its Option to the DeleteItemListener; the
 * view removes nothing itself, so the caller must update its list and call initData or
 * clearAllItemViews again.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SingleRowScrollView extends HorizontalScrollView {
    private LayoutInflater layoutInflater;
    /**
     * Chip width, chip height and gap between chips, in pixels, converted from 94dp, 27dp and 8dp
     * in initView.
     */
    private  int itemWidth = 0;
    private int itemHeight = 0;
    private int rightMargin = 0;
    private LinearLayout linearLayout;
    private DeleteItemListener deleteItemListener;


    /**
     * Receives the Option whose chip was tapped.
     */
    public interface DeleteItemListener{
        void onDelete(Option option);
    }

    public SingleRowScrollView(Context context) {
        super(context);
        initView(context);
    }

    public SingleRowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleRowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener){
        this.deleteItemListener = deleteItemListener;
    }

    /**
     * All three constructors route here, so the sizes and the inner row exist whatever inflation
     * path is used.
     */
    private void initView(Context context ){
        itemWidth = CommonUtils2.dipToPx(context,94);
        itemHeight = CommonUtils2.dipToPx(context,27);
        rightMargin = CommonUtils2.dipToPx(context,8);

        layoutInflater = LayoutInflater.from(context);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A HorizontalScrollView holds only one direct child, so all chips go into this row; its
        // WRAP_CONTENT width lets it grow past the screen and scroll.
        ViewGroup.LayoutParams linearLayoutLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(linearLayout,linearLayoutLP);
    }

    public void initData(List<Option> list){

        // A null or empty list returns without clearing, so old chips stay; clearAllItemViews is
        // the way to empty the row.
        if (list==null || list.size()==0) {
            return;
        }
        linearLayout.removeAllViews();
        int len = list.size();
        for (int i=0; i<len; i++){
            final  Option option = list.get(i);
            View delItemLayout = layoutInflater.inflate(R.layout.ls_layout_del_item,null);
            TextView tv_name = (TextView) delItemLayout.findViewById(R.id.tv_name);
            tv_name.setText(option.name);
            // The tap handler reads the Option back from this tag rather than from the loop
            // variable.
            delItemLayout.setTag(option);
            delItemLayout.setClickable(true);
            delItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Without a listener a tap does nothing but the instrumentation calls.
                    if (deleteItemListener!=null){
                        Option option1 = (Option) v.getTag();
                        deleteItemListener.onDelete(option1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,itemHeight);
            // Every chip gets the same right margin, including the last one.
            layoutParams.rightMargin = rightMargin;
            linearLayout.addView(delItemLayout,layoutParams);
        }
    }

    public void clearAllItemViews(){
        linearLayout.removeAllViews();
    }


}
