/*
 * RecyclerView adapter that shows StorageData items, with an optional placeholder header first and
 * an optional footer last. getItemCount adds one row for each of these, and getItem maps adapter
 * positions back to list indexes. getItemViewType chooses a type code from the row position, the
 * item's type and activity_type, and the single or double layout flag. onCreateViewHolder builds a
 * PlaceHolder for the header and gets all other holders from HolderFactory. The header and footer
 * holders are remembered when they are created or bound, so setHeaderHeight and setFooterStatus
 * can restyle them later.
 */
package com.selrelor.storage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.storage.holders.HolderFactory;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.PlaceHolder;

import java.util.ArrayList;
import java.util.List;

public class StorageSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<StorageData> dataList = new ArrayList<>();

    protected boolean hasHeader = false;//是否有头部
    protected boolean hasFooter = false;//是否有尾部
    /**
     * true selects the 2xx/601 type codes and false selects the 1xx/600 codes. extended_searchword
     * maps to 602 in both layouts.
     */
    protected boolean isSingle = true;

    protected PlaceHolder placeViewHolder;
    protected float placeHeight = 80.0F;

    protected FooterHolder footer;
    /**
     * Stored even while no footer holder exists, so onBindViewHolder can apply it once the footer
     * is bound.
     */
    protected int footerStatus = 0;


    public StorageSimpleAdapter(Context _context) {
        this.context = _context;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasHeader) {
            count += 1;
        }
        if (hasFooter) {
            count += 1;
        }

        if (dataList != null) {
            count += dataList.size();
        }
        return count;
    }

    // View type codes; HolderFactory builds the matching holder, 500 is the header placeholder.
    @Override
    public int getItemViewType(int position) {
        int ret;
        // Example: with a header, a footer and 3 items the count is 5. Position 0 gives 500 and
        // position 4 gives 400. Positions 1 to 3 are typed from their data, so an "activity" item
        // with a non-empty activity_type gives 202 when isSingle is true and 102 when it is false.
        if (position == 0 && hasHeader) {
            ret = 500;
        } else if (position == getItemCount() - 1 && hasFooter) {
            ret = 400;
        } else {
            StorageData _data = getItem(position);
            if (_data != null) {
                if (isSingle) {
                    if (TextUtils.equals(_data.type, "activity")) {
                        if (!TextUtils.isEmpty(_data.activity_type)) {
                            ret = 202;
                        } else {
                            ret = 201;
                        }
                    } else if (TextUtils.equals(_data.type, "shopping_guide")) {
                        ret = 601;
                    } else if (TextUtils.equals(_data.type, "extended_searchword")) {
                        ret = 602;
                    }else {
                        ret = 200;
                    }
                } else {
                    if (TextUtils.equals(_data.type, "activity")) {
                        if (!TextUtils.isEmpty(_data.activity_type)) {
                            ret = 102;
                        } else {
                            ret = 101;
                        }
                    } else if (TextUtils.equals(_data.type, "shopping_guide")) {
                        ret = 600;
                    } else if (TextUtils.equals(_data.type, "extended_searchword")) {
                        ret = 602;
                    }else {
                        ret = 100;
                    }
                }
            } else {
                // Reached only when the list holds a null element, because getItem returns a new
                // blank StorageData for an empty list.
                ret = super.getItemViewType(position);
            }
        }
        return ret;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 500) {
            // Kept so that setHeaderHeight can resize the header after it has been created.
            placeViewHolder = new PlaceHolder(parent);
            viewHolder = placeViewHolder;
        } else {
            viewHolder = HolderFactory.create(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // The footer is made visible again on each bind, and the stored status is then
            // re-applied, so status 3 hides it once more.
            footer = ((FooterHolder) holder);
            footer.itemView.setVisibility(View.VISIBLE);
            footer.showTempHeight(true);
            setFooterStatus(footerStatus);
        } else if (holder instanceof IHolder) {
            IHolder aHolder = (IHolder) holder;
            StorageData bean = getItem(position);
            aHolder.bindData(bean);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof IHolder) {
            IHolder aHolder = (IHolder) holder;
            aHolder.viewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof IHolder) {
            IHolder aHolder = (IHolder) holder;
            aHolder.viewDetachedFromWindow();
        }
    }

    /**
     * Maps an adapter position to a list element, shifting by one when there is a header. With
     * only a footer, every row before the last reads the list directly. The footer row and
     * out-of-range positions are clamped to the last element. Example: header, footer and 3 items
     * give a count of 5. Position 3 becomes index 2, and position 4 is left unshifted and clamped
     * to index 2. An empty list yields a fresh StorageData.
     */
    protected StorageData getItem(int position) {
        StorageData bean;
        if (dataList == null || dataList.size() == 0) {
            bean = new StorageData();
        } else {
            if (hasHeader && !hasFooter) {
                if (position > 0) {
                    position--;
                }
            } else if (!hasHeader && hasFooter) {
                if (position < getItemCount() - 1) {
                    return dataList.get(position);
                }
            } else if (hasHeader && hasFooter) {
                if (position > 0 && position < getItemCount() - 1) {
                    position--;
                }
            }
            // Clamps to the last element, so a footer or header row reads a real item instead of
            // going out of range.
            int index = position > dataList.size() - 1 ? dataList.size() - 1 : position;
            bean = dataList.get(index);
        }
        return bean;
    }

    // 0 loading, 1 load done, 2 load end, 3 hidden, 4 no more
    public void setFooterStatus(int status) {
        footerStatus = status;
        // Without a bound footer only the stored value changes. Codes outside 0 to 4 fall back to
        // showing loading.
        if (footer != null) {
            switch (status) {
                case 2:
                    footer.showLoadEnd();
                    break;
                case 1:
                    footer.showLoadDone();
                    break;
                case 0:
                    footer.showLoading();
                    break;
                case 3:
                    footer.itemView.setVisibility(View.GONE);
                    break;
                case 4:
                    footer.showNoMore();
                    break;
                default:
                    footer.showLoading();
                    break;
            }
        }
    }

    /**
     * The value is kept for getHeaderHeight and applied right away when the header holder already
     * exists.
     */
    public void setHeaderHeight(float height) {
        placeHeight = height;
        if (placeViewHolder != null) {
            placeViewHolder.setHeight(height);
        }
    }

    public float getHeaderHeight() {
        return placeHeight;
    }

    public void isSingle(boolean _isSingle) {
        isSingle = _isSingle;
    }

    /**
     * These two flags change the row count and the position mapping, but they do not notify the
     * RecyclerView.
     */
    public void setHasHeader(boolean _hasHeader) {
        hasHeader = _hasHeader;
    }

    public void setHasFooter(boolean _hasFooter) {
        hasFooter = _hasFooter;
    }

    /**
     * A null list leaves the current data untouched. Otherwise the list is replaced, and addData
     * sends the change notification.
     */
    public void setData(List<StorageData> list) {
        if (list != null) {
            dataList.clear();
            addData(list);
        }
    }

    public void addData(List<StorageData> list) {
        if (list != null) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not notified to the
     * RecyclerView.
     */
    public List<StorageData> getData() {
        return dataList;
    }

    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * true only for footer status 1, load done.
     */
    public boolean isLoadDone() {
        return footerStatus == 1;
    }

}
