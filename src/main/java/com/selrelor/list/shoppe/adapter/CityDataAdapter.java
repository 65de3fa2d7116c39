/*
 * Builds a city list grouped by first letter for a RecyclerView. setDataList rebuilds the internal
 * list, putting a FirstLetterGroup header before each run of cities that share a first_letter.
 * getItemViewType tells the two kinds of row apart, and onCreateViewHolder and onBindViewHolder
 * pick the matching holder and layout from it. A tap on a city row hands its name to the
 * CityClickListener.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.FirstLetterGroup;
import com.selrelor.list.shoppe.viewholder.CityViewHolder;
import com.selrelor.list.shoppe.viewholder.GroupLetterViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CityDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_GROUP = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    /**
     * Holds headers and cities mixed together, so every position here is a row position, not an
     * index into the caller's list.
     */
    private List<CitySelector> dataList = new ArrayList<>();
    /**
     * Tracks the first_letter of the previous city during a rebuild, and is reset to empty at the
     * start of each one.
     */
    private String lastLetter = "";
    private LayoutInflater layoutInflater;

    private CityClickListener cityClickListener;

    public CityDataAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live internal list, headers included.
     */
    public List<CitySelector> getDataList() {
        return dataList;
    }

    public void setDataList(List<CitySelector> dataList) {
        // A null argument is ignored: the old rows stay and no notification is sent.
        if (dataList != null) {
            this.dataList.clear();
            lastLetter = "";
            for (int i = 0; i < dataList.size(); i++) {
                CitySelector citySelector = dataList.get(i);
                // A header is added only when the letter changes from the previous city. For
                // letters a, a, b the result is [header a, city, city, header b, city]. Unsorted
                // input such as a, b, a gets a second header a. A city with an empty or null
                // first_letter leaves lastLetter empty, so every such city gets its own header.
                if (TextUtils.isEmpty(lastLetter) || !TextUtils.equals(citySelector.first_letter, lastLetter)) {
                    lastLetter = citySelector.first_letter;
                    FirstLetterGroup firstLetterGroup = new FirstLetterGroup();
                    firstLetterGroup.first_letter = lastLetter;
                    this.dataList.add(firstLetterGroup);
                }
                this.dataList.add(citySelector);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_GROUP) {
            final View itemView = layoutInflater.inflate(R.layout.ls_holder_group_letter, parent, false);
            holder = new GroupLetterViewHolder(itemView);
        } else {
            final View itemView = layoutInflater.inflate(R.layout.ls_holder_city, parent, false);
            holder = new CityViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CitySelector item = getItem(position);
        if (holder instanceof GroupLetterViewHolder) {
            GroupLetterViewHolder groupLetterViewHolder = (GroupLetterViewHolder) holder;
            // toUpperCase throws if a header's first_letter is null. A header carrying an empty
            // first_letter shows an empty label.
            groupLetterViewHolder.setLetter(item.first_letter.toUpperCase());
        } else {
            CityViewHolder holderCity = (CityViewHolder) holder;
            holderCity.setCity(item.city_name);
            // Only the very last row hides its divider. A city that comes just before a header
            // keeps its line.
            if (position == getItemCount() - 1) {
                holderCity.hideLine();
            } else {
                holderCity.showLine();
            }
            // A new listener is set on each bind, and it captures this row's item. A recycled
            // holder therefore reports the city it is currently showing.
            holderCity.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (cityClickListener != null) {
                        cityClickListener.onSelectCity(item.city_name);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public CitySelector getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        CitySelector item = getItem(position);
        // Headers are FirstLetterGroup instances stored in the same list as the cities, so the
        // type is chosen with instanceof.
        if (item instanceof FirstLetterGroup) {
            return ITEM_TYPE_GROUP;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    public void setCityClickListener(CityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public interface CityClickListener {
        void onSelectCity(String cityName);
    }
}
