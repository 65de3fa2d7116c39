/*
 * Supplies the tab views of a category strip. Each item shows a type name; the selected position
 * gets a red underline and red text, while the others show grey text with the underline hidden.
 * Item width is fixed once in the constructor: one to four types share the screen width equally,
 * and any other count sizes items to their content. Views are recycled through a holder stored in
 * the view's tag.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.TypeBean;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.TextSizeUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.util.List;

/*
 *    Gallery Adapter
 */
public class BottomRedGalleryAdapter extends CategoryTypeAdapter {
    class ItemHolder { // item view 持有者
        TextView nameText;// 标签名称
        TextView bottomLine;// 底部红线
    }

    protected LayoutInflater inflater; // item view 生成器
    /**
     * Shared by every item view and set only in the constructor, so later changes to the list size
     * do not change item widths.
     */
    private RelativeLayout.LayoutParams itemLayoutParams = null;
    /*
     * 构造
     *
     * @param context，Activity上下文
     *
     * @param typeList，分类列表
     */
    public BottomRedGalleryAdapter(Context context, List<TypeBean> typeList) {
        super(context,typeList);
        this.context = context;
        types = typeList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Example: with a 1080-pixel screen width and 3 types, each item is 360 pixels wide. An
        // empty list takes the wrap branch, which keeps the division from being by zero.
        if(typeList.size()<=4 && typeList.size()>=1){
            int width =  (BaseToolsHelper2.getScreenWidth()-TextSizeUtils.dipToPx(context, 0.0F))/typeList.size();
            itemLayoutParams = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.MATCH_PARENT);
        }else{
            itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        }

    }

    /*
     * 获取View，即返回分类视图，供Gallery调用
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {// 无法重用view,生成新的view及holder及其中部件
            holder = new ItemHolder();
            // Inflated with no parent; the layout params are applied explicitly at the end of
            // getView.
            convertView = (View) inflater.inflate(
                    R.layout.bottom_red_gallery_item_layout, null);
            holder.nameText = (TextView) (convertView
                    .findViewById(R.id.type_name_text));
            holder.bottomLine = (TextView) convertView
                    .findViewById(R.id.text_bottomline1);
            convertView.setTag(holder);
        } else { // 重用view,使用之前view中的holder及其中部件
            holder = (ItemHolder) convertView.getTag();
        }

        String name = types.get(position).getTypename(); // 获取该分类名称
        holder.nameText.setText(name); // 显示分类名称

        // selectedPosition comes from the superclass, so changing it there decides which item is
        // drawn as selected.
        if (selectedPosition == position) {// 被选择的位置和遍历的位置相同,把当前遍历的标签设置为选中状态
            holder.bottomLine.setBackgroundResource(R.color.jumeired);
            holder.bottomLine.setVisibility(View.VISIBLE);

            holder.nameText.setTextColor(0xffed145b);
            int[] location = new int[2];
            // These coordinates are only written to the log.
            holder.bottomLine.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            SelrelorLogManager.getInstance().info("BottomRedGalleryAdapter","showIndex=" + position+";x=" + location[0]+";y=" + location[1]);

        } else {
            // 未被选择的位置，隐藏底部红线，并把字体颜色设置成灰色
            holder.bottomLine.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(0xff808080);
        }
        // Applied on every call, including to recycled views, so each item gets the width chosen
        // in the constructor.
        convertView.setLayoutParams(itemLayoutParams);
        return convertView;
    }
}
