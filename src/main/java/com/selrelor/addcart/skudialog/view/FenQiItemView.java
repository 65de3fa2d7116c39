/*
 * Inflates one installment option tile with a count line and a price line, fills them from a
 * FenqiInfo and switches the tile between enabled, disabled, selected and unselected styles.
 * setData must run first: updateFenQiPrice, selected, unselected and isSelect all read fenqiInfo
 * without a null check. The selection flag lives on the FenqiInfo object itself, so the item and
 * whoever holds that data share it. Prices are the per-period amounts from the data multiplied by
 * buyNum, which updateFenQiPrice stores for later setData calls. setDisable(true) removes the
 * click listener and setDisable(false) re-renders from the data and reattaches the remembered
 * listener.
 */
package com.selrelor.addcart.skudialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrelor.addcart.R;
import com.selrelor.addcart.data.FenqiInfo;

public class FenQiItemView
{
    private View view;
    private TextView tv_fenqi_num;
    private TextView tv_fenqi_price;
    private FenqiInfo fenqiInfo;
    /**
     * Set from is_can_select in setData; while false, selected and unselected change neither the
     * style nor the data flag.
     */
    private boolean isEnabled = true;
    private int disableTextColor;
    private int disableBackground;
    private Context context;
    /** 购买数量 */
    private int buyNum = 1;
    /**
     * Kept so setDisable(false) can reattach the listener that setDisable(true) cleared from the
     * view.
     */
    private View.OnClickListener onClickListener;

    public FenQiItemView(Context context)
    {
        this.context = context;
        // Inflated with no parent, so the layout params come from whoever adds the view
        // (FenQiScrollView supplies them).
        view = LayoutInflater.from(context).inflate(R.layout.add_layout_fenqi_item, null);
        tv_fenqi_num = (TextView) view.findViewById(R.id.tv_fenqi_num);
        tv_fenqi_price = (TextView) view.findViewById(R.id.tv_fenqi_price);

        //设置disable样式
        disableTextColor = context.getResources().getColor(R.color.color_d1d1d1);
        // Stored as a resource id and applied with setBackgroundResource.
        disableBackground = R.drawable.shape_sku_disable;
    }

    public View getView()
    {
        return view;
    }

    public FenqiInfo getFenqiInfo()
    {
        return fenqiInfo;
    }

    /**
     * 设置分期不可点击
     *
     * @param disable
     */
    public void setDisable(boolean disable)
    {
        if (disable)
        {
            view.setBackgroundResource(disableBackground);
            tv_fenqi_num.setTextColor(disableTextColor);
            tv_fenqi_price.setTextColor(disableTextColor);
            view.setOnClickListener(null);
        } else
        {
            // setData forces VISIBLE, so the current visibility is saved and restored; an item
            // hidden as surplus by FenQiScrollView stays hidden when re-enabled.
            int visibility = view.getVisibility();
            // If fenqiInfo is still null, setData does nothing and the disabled colors remain.
            setData(fenqiInfo);
            view.setVisibility(visibility);
            // setData resets to the unselected white style, so the red selected style is reapplied
            // for data still flagged as selected.
            if (fenqiInfo != null && fenqiInfo.isSelected)
            {
                selected();
            }
            view.setOnClickListener(onClickListener);
        }
    }

