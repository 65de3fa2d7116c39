/*
 * Lays out a flat item list as a list of two-item rows, and shows each row in its own GridView
 * backed by a ProductWishAdapter. The constructor and notifyDataSetChanged both rebuild the row
 * entities from items, so callers change items in place and then call notifyDataSetChanged. The
 * row adapters currently bound are tracked in rowAdapters, which stopRowTimers and startRowTimers
 * walk to call into the ones that report isDisabled. Item clicks go to
 * ActiveGroupItemClickListener, which reads activity, items and fromWhere from this adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler.EnhanceItemEntity;
import com.jm.android.selrelor.statistics.Statistics.IAdapterItemPos;

import java.util.ArrayList;
import java.util.List;

public class ActiveGroupAdapter extends BaseAdapter implements IAdapterItemPos {
    SelreLorBaseActivity activity;
    /**
     * Flat source list, shared with the click listener, which casts its elements to
     * ActiveGroupHandler.ItemEntity.
     */
    List items;
    /**
     * One EnhanceItemEntity per row, derived from items by buildEntities.
     */
    private ArrayList entities;
    private LayoutInflater inflater;
    private String pageName;
    /**
     * Row adapters bound to row GridViews; getView swaps entries so that a recycled row keeps only
     * one entry here.
     */
    private ArrayList rowAdapters = new ArrayList();
    /**
     * The click listener prefixes this to the detail extra; through String.valueOf an unset value
     * appears as "null".
     */
    String fromWhere;


    public ActiveGroupAdapter(SelreLorBaseActivity activity, List items, String pageName) {
        // With a null activity none of the fields below are set.
        if(activity != null){
            rowAdapters.clear();
            entities = new ArrayList();
            this.activity = activity;
            this.items = items;
            this.inflater =  LayoutInflater.from(activity);
            this.pageName = pageName;
            buildEntities();
        }
    }

    // Groups the items into rows of two.
    private void buildEntities(){
        // Cleared first, so a rebuild on notifyDataSetChanged replaces the rows rather than
        // appending to them.
        entities.clear();
        // Example: 5 items give the rows {0,1}, {2,3} and {4}; the bounds check below leaves the
        // last row with one item.
        for(int i = 0; i < items.size(); i+=2){
            EnhanceItemEntity entity = new EnhanceItemEntity();
            ArrayList l = new ArrayList();
            l.add(items.get(i));
            if(i + 1 < items.size()){
                l.add(items.get(i+1));
            }
            entity.activeProductListItem = l;
            entities.add(entity);
        }
    }

    public void stopRowTimers(){
        // Only adapters whose isDisabled() is true are called; the others are skipped.
        for( ProductWishAdapter adp: (ArrayList<ProductWishAdapter>)rowAdapters){
            if(adp.isDisabled()){
                adp.openRedEnvelopeVerify();
            }
        }
    }

    public void setFromWhere(String fromWhere){
        this.fromWhere = fromWhere;
    }

    public void startRowTimers(){
        // Same filter as stopRowTimers: only adapters whose isDisabled() is true get reloadDetail.
        for( ProductWishAdapter adp: (ArrayList<ProductWishAdapter>)rowAdapters){
            if(adp.isDisabled()){
                adp.reloadDetail();
            }
        }
    }

    @Override
    public int getCount() {
        // Row count, which is items.size() / 2 rounded up, e.g. 3 rows for 5 items.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActiveGroupRowHolder holder;
        if (convertView == null) {

            holder = new ActiveGroupRowHolder();

            convertView = inflater.inflate(R.layout.item_active_grouplist_list, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ActiveGroupRowHolder) convertView.getTag();
        }

        // Looked up on every bind, also for recycled views, so the holder field is always set
        // before use.
        holder.gridView = (GridView) convertView.findViewById(R.id.active_goup_gridview);

        EnhanceItemEntity entity = (EnhanceItemEntity) entities.get(position);
        // A new row adapter is created on every bind and appended; the adapter it replaces on a
        // recycled row is dropped from rowAdapters first.
        ProductWishAdapter adapter = new ProductWishAdapter(activity,
                                                            entity.activeProductListItem,
                                                            pageName);
        rowAdapters.remove(holder.gridView.getAdapter());
        rowAdapters.add(adapter);
        holder.gridView.setAdapter(adapter);

        // The listener carries the row position, so a click can turn the grid column into an
        // absolute item index.
        holder.gridView.setOnItemClickListener(new ActiveGroupItemClickListener(this,position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt before super notifies observers, so the redrawn views read the new
        // rows.
        buildEntities();
        super.notifyDataSetChanged();
    }

    @Override
    public int getPositionById(String hashId) {
        // -1 means not found, and is also returned for a null or empty list or an empty id.
        if (items == null || items.isEmpty() || TextUtils.isEmpty(hashId)) {
            return -1;
        }

        // The result is an index into the flat items list, not a row index; the row is that index
        // / 2.
        for (int i = 0; i < items.size(); i++) {
            if (hashId.equals(((com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity) items.get(i)).hashId)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public String getPriceArea(String s) {
        // This adapter gives no price area for any input.
        return null;
    }
}
