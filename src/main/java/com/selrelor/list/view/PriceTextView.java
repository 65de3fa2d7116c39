/*
 * Renders a sale price in large type with its own "¥" mark and color, optionally followed by a
 * smaller, grey, struck-through market price, all in one SpannableString. The boolean setPrice
 * does all the span work. The width-based form measures the market price to choose the flag, and
 * the two-argument form always passes true. Sizes and colors are read from the fields when
 * setPrice runs, so the setters must be called first to take effect. setPriceTips swaps in plain
 * placeholder text instead.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selrelor.list.R;

public class PriceTextView extends TextView {
    //标记符(¥)显示大小
    private int markSize=13;

    //当前售价颜色与字体大小
    private String priceColor="#333333";
    private int priceSize=23;

    //市场价格显示颜色
    private String marketColor="#999999";

    //市场价格（原价）字体大小
    private int marketPriceSize=13;
    //是否显示市场价格，不显示时只显示当前售价
    private boolean show;
    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPriceTips(){
        setPriceTips(null);
    }

    /**
     * 预览时显示价格文字
     * @param tips
     */
    public void setPriceTips(String tips){
        StringBuilder sb = new StringBuilder();
        // An empty or null tips falls back to a fixed placeholder; the single-argument setTextSize
        // below takes scaled-pixel units, and the color comes from a color resource.
        if (TextUtils.isEmpty(tips))
            sb.append("即将揭晓");
        else
            sb.append(tips);
        setTextSize(18);
        setTextColor(getResources().getColor(R.color.ls_999999));
        setText(sb.toString());
    }


    /**
     * 设置价格Text
     * @param priceSale 当前售价 必传
     * @param marketPrice 市场价格 可以为空或-1
     * @param charWidth
     * */
    public void setPrice(String priceSale, String marketPrice, float charWidth){
        //判断是否显示原价
        measure(0, 0);
        // Measures the market price alone, at marketPriceSize and without the "¥", with a
        // throwaway TextView, without limits.
        TextView view = new TextView(getContext());
        view.setText(marketPrice);
        view.setTextSize(marketPriceSize);
        view.measure(0, 0);
        int temp = view.getMeasuredWidth();
        //原价宽度不小于给定宽度时不显示
        boolean tempShow = temp < charWidth;
        setPrice(priceSale, marketPrice, tempShow);
    }


    /**
     * 假如不用判断是否显示原价，默认可以直接显示
     * @param priceSale 现实售价
     * @param marketPrice 市场售价
     */
    public void setPrice(String priceSale,String marketPrice){
        setPrice(priceSale, marketPrice, true);
    }


    /**
     * 判断是否显示原价，设置价格
     * @param priceSale 现实售价
     * @param marketPrice 市场售价
     * @param show 是否显示市场售价
     */
    public void setPrice(String priceSale,String marketPrice,boolean show){
        this.show=show;
        StringBuilder sb = new StringBuilder();
        // An empty or null sale price leaves the current text untouched; only the show flag is
        // updated.
        if (!TextUtils.isEmpty(priceSale)){
            sb.append("¥");
            sb.append(priceSale);
            sb.append(" ");
            // start is the index just past the "¥", the sale digits and the space; for "99" the
            // text begins "¥99 " and start is 4, which is where the market part begins.
            int start = priceSale.length() + 2; // 包含当前售价符号
            //市场价格不为空且不为-1时追加
            if (!TextUtils.isEmpty(marketPrice) && !marketPrice.equals("-1") && this.show) {
                sb.append("¥");
                sb.append(marketPrice);
            }
            SpannableString ss = new SpannableString(sb);
            // With the dip flag true, AbsoluteSizeSpan reads sizes as dp; index 0 is the sale "¥"
            // at markSize, and 1 up to start (digits plus trailing space) use priceSize.
            ss.setSpan(new AbsoluteSizeSpan(markSize, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(priceSize, true), 1, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // values given to setPriceColor and setMarketColor must be color strings such as
            // "#333333".
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(priceColor)), 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //市场价格，带删除线
            if (!TextUtils.isEmpty(marketPrice) && this.show){
                // These spans run from start to the end, so the market "¥" shares the market size,
                // color and strikethrough.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(marketColor)), start, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(marketPriceSize, true), start, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(),start,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setText(ss);
        }
    }


    /**
     * Only stores the flag; the next boolean setPrice call overwrites it with its own argument,
     * and the text changes only when setPrice runs.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public void setMarkSize(int markSize) {
        this.markSize = markSize;
    }

    public void setPriceColor(String priceColor) {
        this.priceColor = priceColor;
    }

    public void setPriceSize(int priceSize) {
        this.priceSize = priceSize;
    }

    public void setMarketColor(String marketColor) {
        this.marketColor = marketColor;
    }

    public void setMarketPriceSize(int marketPriceSize) {
        this.marketPriceSize = marketPriceSize;
    }

    public float getCharacterWidth(){
      // Averages over the text currently shown at the view's text size in pixels, then multiplies
      // by scaleX so a horizontally stretched view reports wider characters.
      return getCharacterWidth(getText().toString(), getTextSize()) * getScaleX();
    }
    /**
     * 获取字符串中每个字符的平均宽度
     * @param text
     * @param size
     * @return
     */
    public float getCharacterWidth(final String text, final float size){
        float character_width =0.0f;
        // Null or empty text returns 0, avoiding a division by a zero length. The fresh Paint
        // carries only the size, so it measures with the default typeface rather than this view's;
        // text measuring 30 px over 3 characters gives 10.
        if(null!=text&&!"".equals(text)){
            Paint p = new Paint();
            p.setTextSize(size);
            float text_width = p.measureText(text);//得到总体长度
            character_width = text_width/text.length();//每一个字符的长度
        }
        return character_width;
    }


}
