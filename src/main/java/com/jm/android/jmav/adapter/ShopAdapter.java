/*
 * Binds shop product items to rows of the host's shop panel and sends a push request when a row's
 * recommend text is tapped. bindView looks up views through the inherited getViewByHolder. It
 * fills the divide badge, image, sold-out status, title with coloured label, struck-through market
 * price and price. It then attaches a ShopRecommendClickListener, whose callback later reaches
 * back into this adapter's host, dialog and parseNumber.
 */
package com.jm.android.jmav.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.util.JMUtil;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.dialog.XingDianShopPanel;
import com.jm.android.jmav.dialog.XingdianDialog;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.selrelor.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopAdapter extends BaseListAdapter2<XingDianSearchDataRsp.ProductItem> {

    static final String TAG = ShopAdapter.class.getSimpleName();

    /**
     * Taken from panel.getHost() in the constructor; the callback dismisses it after a successful
     * push.
     */
    XingdianDialog dialog;
    XingDianShopPanel host;
    private List<XingDianSearchDataRsp.ProductItem> items;

    public ShopAdapter(XingDianShopPanel panel, List<XingDianSearchDataRsp.ProductItem> items) {
        this.host = panel;
        this.dialog = panel.getHost();
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Reports two view types, although getView inflates the same layout whatever the position.
        return 2;
    }

    @Override
    public List<XingDianSearchDataRsp.ProductItem> getList() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        XingDianSearchDataRsp.ProductItem item = getItem(position);

        getItemViewType(position);

        if (convertView == null) {
            // Inflated with the dialog's host context and only when no recycled row is offered.
            convertView = View.inflate(dialog.getHostContext(), R.layout.xingdian_host_shop_item, null);
        }

        bindView(item, convertView);
        return convertView;
    }


    private void bindView(final XingDianSearchDataRsp.ProductItem item, View convertView) {
        CompactImageView image = getViewByHolder(convertView, R.id.image_product);
        TextView name = getViewByHolder(convertView, R.id.text_product_name);
        TextView price = getViewByHolder(convertView, R.id.text_product_price);
        TextView buyNum = getViewByHolder(convertView, R.id.text_buy_num);
        ImageView icon_divide = getViewByHolder(convertView, R.id.icon_divide);
        TextView iv_price = getViewByHolder(convertView, R.id.text_product_origin_price);
        TextView textStatus = getViewByHolder(convertView, R.id.text_product_status);

        // Here the badge depends only on divideFlag being "1", and it always loads the bundled
        // drawable.
        if (TextUtils.equals(item.divideFlag, "1")) {
            icon_divide.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(dialog.getContext()).load(com.selrelor.web.R.drawable.icon_divide).error(com.selrelor.web.R.drawable.icon_divide).into(icon_divide);
        } else {
            icon_divide.setVisibility(View.GONE);
        }

        TextView recomm = getViewByHolder(convertView, R.id.text_recomm);
        // Checks the URL after parsing with JMUtil, so a URL that parses to empty also clears the
        // image.
        if (item.image_url_set == null || item.image_url_set.single == null
                || TextUtils.isEmpty(JMUtil.parseImageJson(item.image_url_set.single.url, true))) {
            image.setImageResource(0);
        } else {
            String url = JMUtil.parseImageJson(item.image_url_set.single.url, true);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().loadImage(url, image);
            } else {
                image.setImageResource(0);
            }
        }
        // The status view is shown only for status "soldout".
        textStatus.setVisibility("soldout".equals(item.status) ? View.VISIBLE : View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Reads the badge visibility set above, so the coloured label is prefixed only when the
        // badge shows; the badge must be bound before this line.
        if (icon_divide.getVisibility() == View.VISIBLE) {
            String title = "[分成]";
            if (!TextUtils.isEmpty(item.divideLabel)) {
                title = item.divideLabel;
            }
            builder.append(buildColorText(title, ContextCompat.getColor(dialog.getContext(), R.color.color_fe4070)));
        }
        if (!TextUtils.isEmpty(item.name)) {
            builder.append(item.name);
        }
        // Example: market_price "99" gives "¥ 99", drawn with strike-through. An empty value gives
        // an empty string that is still wrapped.
        String priceStr = TextUtils.isEmpty(item.market_price) ? "" : "¥ " + item.market_price;
        cn.iwgang.simplifyspan.SimplifySpanBuild simplifySpanBuild = new cn.iwgang.simplifyspan.SimplifySpanBuild(dialog.getContext(), iv_price);
        cn.iwgang.simplifyspan.unit.SpecialTextUnit OLTextSpan = new cn.iwgang.simplifyspan.unit.SpecialTextUnit(priceStr);
        simplifySpanBuild.appendSpecialUnit(OLTextSpan.showStrikeThrough());
        CharSequence result = simplifySpanBuild.build();
        iv_price.setText(result);
        name.setText(builder);
        price.setText(TextUtils.isEmpty(item.selrelor_price) ? "" : "¥ " + item.selrelor_price);
        // INVISIBLE keeps the view's space in the row layout while hiding the count.
        buyNum.setVisibility(View.INVISIBLE);
        recomm.setText("推送");
        // The listener holds this row's recomm view so the callback can restyle exactly that text.
        recomm.setOnClickListener(new ShopRecommendClickListener(this, recomm, item));
    }

    // Keeps only the digits of s; 0 when s is empty or the digits do not parse.
    final int parseNumber(String s) {
        int buyNum = 0;
        if (!TextUtils.isEmpty(s)) {
            // Example: "x 1,204" loses every non-digit and becomes "1204", which parses to 1204.
            // Digits beyond int range throw, get logged, and leave 0.
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(s);
            String number = m.replaceAll("");
            try {
                buyNum = Integer.parseInt(number);
            } catch (NumberFormatException e) {
                JavLogger.error("tory", "getNumber()..." + e);
            }
        }
        return buyNum;
    }

    /**
     * Colours the whole text from 0 to its length. Exclusive bounds keep text appended after it in
     * the builder from taking the colour.
     */
    private SpannableString buildColorText(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        int spanStart = 0;
        int spanEnd = spannableString.length();
        spannableString.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
