/*
 * Lists OptionItem entries as numbered rows. The title is a format string filled with position +
 * 1, the subtitle is the key, and a note appears only when the value is non-empty. Each row's
 * right icon is resized into a thin bar whose height in pixels comes from a dp height and the
 * display's scaled density.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class NumberedItemAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List items = null;
    private float density = 2.0f;
    private Context context = null;

    /**
     * The context must be an Activity, because it is cast to read the default display's metrics.
     * scaledDensity then replaces the 2.0 default used for the dp-to-pixel conversion below.
     */
    public NumberedItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics metrics = new DisplayMetrics(); 
        ( (Activity)this.context ).getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        density = metrics.scaledDensity;
    }

    /**
     * Must be called before the list asks for its count, since getCount and getItem read items
     * with no null check. Nothing is notified here, so an attached list picks up the new list only
     * when it next refreshes.
     */
    public void setItems(List inputItems){
        this.items = inputItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView( int index, View view, ViewGroup viewGroup ) {
        NumberedItemViewHolder holder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.order_info_listitem_number, null);
            holder = new NumberedItemViewHolder();

            holder.title = (TextView) view.findViewById(R.id.order_info_listitem_number_title);
            holder.subtitle = (TextView) view.findViewById(R.id.order_info_listitem_number_subtitle);
            holder.note = (TextView) view.findViewById(R.id.note);
            holder.rightIcon = (ImageView) view.findViewById(R.id.right_icon);
            holder.leftIcon = (ImageView) view.findViewById(R.id.order_info_listitem_left_number);

            view.setTag(holder);
        } else {
            holder = (NumberedItemViewHolder)view.getTag();
        }

        int height = 50;
        OptionItem item = (OptionItem) items.get(index);
        holder.title.setText(context.getString(R.string.product_count_, index + 1));
        holder.subtitle.setText(item.getKey());
        holder.note.setVisibility(View.GONE);
        // An empty value hides the note and uses the plain number drawable. A non-empty value
        // shows the note, switches the drawable and raises the bar height from 50 to 80 dp.
        if (TextUtils.isEmpty(item.getValue())) {
            holder.note.setVisibility(View.GONE);
            holder.leftIcon.setBackgroundResource(R.drawable.order_info_listitem_number_b);
        } else {
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(item.getValue());
            holder.leftIcon.setBackgroundResource(R.drawable.order_info_listitem_number);
            height = 80;
        }

        // The width truncates density before scaling but the height truncates after it. At density
        // 1.5 this gives a width of 1 px and a height of 75 px, or 120 px with a note.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1 * (int)density, (int)(height * density));
        holder.rightIcon.setLayoutParams(lp);
        return view;
    }

}
