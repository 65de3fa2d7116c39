/*
 * List adapter for FilterState options shown as text cells 30 dp high and styled by state. A
 * selected option always gets the selected style. An unselected option gets the normal style when
 * the adapter is selectable, and otherwise only when its code is "1"; any other case gets the grey
 * style. setItems only replaces the list and does not notify the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List items;
    private float density = 0.0F;
    private boolean selectable;

    /**
     * With a null activity no field is set, and getView then returns null for every row.
     */
    public OptionAdapter(SelreLorBaseActivity baseActivity, List list, boolean selectable) {
        if (baseActivity != null) {
            activity = baseActivity;
            items = list;
            inflater = LayoutInflater.from(baseActivity);
            density = baseActivity.getResources().getDisplayMetrics().density;
            this.selectable = selectable;
        }
    }

    public void setItems(List list) {
        items = list;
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
        OptionHolder holder;
        if ((inflater != null) && (items != null)) {
            FilterState filterState = (FilterState) items.get(position);
            if (convertView == null) {
                holder = new OptionHolder();
                convertView = inflater.inflate(2130903092, null);
                // The height is 30 dp converted to pixels; at density 2.0 this is (int)(2.0 × 30)
                // = 60 px.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * 30.0F));
                convertView.setLayoutParams(layoutParams);
                holder.label = ((TextView) convertView.findViewById(2131165483));
                convertView.setTag(holder);
            } else {
                holder = (OptionHolder) convertView.getTag();
            }
            if (true == filterState.isSelected()) {
                holder.label.setTextColor(activity.getResources().getColor(2131230764));
                holder.label.setBackgroundResource(2130968631);
            } else {
                if (selectable) {
                    holder.label.setTextColor(activity.getResources().getColor(2131230763));
                    holder.label.setBackgroundResource(2130968628);
                } else {
                    // In non-selectable mode a code of "1" keeps the normal look. Any other code,
                    // including null, falls through to the grey style.
                    if ((filterState.getCode() != null) && ("1".equals(filterState.getCode()))) {
                        holder.label.setTextColor(activity.getResources().getColor(2131230763));
                        holder.label.setBackgroundResource(2130968628);
                    } else {
                        holder.label.setTextColor(-4210753);
                        holder.label.setBackgroundResource(2130968627);
                    }
                }
            }
            // The label is set after styling on every bind, so a recycled cell never keeps an old
            // label or colour.
            holder.label.setText(filterState.getLabel());
            return convertView;
        }
        // Without an inflater or a list there is nothing to bind, so null is returned in place of
        // a view.
        convertView = null;
        return convertView;
    }
}
