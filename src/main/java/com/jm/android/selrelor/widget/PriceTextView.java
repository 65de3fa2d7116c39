package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LivePusher;

/**
 * Lays out a global price with its symbol and a Selrelor price on one row, and moves prices to a
 * second row once the measured widths show they do not fit.
 */
public class PriceTextView extends LinearLayout {

    private RelativeLayout container;
    private TextView globalPriceSymbol;

    private TextView globalPrice;
    private TextView selrelorPrice;

    private TextView globalPriceTwo;
    private TextView selrelorPriceTwo;


    private int containerHeight;
    private int containerWidth;
    private int globalPriceSymbolWidth;
    private int globalPriceSymbolHeight;

    private int globalPriceWidth;
    private int globalPriceHeight;

    private int selrelorPriceWidth;
    private int selrelorPriceHeight;

    private Context context;

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        addView(inflateLayout(context));

    }

    private View inflateLayout(Context context) {

        // The layout root must be a LinearLayout and R.id.ll a RelativeLayout, or these casts
        // throw. With a null parent, the root's layout params from the XML are not applied.
        LinearLayout container = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.global_layout, null);
        this.container=(RelativeLayout)container.findViewById(R.id.ll);
        globalPriceSymbol = (TextView) container.findViewById(R.id.goods_global_price_symbol);

        globalPrice = (TextView) container.findViewById(R.id.goods_global_price);
        selrelorPrice = (TextView) container.findViewById(R.id.goods_selrelor_price);
        globalPriceTwo= (TextView) container.findViewById(R.id.goods_global_price_two);
        selrelorPriceTwo = (TextView) container.findViewById(R.id.goods_selrelor_price_two);

        return container;
    }

    /**
     * Measured sizes are read here because the view has been laid out by the time the window gains
     * focus. This runs on every focus change, and the steps below only hide or show views.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        containerHeight = container.getMeasuredHeight();
        containerWidth = container.getMeasuredWidth();

        globalPriceSymbolWidth = globalPriceSymbol.getMeasuredWidth();
        globalPriceSymbolHeight = globalPriceSymbol.getMeasuredHeight();

        globalPriceWidth = globalPrice.getMeasuredWidth();
        globalPriceHeight = globalPrice.getMeasuredHeight();

        selrelorPriceWidth = selrelorPrice.getMeasuredWidth();
        selrelorPriceHeight = selrelorPrice.getMeasuredHeight();


        // Space the first row needs before the Selrelor price: global price + symbol + 10dp gap. For
        // example 120px + 30px + 30px at density 3 gives 180px; in a 300px container the Selrelor
        // price must be under 120px to stay on the row.
        int measuredwidth=globalPriceWidth+globalPriceSymbolWidth+ LivePusher.dpToPx(context,10.0F);

        if(measuredwidth>=containerWidth || selrelorPriceWidth>=containerWidth-measuredwidth){
            selrelorPrice.setVisibility(GONE);
            selrelorPriceTwo.setVisibility(VISIBLE);
            selrelorPriceTwo.setText(selrelorPrice.getText().toString());
        }

        // When the global price and its symbol alone fill the container, both prices move to the
        // second-row views.
        if(globalPriceWidth+globalPriceSymbolWidth>=containerWidth){
            selrelorPrice.setVisibility(GONE);
            globalPrice.setVisibility(GONE);
            globalPriceTwo.setVisibility(VISIBLE);
            globalPriceTwo.setText(globalPrice.getText().toString());

            selrelorPriceTwo.setVisibility(VISIBLE);
            selrelorPriceTwo.setText(selrelorPrice.getText().toString());
        }
    }
}
