/*
 * List adapter over ShareContent items. Each row shows an image, two text lines and a tappable
 * price view that opens a link. Rows reuse a LinkItemHolder from the view tag, and each bind
 * stores the item's description on the price view and attaches an OpenUrlListener that reads it
 * back.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;

import java.util.List;

public class LinkListAdapter extends BaseAdapter {
    SelreLorBaseActivity activity;
    ListView listView;
    List items;

    /**
     * A null activity leaves every field unset, so a non-null activity is required before the
     * adapter is used.
     */
    public LinkListAdapter(SelreLorBaseActivity baseActivity, ListView listView, List list) {
        if (baseActivity != null) {
            activity = baseActivity;
            this.listView = listView;
            items = list;
        }
    }

    /**
     * There is no null guard here, so items must already be set.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinkItemHolder holder;
        if (convertView == null) {
            holder = new LinkItemHolder();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = activity.getLayoutInflater().inflate(2130903128, parent, false);
            holder.titleText = ((TextView) convertView.findViewById(2131165730));
            holder.subtitleText = ((TextView) convertView.findViewById(2131165731));
            holder.priceText = ((TextView) convertView.findViewById(2131165732));
            holder.imageView = ((ImageView) convertView.findViewById(2131165729));
            convertView.setTag(holder);
        } else {
            holder = (LinkItemHolder) convertView.getTag();
        }
        ShareContent shareContent = (ShareContent) items.get(position);
        String str = shareContent.channel;
        // The image loads only for a non-empty channel value. Otherwise a recycled row keeps its
        // old image.
        if ((str != null) && (!"".equals(str))) {
            activity.inflateImage(str, holder.imageView, true);
        }
        holder.titleText.setText(shareContent.imageUrl);
        holder.subtitleText.setText(shareContent.url);
        // The description becomes the URI that OpenUrlListener opens. A new listener is set on
        // every bind and replaces the one from the row's previous item.
        holder.priceText.setTag(shareContent.description);
        holder.priceText.setOnClickListener(new OpenUrlListener(this));
        return convertView;
    }
}
