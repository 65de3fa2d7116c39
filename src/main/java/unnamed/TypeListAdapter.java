/*
 * Rows are inflated once and later reused through a TypeHolder kept in the tag. setItems must run
 * before the list asks for a count, because getCount and getItem read items without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists ActiveTypeItem entries by name, with the marker icon visible only on selected ones.
 */
public class TypeListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;

    /**
     * The context must be an Activity, because it is cast to read display metrics; any other
     * Context makes the cast throw ClassCastException.
     */
    public TypeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    public void setItems(List list) {
        items = list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ActiveTypeItem typedItem = (ActiveTypeItem) items.get(position);
        TypeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2130903119, null);
            holder = new TypeHolder();
            holder.titleText = ((TextView) convertView.findViewById(2131165697));
            holder.iconImage = ((ImageView) convertView.findViewById(2131165698));
            convertView.setTag(holder);
        } else {
            holder = (TypeHolder) convertView.getTag();
        }
        // The icon is hidden on every bind, so a recycled row whose earlier item was selected does
        // not keep showing it.
        holder.iconImage.setVisibility(View.GONE);
        // The item is stored on the icon and read back to test selected; it is the same object as
        // typedItem.
        holder.iconImage.setTag(typedItem);
        holder.titleText.setText(typedItem.typeName);
        if (((ActiveTypeItem) holder.iconImage.getTag()).selected) {
            holder.iconImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
