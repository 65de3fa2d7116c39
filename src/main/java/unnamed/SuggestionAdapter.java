/*
 * Filterable list adapter over a list of strings, showing one string per row in a single TextView.
 * The list starts empty and callers fill the public items field directly. getFilter creates a
 * SuggestionFilter lazily, and that filter publishes the same list back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    private SuggestionFilter filter;
    private Context context;
    public List items;

    public SuggestionAdapter(Context context, String str) {
        this.context = context;
        items = new ArrayList();
    }

    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * The filter is created on the first request and reused, so every call returns the same
     * filter.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new SuggestionFilter(this);
        }
        return filter;
    }

    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        // The cast means items must hold only Strings.
        return (String)items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated. A recycled row just gets new text, and without a holder
        // findViewById runs on every bind.
        if (convertView == null) {
            convertView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903279, null);
        }
        ((TextView)convertView.findViewById(2131166744)).setText((CharSequence)items.get(position));
        return convertView;
    }
}
