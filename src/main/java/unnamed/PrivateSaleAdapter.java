/*
 * Binds PrivateSaleItem entries to rows showing a title, a subtitle, a start time formatted by
 * TimeTools, and an optional line about early entry. When a privilege start time is present, it
 * replaces the regular start time, and the early-entry minutes come from comparing the two times.
 * The enter button is tagged with the subtitle and the detail button with the whole item, and both
 * send clicks to the activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.TimeTools;

import java.util.List;

public class PrivateSaleAdapter extends BaseAdapter {

	private SelreLorBaseActivity activity = null;
	private List items = null;

	/**
	 * A null context returns early, leaving items null, and getCount dereferences items directly.
	 */
	public PrivateSaleAdapter(SelreLorBaseActivity context, List items) {
		if (null == context) {
			return;
		}

		this.activity = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateSaleViewHolder holder = null;
		if (convertView == null) {
			holder = new PrivateSaleViewHolder();
			// Inflating against the parent with attachToRoot false applies the row root's layout
			// attributes without adding the row to the list.
			convertView = activity.getLayoutInflater().inflate(R.layout.private_sale_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			holder.enterButton = (TextView) convertView.findViewById(R.id.enter_button);
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.privilegeText = (TextView) convertView.findViewById(R.id.promote_time);
			holder.detailButton = (TextView) convertView.findViewById(R.id.detail_button);

			convertView.setTag(holder);
		} else {
			holder = (PrivateSaleViewHolder) convertView.getTag();
		}

		PrivateSaleItem item = (PrivateSaleItem) items.get(position);
		// Title
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);

        // An empty or "0" privilege start time counts as no privilege. Every branch sets
        // privilegeText's visibility, so a recycled row never keeps the previous item's
        // early-entry line.
        if (TextUtils.isEmpty(item.privilegeStartTime) || "0".equals(item.privilegeStartTime)) {
            // Start time
            holder.startTime.setText(TimeTools.getPrivateStartTime(item.startTime));
            holder.privilegeText.setVisibility(View.GONE);
        } else {
            // Start time
            holder.startTime.setText(TimeTools.getPrivateStartTime(item.privilegeStartTime));

            // Privilege time
            if (!TextUtils.isEmpty(TimeTools.getPrivatePrivilegeTime(item.startTime, item.privilegeStartTime))) {
                holder.privilegeText.setText("已享有提前" + TimeTools.getPrivatePrivilegeTime(item.startTime, item.privilegeStartTime) + "分钟进入专场的权利");
                holder.privilegeText.setVisibility(View.VISIBLE);
            } else {
                holder.privilegeText.setVisibility(View.GONE);
            }
        }
		// Tags are refreshed on every bind, since a recycled row may now hold a different item.
		holder.enterButton.setTag(item.subtitle);

		holder.enterButton.setOnClickListener(activity);
		holder.detailButton.setTag(item);
		holder.detailButton.setOnClickListener(activity);
		return convertView;
	}
}
