/*
 * List adapter for ShowShopCarHandler.GiftItems rows, each showing an image, a name, a discounted
 * price and, when it differs, a struck-through original price. A row view is inflated once and
 * later reused through the GiftViewHolder kept in its tag. Each add button carries its gift as its
 * tag and sends clicks to the activity, so one activity click handler serves every row.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    public static boolean enabled = false;
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List items;
    private float density = 0.0F;

    /**
     * With a null activity every field stays unset, so getCount returns zero and getView returns
     * null for every row.
     */
    public GiftListAdapter(SelreLorBaseActivity baseActivity, List list) {
        if (baseActivity != null) {
            activity = baseActivity;
            items = list;
            inflater = LayoutInflater.from(baseActivity);
            density = baseActivity.getResources().getDisplayMetrics().density;
        }
    }

    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is built only when the inflater, the list and the item all exist. Otherwise null
        // is returned in place of a view.
        if ((inflater != null) && (items != null) &&
                (items.get(position) != null)) {
            GiftViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(2130903131, null);
                holder = new GiftViewHolder(this);
                holder.imageView = ((ImageView) convertView.findViewById(2131165745));
                holder.titleText = ((TextView) convertView.findViewById(2131165748));
                holder.discountedPriceText = ((TextView) convertView.findViewById(2131165749));
                holder.originalPriceText = ((TextView) convertView.findViewById(2131165750));
                holder.addButton = ((TextView) convertView.findViewById(2131165751));
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            ShowShopCarHandler.GiftItems gift = (ShowShopCarHandler.GiftItems) items.get(position);
            holder.discountedPriceText.setText(gift.discounted_price);
            // The original price shows only when it is not blank and not equal to the discounted
            // price. For example, original "99" with discounted "59" shows a struck-through
            // formatted 99, while "59" with "59" hides it.
            if ((gift.original_price != null) && (!gift.original_price.trim().equals("")) && (!gift.original_price.equals(gift.discounted_price))) {
                holder.originalPriceText.setVisibility(View.VISIBLE);
                String str = SelreLorBaseActivity.formatPriceWithYuan(gift.original_price);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                // The strikethrough covers the whole formatted string, from index 0 to its length.
                spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.originalPriceText.setText(spannableStringBuilder);
            } else {
                // GONE rather than INVISIBLE, so a recycled row that showed a price before gives
                // up that space.
                holder.originalPriceText.setVisibility(View.GONE);
            }
            activity.inflateImage(gift.img, holder.imageView, true);
            holder.titleText.setText(gift.goods_name);
            // The tag tells the shared click handler which gift's button was pressed.
            holder.addButton.setTag(gift);
            holder.addButton.setOnClickListener(activity);
        } else {
            convertView = null;
        }
        return convertView;
    }
}
