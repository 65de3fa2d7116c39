/*
 * List adapter that shows CartEntry rows, each with a title, a spec line that joins spec, quantity
 * and price, and an optional image loaded through the activity. A row view is inflated once and
 * later reused through the CartItemHolder kept in its tag. The no-argument constructor leaves
 * activity, inflater and items null, so getCount reports zero.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.Constant;

import java.util.List;

public class CartItemAdapter extends BaseAdapter {
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List items;

    public CartItemAdapter() {
    }

    public CartItemAdapter(SelreLorBaseActivity activity, List items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it indexes directly, so a position
     * outside the list still throws.
     */
    public CartEntry getEntry(int position) {
        CartEntry cartEntry = null;
        if ((items != null) && (!items.isEmpty())) {
            cartEntry = (CartEntry) items.get(position);
        }
        return cartEntry;
    }

    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CartItemHolder holder;
        // On first use of a row, inflate it and look up its three child views once. The holder is
        // kept in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new CartItemHolder(this);
            convertView = inflater.inflate(2130903139, null);
            holder.titleText = ((TextView) convertView.findViewById(2131165215));
            holder.specText = ((TextView) convertView.findViewById(2131165801));
            holder.imageView = ((ImageView) convertView.findViewById(2131165212));
            convertView.setTag(holder);
        } else {
            holder = (CartItemHolder) convertView.getTag();
        }
        CartEntry cartEntry = (CartEntry) items.get(position);
        holder.titleText.setText(cartEntry.title);
        // For spec "Red", quantity 2 and price "59.00" this shows "Red x 2   59.00", with three
        // spaces before the price.
        holder.specText.setText(cartEntry.spec + " x "
                + cartEntry.quantity + "   " + cartEntry.price);
        String str = cartEntry.imageUrl;
        // A null or empty URL skips loading, so a recycled row keeps the image it showed before.
        if (!TextUtils.isEmpty(str)) {
            activity.inflateImageExt(str, holder.imageView,
                    Constant.SHOWPIC_Value, null, true, null, true);
        }
        return convertView;
    }
}