    public void setData(FenqiInfo fenqiInfo)
    {
        if (fenqiInfo != null)
        {
            view.setVisibility(View.VISIBLE);
            this.fenqiInfo = fenqiInfo;
            // Only the value 1 enables the tile; any other value, including 0, renders it grey and
            // blocks selection.
            isEnabled = fenqiInfo.is_can_select == 1;
            if (!isEnabled)
            {
                tv_fenqi_num.setTextColor(context.getResources().getColor(R.color.add_color_d1d1d1));
                tv_fenqi_price.setTextColor(context.getResources().getColor(R.color.add_color_d1d1d1));
                // Both branches use the same white background; only the text color differs.
                view.setBackgroundResource(R.drawable.add_shap_btn_white_8);
            } else
            {
                tv_fenqi_num.setTextColor(context.getResources().getColor(R.color.add_color_333333));
                tv_fenqi_price.setTextColor(context.getResources().getColor(R.color.add_color_333333));
                view.setBackgroundResource(R.drawable.add_shap_btn_white_8);
            }

            //显示样式 a 则显示每期多少钱 b则显示多期多少钱没有每期
            if(!TextUtils.isEmpty(fenqiInfo.is_show_ab) && fenqiInfo.is_show_ab.equals("a"))
            {
                if (buyNum > 0)
                {
                    String price = String.format("%.2f", fenqiInfo.each_fee_num * buyNum); //每期
                    tv_fenqi_price.setText(context.getString(R.string.add_fenqi_txt, price));
                }
                else
                {
                    tv_fenqi_price.setText("");
                }
            }
            else //b
            {
                if (buyNum > 0)
                {
                    // Example: each_fee_num 100, buyNum 2, fenqi 3 gives "¥200.00x3期".
                    String price = String.format("%.2f", fenqiInfo.each_fee_num * buyNum); //每期
                    tv_fenqi_num.setText("¥" + price + "x" + fenqiInfo.fenqi + "期");

                    // A positive each_num shows the fee per period scaled by quantity, e.g. 1.5 at
                    // buyNum 2 shows "¥3.00/期"; zero or negative shows the no-fee label.
                    if (fenqiInfo.each_num > 0) {
                        String everyEachFee = String.format("%.2f",fenqiInfo.each_num * buyNum);
                        tv_fenqi_price.setText("(含手续费：¥" + everyEachFee + "/期)");
                    } else {
                        tv_fenqi_price.setText("(无手续费)");
                    }
                }
                else
                {
                    tv_fenqi_num.setText("");
                    tv_fenqi_price.setText("");
                }
            }

        }
    }

    /**
     * Repeats setData's text logic for a new quantity without touching colors, visibility or
     * selection, and throws if setData never supplied data.
     */
    public void updateFenQiPrice(int buyNum)
    {
        this.buyNum = buyNum;
        // Uses the quantity just passed in; the stored value matters only for later setData calls.
        if(!TextUtils.isEmpty(fenqiInfo.is_show_ab) && fenqiInfo.is_show_ab.equals("a"))
        {
            if (buyNum > 0)
            {
                String price = String.format("%.2f", fenqiInfo.each_fee_num * buyNum); //每期
                tv_fenqi_price.setText(context.getString(R.string.add_fenqi_txt, price));
            }
            else
            {
                tv_fenqi_price.setText("");
            }
        }
        else
        {
            if (buyNum > 0)
            {
                String price = String.format("%.2f", fenqiInfo.each_fee_num * buyNum); //每期
                tv_fenqi_num.setText("¥" + price + "x" + fenqiInfo.fenqi + "期");

                if (fenqiInfo.each_num > 0) {
                    String everyEachFee = String.format("%.2f",fenqiInfo.each_num * buyNum);
                    tv_fenqi_price.setText("(含手续费：¥" + everyEachFee + "/期)");
                } else {
                    tv_fenqi_price.setText("(无手续费)");
                }
            }
            else
            {
                tv_fenqi_num.setText("");
                tv_fenqi_price.setText("");
            }
        }
    }

    /**
     * Writes isSelected into the shared FenqiInfo, so FenQiScrollView.initData sees the selection
     * if the same data objects are passed in again.
     */
    public void selected()
    {
        if (isEnabled)
        {
            fenqiInfo.isSelected = true;
            tv_fenqi_num.setTextColor(context.getResources().getColor(R.color.add_color_ffffff));
            tv_fenqi_price.setTextColor(context.getResources().getColor(R.color.add_color_ffffff));
            view.setBackgroundResource(R.drawable.add_shap_btn_red_8);
        }
    }

    public void unselected()
    {
        if (isEnabled)
        {
            fenqiInfo.isSelected = false;
            tv_fenqi_num.setTextColor(context.getResources().getColor(R.color.add_color_333333));
            tv_fenqi_price.setTextColor(context.getResources().getColor(R.color.add_color_333333));
            view.setBackgroundResource(R.drawable.add_shap_btn_white_8);
        }
    }

    public boolean isSelect()
    {
        // Reads the data flag, not the styling, so a disabled tile whose data is flagged still
        // reports selected.
        return fenqiInfo.isSelected;
    }

    public void setOnItemClick(View.OnClickListener listener)
    {
        this.onClickListener = listener;
        // Applied at once and remembered for setDisable(false).
        view.setOnClickListener(listener);
    }

    public void setVisibility(int visibility) {
        if(view != null)
            view.setVisibility(visibility);
    }
}
