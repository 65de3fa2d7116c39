/*
 * List adapter for brand entries grouped by character code. A row whose typeName is empty is a
 * section header that shows its charCode, and every other row shows the name, plus an image when
 * isSpecialTime is set. Header rows report themselves as disabled so they cannot be clicked.
 * setItems has to be called before the list asks for a count, because the list is not created
 * here.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private Context context;
    public CategoryAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Only replaces the list reference and does not call notifyDataSetChanged, so a list already
     * on screen has to be notified by the caller.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // For example, an entry with typeName "" or null is a header and is disabled, because
        // TextUtils.isEmpty treats both the same way.
        return !TextUtils.isEmpty(((CurrencyType) items.get(position)).typeName);
    }

    @Override
    public View getView(int position, View convertContentView, ViewGroup viewGroup) {
            final CurrencyType typeCurrency = (CurrencyType) items.get(position);
            CategoryViewHolder viewHolder;
            if (convertContentView == null) {
                // Inflated without a parent, so the layout params of the row's root element are
                // not applied.
                convertContentView = inflater.inflate(R.layout.brand_upup, null);
                viewHolder = new CategoryViewHolder();
                viewHolder.container = (RelativeLayout) convertContentView.findViewById(R.id.brand_title_bar);
                viewHolder.nameText = (TextView) convertContentView.findViewById(R.id.brand_title_bar_name);
               viewHolder.imageView = (ImageView)convertContentView.findViewById(R.id.brand_image);
                viewHolder.charCodeText = (TextView) convertContentView.findViewById(R.id.brand_title_bar_char_code);
                convertContentView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertContentView.getTag();
            }
            // Visibility is reset on every bind because a recycled row may come from a header or
            // from a special-time row.
            viewHolder.charCodeText.setVisibility(View.GONE);
            viewHolder.container.setVisibility(View.VISIBLE);
           viewHolder.imageView.setVisibility(View.GONE);
            // The entry is stored as the image view's tag and is read back below to decide whether
            // the image shows.
            viewHolder.imageView.setTag(typeCurrency);
            if (TextUtils.isEmpty(typeCurrency.typeName)) {
                viewHolder.charCodeText.setVisibility(View.VISIBLE);
                viewHolder.container.setVisibility(View.GONE);
            } else {
                viewHolder.charCodeText.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.VISIBLE);
            }
            // A charCode of "#" shows a fixed title text instead of the symbol itself.
            viewHolder.charCodeText.setText("#".equals(typeCurrency.charCode) ? "热门品牌" : typeCurrency.charCode);
            viewHolder.nameText.setText(typeCurrency.typeName);
            // The image stays hidden, as set above, unless the entry's isSpecialTime flag is true.
            if (((CurrencyType)viewHolder.imageView.getTag()).isSpecialTime) {
               viewHolder.imageView.setVisibility(View.VISIBLE);
            }
        return convertContentView;
    }
}
