/*
 * Binds a list of product items to list rows and turns a tap on a row's recommend view into a
 * recommend request. getView reuses each inflated row through a holder kept in the row's tag, then
 * fills the image, name, price, divider and divide badge from the item at that position. The click
 * listener attached to each row builds a request entity and puts it in the shared entities list.
 * It then calls recommendProducts, which passes that list to AvApi along with a RecommendCallback
 * bound to this adapter.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.XingdianDialog;
import com.jm.android.jmav.entity.RecommendReq.ProductsReqEntity;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

    /**
     * ProductClickListener reads the room id and user id from this dialog for its statistics
     * event.
     */
    XingdianDialog dialog;
    private Context context;

    private LayoutInflater inflater;
    /**
     * May be null: getCount then returns 0, so the list asks for no rows.
     */
    private List<XingDianSearchDataRsp.ProductItem> items;

    public ProductAdapter(Context context, List<XingDianSearchDataRsp.ProductItem> item, XingdianDialog dialog) {
        inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        this.items = item;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, and only when no recycled row is offered.
            convertView = inflater.inflate(R.layout.xingdian_host_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView)convertView.findViewById(R.id.image_product);
            viewHolder.name = (TextView)convertView.findViewById(R.id.text_product_name);
            viewHolder.price = (TextView)convertView.findViewById(R.id.text_product_price);
            viewHolder.recomm = (TextView)convertView.findViewById(R.id.text_recomm);
            viewHolder.line = convertView.findViewById(R.id.tv_view_line);
            viewHolder.divideText = (TextView)convertView.findViewById(R.id.text_divide);
            viewHolder.divideIcon = (ImageView)convertView.findViewById(R.id.icon_divide);
            // The holder is stored in the row's tag, so a recycled row skips the findViewById
            // lookups and is rebound through the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final XingDianSearchDataRsp.ProductItem item = items.get(position);

        // The badge shows only when the peer member's star shop value is non-empty and divideFlag
        // is exactly "1". Otherwise both views are hidden, which also clears a badge left over
        // from a recycled row.
        if (!TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop())
                && TextUtils.equals(item.divideFlag, "1")) {
            viewHolder.divideIcon.setVisibility(View.VISIBLE);
            viewHolder.divideText.setVisibility(View.VISIBLE);

            String tag = item.divideLabel;
            // An empty divideLabel falls back to the fixed bracketed label.
            if (TextUtils.isEmpty(tag)) {
                viewHolder.divideText.setText("[分成]");
            } else {
                viewHolder.divideText.setText(tag);
            }

            // With no icon URL the bundled drawable is loaded. With a URL, that same drawable is
            // the error fallback, so the badge never stays blank after a failed load.
            if (TextUtils.isEmpty(item.divideIcon)) {
                com.squareup.picasso.Picasso.with(context).load(com.selrelor.web.R.drawable.icon_divide).into(viewHolder.divideIcon);
            } else {
                com.squareup.picasso.Picasso.with(context).load(item.divideIcon).error(com.selrelor.web.R.drawable.icon_divide).into(viewHolder.divideIcon);
            }
        } else {
            viewHolder.divideText.setVisibility(View.GONE);
            viewHolder.divideIcon.setVisibility(View.GONE);
        }

        // Cancels any load still pending for this recycled ImageView, so an image requested for an
        // earlier row cannot arrive late over this one.
        com.squareup.picasso.Picasso.with(context).cancelRequest(viewHolder.image);
        // A missing image set, single entry or URL, or a URL that parses to empty, clears the
        // image with resource 0 instead of keeping the recycled picture.
        if (item.image_url_set == null || item.image_url_set.single == null
                || TextUtils.isEmpty(item.image_url_set.single.url)) {
            viewHolder.image.setImageResource(0);
        } else {
            String url = BaseRsp.parseImageJson(item.image_url_set.single.url);
            if (!TextUtils.isEmpty(url)) {
                com.squareup.picasso.Picasso.with(context).load(BaseRsp.parseImageJson(item.image_url_set.single.url)).into(viewHolder.image);
            } else {
                viewHolder.image.setImageResource(0);
            }
        }
        if (TextUtils.isEmpty(item.short_name)) {
            viewHolder.name.setText("");
        } else {
            // The plain name is set first. A "wish" status takes priority over a "presale" selling
            // form, and either one replaces this text with a coloured prefix followed by the name.
            viewHolder.name.setText(SpanUtils.colorText(item.short_name, Color.parseColor("#333333")));

            if (!TextUtils.isEmpty(item.status) && item.status.equals("wish")) {
                viewHolder.name.setText(SpanUtils.colorText("[预热]",Color.parseColor("#fe4070")));
                viewHolder.name.append(SpanUtils.colorText(item.short_name, Color.parseColor("#333333")));
            } else if (!TextUtils.isEmpty(item.selling_forms) && item.selling_forms.equals("presale")) {
                viewHolder.name.setText(SpanUtils.colorText("[预售]",Color.parseColor("#fe4070")));
                viewHolder.name.append(SpanUtils.colorText(item.short_name, Color.parseColor("#333333")));
            }
        }
        if (!TextUtils.isEmpty(item.selrelor_price)) {
            viewHolder.price.setText(UiUtils.withYenPrefix(item.selrelor_price));
        } else {
            viewHolder.price.setText("");
        }
        // Only the last row hides its divider; both branches set visibility because recycled rows
        // keep the previous state.
        if (position == items.size() - 1){
            viewHolder.line.setVisibility(View.GONE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind so a recycled row pushes the item now at its
        // position, not the old one.
        viewHolder.recomm.setOnClickListener(new ProductClickListener(this, item));
        return convertView;
    }

    /**
     * Shared by every row: ProductClickListener clears it and adds one entity before each request,
     * so each request carries exactly one product.
     */
    List<ProductsReqEntity>entities = new ArrayList<>();

    public void recommendProducts(List<ProductsReqEntity>entities) {
        AvApi.recommendProducts(new RecommendCallback(this), entities);
    }

    class ViewHolder {
        ImageView image;
        TextView price;
        TextView recomm;
        TextView name;
        View line;
        TextView divideText;
        ImageView divideIcon;
    }
}
