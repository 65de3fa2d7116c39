/*
 * Lists activity groups. Each row is a colored header with a title above a grid of up to four
 * product cells. getView reuses or inflates a row and hands it to bindGroup, which colors the row
 * and header, clears whatever grid the recycled row held, runs the group's raw item list through
 * buildGroupItems and attaches a ProductWishAdapter chosen by the group type. Every attached child
 * adapter is tracked in childAdapters so startAll and stopAll can reach the grids bound now. Cell
 * taps go to GroupItemClickListener and title taps on groups with more than four items go to
 * GroupMoreClickListener, both through the activity field.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ActiveGroupHandler.GroupEntity;
import com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity;
import com.jm.android.selrelor.handler.ActiveGroupItemHandler;
import com.jm.android.selrelor.response.ActiveGroupItemResponseData;
import com.jm.android.selrelor.statistics.Statistics.IAdapterItemPos;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter implements IAdapterItemPos {
    
    /**
     * Group entities, cast to GroupEntity when bound or searched; left null when the constructor
     * gets a null activity, which makes getCount return 0.
     */
    private List groups;
    
    /**
     * Null under the same condition, which makes getView return null.
     */
    private LayoutInflater inflater;
    
    /**
     * One entry is kept per row bound to a supported group type; a rebind replaces the row's
     * previous entry. startAll and stopAll iterate it.
     */
    private ArrayList childAdapters = new ArrayList();
    
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    SelreLorBaseActivity activity = null;
    
    /**
     * A null activity skips all setup, leaving an adapter that reports no rows.
     */
    public GroupAdapter(SelreLorBaseActivity baseActivity, List entities) {
        if (baseActivity != null) {
            childAdapters.clear();
            
            this.activity = baseActivity;
            this.groups = entities;
            
            inflater = LayoutInflater.from(this.activity);
        }
    }
    
    /**
     * Converts density-independent pixels to pixels, rounding half up: 185 dp at density 1.5 is
     * 277.5 + 0.5 = 278.0, cast to 278 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * Paints one group into a new or recycled row, so it must reset the grid's adapter, tag,
     * height and title behavior a previous group may have left on the holder.
     */
    private void bindGroup(View view, GroupViewHolder holder, GroupEntity entity) {
        // Replaces the paint flags with underline alone rather than adding to the existing flags.
        holder.moreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        
        if (activity != null && entity != null) {
            //set background
            // Only a "color" value Color.parseColor accepts is used; an empty or unparsable
            // value, or another type, leaves the row transparent.
            int groupBg = Color.TRANSPARENT;
            if ("color".equals(entity.group_bg_type) && !TextUtils.isEmpty(entity.group_bg_value)) {
                try {
                    groupBg = Color.parseColor(entity.group_bg_value);
                } catch (Exception e) {
                }
            }
            view.setBackgroundColor(groupBg);
            holder.titleText.setText(entity.title);
            // White is the default more-label color; a white header overrides it below.
            holder.moreText.setTextColor(Color.parseColor("#ffffff"));
            
            // The header falls back to the same fixed color when the type is not color, the value
            // is empty, or Color.parseColor throws on it.
            if ("color".equals(entity.title_bg_type)) {
                if (!TextUtils.isEmpty(entity.title_bg_value)) {
                    try {
                        // Only the exact lowercase string #ffffff switches the more label to
                        // another color so it is not white on white; #FFFFFF does not match this
                        // test.
                        if ("#ffffff".equals(entity.title_bg_value)) {
                            holder.moreText.setTextColor(Color.parseColor("#FF7599"));
                        }
                        holder.header.setBackgroundColor(Color.parseColor(entity.title_bg_value));
                    } catch (Exception e) {
                        holder.header.setBackgroundColor(Color.parseColor("#ED145B"));
                    }
                } else {
                    holder.header.setBackgroundColor(Color.parseColor("#ED145B"));
                }
            } else {
                holder.header.setBackgroundColor(Color.parseColor("#ED145B"));
            }
            
            // Drops this grid's old adapter from childAdapters before replacing it, so startAll
            // and stopAll reach only grids bound now; a fresh grid has a null adapter and nothing
            // non-null is removed.
            childAdapters.remove(holder.gridView.getAdapter());
            holder.gridView.setAdapter(null);
            holder.gridView.setTag(null);
            // Height 0 collapses the grid until a known type with items sets it again.
            holder.gridView.getLayoutParams().height = 0;
            holder.moreText.setVisibility(View.INVISIBLE);
            // A title listener from an earlier bind stays attached, but a non-clickable title does
            // not fire it until a group with more than four items sets a new one.
            holder.titleText.setClickable(false);
            
            if (entity.itemsList != null) {
                ProductWishAdapter adapter = null;
                
                List<ItemEntity> items = new ArrayList<ItemEntity>();
                String categoryType = entity.type;
                
                // The full built list is kept as the grid tag, while only its first four entries
                // become cells.
                List<ItemEntity> items2 = buildGroupItems(entity.itemsList);
                if (items2 != null && items2.size() > 0) {
                    items = new ArrayList<ItemEntity>();
                    if (items2.size() > 4) {
                        items = items2.subList(0, 4);
                    } else {
                        items = items2;
                    }
                    
                    // An unknown type returns here, leaving the grid empty.
                    if ("product_list".equals(categoryType)) {
                        adapter = new ProductWishAdapter(activity, items, "product_list");
                    } else if ("deal_list".equals(categoryType)) {
                        adapter = new ProductWishAdapter(activity, items, "deal_list");
                    } else if ("title_and_product_list".equals(categoryType)) {
                        adapter = new ProductWishAdapter(activity, items, "title_and_product_list");
                    } else {
                        return;
                    }
                    
                    childAdapters.add(adapter);
                    // GroupItemClickListener reads this tag to build the detail page id list, so
                    // it sees every item, not only the four shown.
                    holder.gridView.setTag(items2);
                    holder.gridView.setAdapter(adapter);
                    
                    // More than four items: two rows of 185 dp each, the more label shows and the
                    // title opens the whole group.
                    if (items2.size() > 4) {
                        int Height = dp2px(activity, 185) * 2;
                        holder.gridView.getLayoutParams().height = Height;
                        holder.moreText.setVisibility(View.VISIBLE);
                        holder.titleText.setClickable(true);
                        holder.titleText.setOnClickListener(new GroupMoreClickListener(this, entity, categoryType));
                    } else {
                        // Rows of two cells: 3 items give (3 - 1) / 2 + 1 = 2 rows, so 370 dp; 1
                        // or 2 items give one row of 185 dp.
                        int Height = dp2px(activity, 185 * ((items2.size() - 1) / 2 + 1));
                        holder.gridView.getLayoutParams().height = Height;
                    }
                    
                    holder.gridView.invalidate();
                }
                
                // Set whenever the item list is non-null, even when it produced no items.
                holder.gridView.setOnItemClickListener(new GroupItemClickListener(this));
            } else {
                // A group without an item list shows a short toast and keeps the collapsed grid.
                ToastTools.makeText(activity, "小美提醒：数据返回出现异常情况", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * A new handler is loaded with the raw items and installed as the shared last-data instance,
     * then its item map and data are built, and the list is read back with the buyer_number_desc
     * sort key. The order matters because each getInstanceForLastData call reads the instance just
     * set, and every call replaces that shared instance for any other reader. Returns null for a
     * null or empty list or when the handler yields no group items.
     */
    public List buildGroupItems(List itemsList) {
        if (itemsList != null && itemsList.size() > 0) {
            ActiveGroupItemResponseData temp = new ActiveGroupItemResponseData(itemsList);
            
            ActiveGroupItemHandler handler = new ActiveGroupItemHandler();
            handler.setResponseData(temp);
            ActiveGroupItemHandler.setInstanceForLastData(handler);
            ActiveGroupItemHandler.getInstanceForLastData().setMapItem();
            ActiveGroupItemHandler.getInstanceForLastData().initData();
            
            ActiveGroupItemResponseData data = ActiveGroupItemHandler.getInstanceForLastData().getResponseData(null, null, "buyer_number_desc", false);
            
            List groupItems = null;
            
            if (data != null && data.getGroupItems() != null) {
                groupItems = data.getGroupItems();
            }
            
            return groupItems;
        }
        return null;
    }
    
    /**
     * Calls openRedEnvelopeVerify only on tracked child adapters whose isDisabled is true; the
     * rest are skipped.
     */
    public void startAll() {
        for (Object adapter : childAdapters) {
            ProductWishAdapter wishAdapter = (ProductWishAdapter) adapter;
            if (wishAdapter.isDisabled()) {
                wishAdapter.openRedEnvelopeVerify();
            }
        }
    }
    
    /**
     * Same isDisabled filter as startAll, calling reloadDetail instead.
     */
    public void stopAll() {
        for (Object adapter : childAdapters) {
            ProductWishAdapter wishAdapter = (ProductWishAdapter) adapter;
            if (wishAdapter.isDisabled()) {
                wishAdapter.reloadDetail();
            }
        }
    }
    
    @Override
    public int getCount() {
        return (groups == null) ? 0 : groups.size();
    }
    
    @Override
    public Object getItem(int position) {
        return (groups == null) ? null : groups.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Rows are recycled through the holder stored as the view tag; the count label is hidden on
     * every bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null || groups == null) {
            return null;
        }
        
        GroupViewHolder holder = null;
        
        if (convertView == null) {
            holder = new GroupViewHolder();
            
            convertView = inflater.inflate(2130903043, null);
            
            holder.titleText = (TextView) convertView.findViewById(R.id.jm_group_item_title);
            holder.moreText = (TextView) convertView.findViewById(R.id.jm_group_item_more);
            
            holder.countText = (TextView) convertView.findViewById(R.id.jm_group_item_comments);
            holder.header = (RelativeLayout) convertView.findViewById(R.id.jm_group_item_header);
            
            holder.gridView = (GridView) convertView.findViewById(R.id.jm_group_item_gridview);
            
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        
        holder.countText.setVisibility(View.INVISIBLE);
        
        this.bindGroup(convertView, holder, (GroupEntity) groups.get(position));
        
        return convertView;
    }
    
    /**
     * Flattens a match as group index times four plus item index: entry 2 of group 1 gives 1 * 4 +
     * 2 = 6. The id is compared with equals against the raw itemsList entries, the first match
     * ends both loops, and -1 means no match, no groups or an empty id.
     */
    @Override
    public int getPositionById(String id) {
        int index = -1;
        if (groups != null && !groups.isEmpty() && !TextUtils.isEmpty(id)) {
            outer: for (int i = 0; i < groups.size(); i++) {
                List itemsList = ((GroupEntity) groups.get(i)).itemsList;
                if (itemsList != null && !itemsList.isEmpty()) {
                    for (int j = 0; j < itemsList.size(); j++) {
                        if (id.equals(itemsList.get(j))) {
                            index = i * 4 + j;
                            break outer;
                        }
                    }
                }
            }
        }
        
        return index;
    }
    
    /**
     * Groups report no price area.
     */
    @Override
    public String getPriceArea(String id) {
        return null;
    }
}
