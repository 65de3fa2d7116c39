/*
 * Builds the rows of a city list for a RecyclerView. setDataList flattens the plain city list into
 * one mixed list of LetterGroup headers and city rows. The optional located city goes first, under
 * its own labelled header. getItemViewType picks a header or city holder from the row's class, and
 * onBindViewHolder fills that holder in. A tap on a city row goes to the registered
 * CityClickListener. getDataList exposes the same flattened list, so callers can look up header
 * positions.
 */
package com.selrelor.addcart.skudialog.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.domain.LetterGroup;
import com.selrelor.addcart.skudialog.address.utils.AddressUtil;
import com.selrelor.addcart.skudialog.address.viewholder.CityViewHolder;
import com.selrelor.addcart.skudialog.address.viewholder.GroupLabelViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AddressDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds both LetterGroup headers and plain cities, in display order. Positions in this list
     * are adapter positions.
     */
    private List<CitySelector> dataList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private static final int ITEM_TYPE_GROUP = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private CityClickListener cityClickListener;
    /**
     * First letter of the most recent header added during a setDataList pass. It is reset at the
     * start of each pass.
     */
    private String lastLetter = "";
    private CitySelector locationCity;

    public AddressDataAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<CitySelector> getDataList() {
        return dataList;
    }

    /**
     * A null list is ignored, and the current rows stay. An empty list clears everything except
     * the location section, if there is one. Cities should arrive already grouped by first_letter.
     * A letter that comes back after a different one opens a second header.
     */
    public void setDataList(List<CitySelector> dataList) {
        if (null != dataList) {
            this.dataList.clear();
            lastLetter = "";
            // The location section is added only when a located city with a non-empty name was set
            // before this call.
            if (null != locationCity && !TextUtils.isEmpty(locationCity.city_name)) {
                LetterGroup groupLabel = new LetterGroup();
                groupLabel.first_letter = "*";
                groupLabel.label = "当前定位城市";
                groupLabel.flag = true;
                this.dataList.add(groupLabel);
                // This is a copy holding only the name and code, so a tap on it passes that copy
                // to the listener.
                CitySelector currCity = new CitySelector();
                currCity.city_name = locationCity.city_name;
                currCity.city_code = locationCity.city_code;
                this.dataList.add(currCity);
            }
            for (int i = 0; i < dataList.size(); i++) {
                CitySelector citySelector = dataList.get(i);
                // Cities for which AddressUtil.needFilterCity returns true are left out; they get
                // no row and cause no header.
                if (!AddressUtil.needFilterCity(citySelector.city_code)) {
                    // A new header starts whenever the letter differs from the previous kept city.
                    // For example, the letters A, A, B give the rows header A, A city, A city,
                    // header B, B city.
                    if (TextUtils.isEmpty(lastLetter) || !TextUtils.equals(citySelector.first_letter, lastLetter)) {
                        lastLetter = citySelector.first_letter;
                        LetterGroup letterGroup = new LetterGroup();
                        letterGroup.first_letter = lastLetter;
                        letterGroup.flag = false;
                        this.dataList.add(letterGroup);
                    }
                    this.dataList.add(citySelector);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType, so group rows always get a
        // GroupLabelViewHolder.
        if (viewType == ITEM_TYPE_GROUP) {
            View view = layoutInflater.inflate(R.layout.ls_holder_group_label, viewGroup, false);
            holder = new GroupLabelViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.ls_holder_address_city, viewGroup, false);
            holder = new CityViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final CitySelector item = getItem(position);
        if ((viewHolder instanceof GroupLabelViewHolder)) {
            GroupLabelViewHolder groupLetterViewHolder = (GroupLabelViewHolder) viewHolder;
            if (item instanceof LetterGroup) {
                LetterGroup group = (LetterGroup) item;
                String letter;
                // flag marks the location header. It shows the icon and the text label at size 12.
                // Letter headers hide the icon and show first_letter at size 15.
                if (group.flag) {
                    groupLetterViewHolder.iv_label_icon.setVisibility(View.VISIBLE);
                    letter = group.label;
                    groupLetterViewHolder.tv_letter.setTextSize(12);
                } else {
                    groupLetterViewHolder.iv_label_icon.setVisibility(View.GONE);
                    letter = group.first_letter;
                    groupLetterViewHolder.tv_letter.setTextSize(15);
                }
                groupLetterViewHolder.setLetter(letter.toUpperCase());
            }
        } else {
            final CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
            cityViewHolder.setCity(item.city_name);
            // The last row hides its divider line. Every other row shows it again, because
            // recycled holders may have had it hidden.
            if (position == getItemCount() - 1) {
                cityViewHolder.hideLine();
            } else {
                cityViewHolder.showLine();
            }
            // A new listener is set on each bind, so a recycled view always reports the item it
            // currently shows.
            cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != cityClickListener) {
                        cityClickListener.onSelectCity(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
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

    /**
     * The type is decided by the row's class alone: any LetterGroup is a header, and everything
     * else is a city.
     */
    @Override
    public int getItemViewType(int position) {
        CitySelector item = getItem(position);
        if (item instanceof LetterGroup) {
            return ITEM_TYPE_GROUP;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    public interface CityClickListener {
        void onSelectCity(CitySelector city);
    }

    public void setCityClickListener(CityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setLocationCity(CitySelector locationCity) {
        this.locationCity = locationCity;
    }
}
