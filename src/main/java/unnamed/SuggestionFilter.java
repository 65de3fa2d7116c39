/*
 * Filter that does no matching: for any constraint it returns the adapter's whole current list,
 * creating an empty list if it is null, and then refreshes the adapter.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

class SuggestionFilter extends Filter {
    final SuggestionAdapter owner;

    SuggestionFilter(SuggestionAdapter adapter) {
        super();
        owner = adapter;
    }

    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        if (owner.items == null) {
            owner.items = new ArrayList();
        }
        results.values = owner.items;
        results.count = owner.items.size();
        return results;
    }

    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // A non-empty result redraws the rows, while an empty one marks the data invalid.
        if (results.count > 0) {
            owner.notifyDataSetChanged();
            return;
        }
        owner.notifyDataSetInvalidated();
    }
}
