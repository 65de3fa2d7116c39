/*
 * Backs a RecyclerView list of StorageData items, shown between a divider header at adapter
 * position 0 and a footer at the last position. Callers replace or extend the items with setData
 * and appendData. They set hasMore before a refresh, and it decides whether the footer shows
 * loading, empty or end. Content rows are bound by SingleHolder with an Interceptor whose
 * statistics method builds tracking parameters from the list identifier given to the constructor
 * and, for "recommend_things", from the material set by setMaterial. Attach and detach events are
 * forwarded to any holder implementing IHolder.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.home.view.holder.DividerCardHolder;
import com.selrelor.list.viewholder.FooterViewHolder;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.Interceptor;
import com.selrelor.storage.holders.SingleHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选推荐列表适配器
 */
public class SpecialRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Items only, without header or footer, so adapter position p shows dataList index p - 1.
     */
    private List<StorageData> dataList = new ArrayList<>();
    private boolean hasMore = true;
    private View endView;
    /**
     * Compared with equals inside statistics, so it must not be null by the time content rows are
     * bound.
     */
    private String position;//列表标识，如 recommend、recommend_things
    private SpecialNavBean.Material material;

    public SpecialRecommendAdapter(Context context, String position) {
        this.context = context;
        this.position = position;
        inflater = LayoutInflater.from(context);
    }

    public void clearData(){
        dataList.clear();
        notifyDataSetChanged();
    }
    /**
     * A null list is ignored and keeps the current items, while an empty list clears them.
     */
    public void setData(List<StorageData> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList.clear();
        appendData(dataList);
        // appendData returns early on an empty list without notifying, so the cleared state is
        // published here instead.
        if (dataList.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void appendData(List<StorageData> dataList) {
        // Null or empty input changes nothing and triggers no refresh.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMaterial(SpecialNavBean.Material material) {
        this.material = material;
    }

    public void setEndView(View view) {
        this.endView = view;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so the header stays at the top even when there is no data;
        // then getItemCount() is 2 and position 1 is the footer.
        if (position == 0) {
            return 2;//顶部分割线
        } else if (position == getItemCount() - 1) {
            return 1;//尾部
        } else {
            return 0;//内容
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder result = null;
        // View types are 2 for the header, 0 for content, and anything else falls through to the
        // footer.
        if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.specialrecommend_head_view, viewGroup,false);
            result = new DividerCardHolder(itemView);
        } else if (viewType == 0) {
            result = new SingleHolder(context);
        } else {
            result = new FooterViewHolder(inflater, viewGroup);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SingleHolder) {
            SingleHolder singleHolder = (SingleHolder) viewHolder;
            singleHolder.setEndView(endView);
            singleHolder.setRecommend(true);
            // getItem returns null outside 1..dataList.size(), and the statistics callback guards
            // against a null item.
            singleHolder.bindData(getItem(position), new Interceptor() {
                @Override
                public boolean clickAction(StorageData data) {
                    return false;
                }

                @Override
                public boolean buyAction(ImageView view, StorageData data) {
                    return false;
                }

                @Override
                public String getAttachActivityName() {
                    return null;
                }

                @Override
                public Map<String, String> statistics(StorageData data) {
                    Map<String, String> params = new HashMap<>();
                    if (data != null) {
                        // This branch reads material.position and material.name, so setMaterial
                        // must have been called first for this list type.
                        if (SpecialRecommendAdapter.this.position.equals("recommend_things")) {
                            params.put("card_type", "selection_of_good_list");
                            params.put("material_page", "goods_page");
                            params.put("params", "category=" + material.position + "/" + material.name);
                        } else if (SpecialRecommendAdapter.this.position.equals("recommend")) {
                            params.put("card_type", "new_products_recommend_list");
                            params.put("material_page", "newproduct_page");
                            if (!TextUtils.isEmpty(data.scheme)) {
                                Uri uri = Uri.parse(data.scheme);
                                if (uri != null) {
                                    String sellparams = uri.getQueryParameter("sellparams");
                                    // The remind id is everything after the first "remind_id:" in
                                    // the sellparams query value; for "remind_id:123" start is 0
                                    // and start + 10 skips the ten-character prefix, giving "123".
                                    int start = sellparams == null ? -1 : sellparams.indexOf("remind_id:");
                                    if (start >= 0) {
                                        String remind_id = sellparams.substring(start + 10, sellparams.length());
                                        params.put("remind_id", remind_id);
                                    }
                                }
                            }
                        }
                        // Missing title or info parts are sent as empty strings rather than
                        // omitted.
                        params.put("material_name", data.mainTitle == null ? "" : data.mainTitle.description);
                        params.put("material_id", data.info == null ? "" : data.info.itemId);
                        params.put("material_link", data.scheme);
                        // Sends the same item id as material_id.
                        params.put("material_position", data.info == null ? "" : data.info.itemId);
                        // This position is the onBindViewHolder argument, not the list identifier
                        // field, so the first content row reports "1" because the header takes 0.
                        params.put("material_order", position + "");
                        params.put("product_id", data.info == null ? "" : data.info.product_id);
                    }
                    return params;
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            // hasMore takes priority, so an empty list still shows loading until hasMore is set to
            // false.
            if (hasMore) {
                footerViewHolder.setLoadingText();
            } else if (dataList.size() == 0) {
                footerViewHolder.setLoadEmpty();
            } else {
                footerViewHolder.setLoadEnd();
            }

        }else if(viewHolder instanceof DividerCardHolder) {
            DividerCardHolder dividerCardHolder = (DividerCardHolder) viewHolder;
        }

    }

    private StorageData getItem(int position) {
        // Reverses the header offset: position 0 and the footer position map to null.
        return position < 1 || position > dataList.size() ? null : dataList.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // Two extra rows are always present, so the count is never below 2.
        return (dataList == null ? 0 : dataList.size()) + 2;//+1 分割线   +1 底部
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only holders implementing IHolder receive the lifecycle callbacks; others are ignored.
        if (holder instanceof IHolder) {
            ((IHolder) holder).viewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof IHolder) {
            ((IHolder) holder).viewDetachedFromWindow();
        }
    }
}
