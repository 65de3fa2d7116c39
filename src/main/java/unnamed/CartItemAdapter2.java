/*
 * Turns a list of ItemDetail objects into read-only cart item rows for a ListView. getView
 * inflates a row or reuses a recycled one, keeps its four views in a CartItemViewHolder stored as
 * the row's tag, and then bindItem fills in the image, the name, the quantity and a rounded line
 * total. Every row reports itself as disabled.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.ItemDetail;

import java.util.List;

public class CartItemAdapter2 extends BaseAdapter {

    private SelreLorBaseActivity activity = null;
    private LayoutInflater inflater = null;
    private List items = null;
    private Boolean enabled; 

    /**
     * A null context returns before any field is assigned, which leaves inflater and items null;
     * getCount then reports 0 and getView returns null.
     */
    public CartItemAdapter2(SelreLorBaseActivity context, List inputItems, Boolean enabled){
        if(null == context){
            return;
        }

        this.activity = context;
        this.items = inputItems;
        this.enabled = enabled;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (null == this.items) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return (null == this.items) ? null : this.items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView( int index, View view, ViewGroup viewGroup ) {
        if ( (null == this.inflater) || (null == this.items) ) {
            return null;
        }

        CartItemViewHolder holder = null;
        // A row is inflated only when the list offers no recycled view. Recycled rows already
        // carry the holder that was set as their tag below, so findViewById runs once per row view
        // rather than once per bind.
        if(view == null) {
            view = inflater.inflate(R.layout.cart_item, null);
            holder = new CartItemViewHolder();

            holder.image = (ImageView) view.findViewById(R.id.cart_item_image);
            holder.name = (TextView) view.findViewById(R.id.cart_item_name);
            holder.quantity = (TextView) view.findViewById(R.id.cart_item_quantity);
            holder.price = (TextView) view.findViewById(R.id.cart_item_price);

            view.setTag(holder);
        } else {
            holder = (CartItemViewHolder)view.getTag();
        }

        bindItem(holder, (ItemDetail)(this.items.get(index)));

        return view;
    }

    
    private void bindItem(CartItemViewHolder holder, ItemDetail item) {
     
            activity.inflateImage(item.img, holder.image, true);

        // A non-empty attribute is appended in parentheses after the short name; for example, name
        // Tea with attribute 500g becomes Tea(500g).
        if (item.attribute != null && item.attribute.length() > 0) //如果attr字段有值,则显示attr的值
            holder.name.setText(item.item_short_name + "(" + item.attribute + ")"); //产品属性
        else
            holder.name.setText(item.item_short_name);

        holder.quantity.setText(item.quantity);
        double price = 0;
        String priceString = "";
        try {
            // total rounded to two decimals
            price = Math.round(Integer.parseInt(item.quantity) * Double.parseDouble(item.item_price) * 100.0) * 1.0 / 100.0;
            priceString = Double.valueOf(price).toString();
        } catch (Exception e) {
        }
        holder.price.setText(SelreLorBaseActivity.formatPriceWithYuanAndBlank(priceString));
    }

    /**
     * Returning false for every position makes the list treat each row as neither clickable nor
     * selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
