/*
 * Shows sale listings, one PopFeatureDefaults per row, each with a title, discount text, time
 * left, a badge and two images. getView binds the texts, picks the badge from status and flag, and
 * starts loading both images through the activity. Each image area keeps its URL in its tag, so
 * FirstImageClickListener and SecondImageClickListener can reload it on tap.
 * Constant.SHOWPIC_Value picks the placeholder background and is passed on to the image loader.
 * Without an activity no fields are set, so the list is empty and getView returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.TimeTools;

import java.util.ArrayList;

public class SaleItemAdapter extends BaseAdapter{
    SelreLorBaseActivity activity;
    private ArrayList items;
    private LayoutInflater inflater;
    private int screenWidth=0;

    public SaleItemAdapter(SelreLorBaseActivity activity, ArrayList items)
    {
        if(activity != null)
        {
            this.activity = activity;
            this.items = items;
            this.inflater = LayoutInflater.from(activity);
            screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        }
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SaleItemViewHolder holder;
        // Covers an adapter that was built without an activity.
        if(inflater == null || items == null)
        {
           convertView = null;
        } else
        {
            if(convertView == null)
            {
                holder = new SaleItemViewHolder(this);
                convertView = inflater.inflate(R.layout.item_sale_list, parent, false);
                holder.titleText = (TextView)convertView.findViewById(R.id.sale_title);
                holder.countdownText = (TextView)convertView.findViewById(R.id.sale_countdown);
                holder.discountText = (TextView)convertView.findViewById(R.id.sale_discount);
                holder.badgeImage = (ImageView)convertView.findViewById(R.id.badge);
                holder.mainImage = (ImageView)convertView.findViewById(R.id.sec_iv);
                holder.subImage = (ImageView)convertView.findViewById(R.id.firstiv);
                holder.mainProgress = (ProgressBar)convertView.findViewById(R.id.sec_pb);
                holder.subProgress = (ProgressBar)convertView.findViewById(R.id.firstpb);
                holder.mainImageArea = convertView.findViewById(R.id.sellista_root);
                holder.subImageArea = convertView.findViewById(R.id.sellist_sec_root);
                convertView.setTag(holder);
            } else
            {
                holder = (SaleItemViewHolder)convertView.getTag();
                // A recycled row's old main image is removed before the new one loads.
                holder.mainImage.setBackgroundDrawable(null);
            }
            PopFeatureDefaults item =  (PopFeatureDefaults)items.get(position);
            holder.titleText.setText(item.title);
            // Discount text is ratio, "-", sdkVersion and a fixed suffix; e.g. ratio 3 and
            // sdkVersion 5 give "3-5" followed by the suffix.
            holder.discountText.setText((new StringBuilder(String.valueOf(item.ratio))).append("-").append(item.sdkVersion).append("\u6298").toString());
            // Time left comes from TimeTools.getOnsaleTimeLeft(updateTime, endTime), wrapped in a
            // fixed prefix and suffix.
            holder.countdownText.setText((new StringBuilder("\u8FD8\u6709")).append(TimeTools.getOnsaleTimeLeft(item.updateTime, item.endTime)).append("\u7ED3\u675F").toString());
            holder.badgeImage.setVisibility(View.VISIBLE);
            // Status "1" gives the light badge, otherwise flag "1" gives the dark one, otherwise
            // the badge is hidden; status is checked first, so both being "1" gives light.
            if(item.status.equals("1"))
                holder.badgeImage.setBackgroundResource(R.drawable.sale_badge_light);
            else
            if(item.flag.equals("1"))
                holder.badgeImage.setBackgroundResource(R.drawable.sale_badge_dark);
            else
                holder.badgeImage.setVisibility(View.GONE);
            // Read on each bind, so a change shows up when the rows are next redrawn.
            boolean SHOWPIC_Value = Constant.SHOWPIC_Value;
            if(SHOWPIC_Value)
                holder.mainImage.setBackgroundResource(R.drawable.modular_background);
            else
                holder.mainImage.setBackgroundResource(R.drawable.modular_background_noimg);
            String str = item.brandImageUrl;
            if(str != null && !"".equals(str))
                activity.inflateImageBackgroundDrawbleExt(str, holder.mainImage, SHOWPIC_Value, holder.mainImageArea, true, holder.mainProgress, false, true);
            // The progress bar is hidden right after the load call, whether or not a load was
            // started.
            holder.mainProgress.setVisibility(View.GONE);
            // Stored on the area so the tap listener can reload it; a null or empty URL makes the
            // tap do nothing.
            holder.mainImageArea.setTag(str);
            // A new listener is made on every bind; it holds only the adapter and reads all row
            // data from the tapped view.
            holder.mainImageArea.setOnClickListener(new FirstImageClickListener(this));
            if(SHOWPIC_Value)
                holder.subImage.setBackgroundResource(R.drawable.modular_background);
            else
                holder.subImage.setBackgroundResource(R.drawable.modular_background_noimg);
            // Like the main area, the sub area's tap reloads from the URL set in its tag just
            // below.
            holder.subImageArea.setOnClickListener(new SecondImageClickListener(this));
            String str1 = item.bigImageUrl;
            if(str1 != null && !"".equals(str1))
                activity.inflateImageBackgroundDrawbleExt(str1, holder.subImage, SHOWPIC_Value, holder.subImageArea, true, holder.subProgress, false, true);
            holder.subProgress.setVisibility(View.GONE);
            holder.subImageArea.setTag(str1);
        }
        return convertView;
    }
}
