/*
 * Adapter for the city selection list. Each row shows the entry's pinyin field, and rows 0 and 6
 * also show a bold section label with divider lines. Rows are inflated from city_list_item, and
 * their child views are held in a CityListViewHolder. The list passed in is stored as given, so
 * changes to it appear only after a data-set notification.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.R;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
  final CitySelectActivity activity;
  protected LayoutInflater inflater; 
  
  /**
   * This list must contain SortableEntry objects, because getView casts each item.
   */
  private List items ;
  
  public CityListAdapter(CitySelectActivity activity, Context context, List list) {
    this.activity = activity;
      inflater = LayoutInflater.from(activity);
      items = list;

  }
  
  public int getCount() {
      return items.size();
  }

  public Object getItem(int position) {
      return items.get(position);
  }

  /**
   * The row position doubles as the id, so an id changes whenever items move.
   */
  public long getItemId(int position) {
      return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
      View view = null;
      final CityListViewHolder holder;
      // Both branches build a new row from the layout. Only this branch stores the holder as the
      // view's tag.
      if (convertView == null) {
          view = inflater.inflate(R.layout.city_list_item, parent, false);
          holder = new CityListViewHolder(this);
          holder.nameView = (TextView) view.findViewById(R.id.city_name_text);
          holder.labelView = (TextView) view.findViewById(R.id.city_list_label);
          holder.topLine = view.findViewById(R.id.title_top_line);
          holder.bottomLine = view.findViewById(R.id.title_bottom_line);
          view.setTag(holder);
      } else {
          view = inflater.inflate(R.layout.city_list_item, parent, false);
          holder = new CityListViewHolder(this);
          holder.nameView = (TextView) view.findViewById(R.id.city_name_text);
          holder.labelView = (TextView) view.findViewById(R.id.city_list_label);
          holder.topLine = view.findViewById(R.id.title_top_line);
          holder.bottomLine = view.findViewById(R.id.title_bottom_line);
      }
      // The divider lines start hidden and are shown again only on the two header rows.
      holder.topLine.setVisibility(View.GONE);
      holder.bottomLine.setVisibility(View.GONE);
      SortableEntry info = (SortableEntry) items.get(position);

      // The row text is the pinyin field, while CityAlphabetPositionListener matches on the name
      // field.
      holder.nameView.setText(info.pinyin);
      TextPaint tp = holder.labelView.getPaint();
      tp.setFakeBoldText(true);
      // Section headers sit above the first item and the seventh item
      if (position == 0) {
          holder.labelView.setText("热门地区");
          holder.topLine.setVisibility(View.VISIBLE);
          holder.bottomLine.setVisibility(View.VISIBLE);
      } else if (position == 6) {
          holder.labelView.setText("选择所在地区");
          holder.topLine.setVisibility(View.VISIBLE);
          holder.bottomLine.setVisibility(View.VISIBLE);
      } else {
          holder.labelView.setVisibility(View.GONE);
          holder.topLine.setVisibility(View.GONE);
          holder.bottomLine.setVisibility(View.GONE);
      }
      return view;
  }
}
