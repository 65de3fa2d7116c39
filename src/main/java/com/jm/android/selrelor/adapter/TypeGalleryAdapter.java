/*
 * Shows category type names as gallery cells and highlights the cell at the inherited
 * selectedPosition with a visible red underline and its own text colour. Cell width is fixed in
 * the constructor: with one to four types, each cell gets an equal share of the screen width;
 * otherwise cells wrap their content. One LayoutParams object is applied to every cell.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;

import java.util.List;

public class TypeGalleryAdapter extends CategoryTypeAdapter {

    private LayoutParams itemLayoutParams = null;


    protected LayoutInflater inflater;

    public TypeGalleryAdapter(Context context, List<TypeBean> listData) {
        super(context, listData);
        this.context = context;
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // listData must be non-null. For example, a screen 1080 pixels wide with 4 types gives
        // cells 270 pixels wide; integer division drops any remainder.
        if (listData.size() <= 4 && listData.size() >= 1) {
            int itemWidth = (DensityUtils.getScreenWidth(context) - DimenUtils.dip2px(context, 0.0F)) / listData.size();
            itemLayoutParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        } else {
            itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row's two text views are found once and kept in the tag for reuse.
        TypeItemHolder hold = null;
        if (convertView == null) {
            hold = new TypeItemHolder();
            convertView = inflater.inflate(R.layout.bottom_red_gallery_item_layout, null);
            hold.typeName = (TextView) convertView.findViewById(R.id.type_name_text);
            hold.bottomLine = (TextView) convertView.findViewById(R.id.text_bottomline1);
            convertView.setTag(hold);
        } else {
            hold = (TypeItemHolder) convertView.getTag();
        }
        hold.typeName.setText(listData.get(position).getTypename());
        // Only the cell at selectedPosition is highlighted; every other cell is reset, so recycled
        // cells carry no leftover highlight.
        if (selectedPosition == position) {
            hold.bottomLine.setBackgroundResource(R.color.jumeired);
            hold.bottomLine.setVisibility(View.VISIBLE);
            hold.typeName.setTextColor(-1239973);
            int[] location = new int[2];
            // The window location is read only for the log message below.
            hold.bottomLine.getLocationInWindow(location);
            LogManager.getInstance().logInfo("BottomRedGalleryAdapter",
                    "showIndex=" + position + ";x=" + location[0] + ";y=" + location[1]);
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // cells have the same height.
            hold.bottomLine.setVisibility(View.INVISIBLE);
            hold.typeName.setTextColor(-8355712);
        }
        // The same LayoutParams instance is set on every cell, so all cells share one width rule.
        convertView.setLayoutParams(itemLayoutParams);
        return convertView;
    }


    class TypeItemHolder {
        TextView typeName;
        TextView bottomLine;
    }

}
