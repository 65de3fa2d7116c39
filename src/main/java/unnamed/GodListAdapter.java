/*
 * List adapter that shows GodAlarmInfo rows with progress, playback, rank-change and selection
 * state, and shows ads under the last row. getView reuses row views through a holder stored under
 * tag_holder, then binds each row from getGodAt and registers this adapter as the item's listener.
 * The OnGodInfoListener callbacks show toasts for download start, completion and failure and call
 * notifyDataSetChanged, so each change runs getView again for visible rows. The row, the action
 * button and the thumbnail each get their own click listener, and the item is stored in the view
 * tags first.
 */
package unnamed;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.alarm.OnGodClickedListener;
import com.jm.android.selrelor.alarm.OnGodInfoListener;
import com.jm.android.selrelor.alarm.TryListenAudioListener;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.views.RankLayout;
import com.jm.android.selrelor.widget.AdsLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GodListAdapter extends ImageAdapter
        implements OnGodInfoListener {

    /**
     * The list passed to the constructor is kept by reference. getGodAt casts each entry to
     * GodAlarmInfo.
     */
    protected List items;
    /**
     * Ad entries shown below the last row. A null or empty list hides the ad layout on every row.
     */
    public List selected;

    public GodListAdapter(Activity activity, ArrayList godAlarmInfos) {
        super(activity);
        items = godAlarmInfos;
    }

   /**
    * Replacing the list triggers a redraw, so the ad bar appears or disappears at once.
    */
   public void setSelected(List paramList){
        selected = paramList;
        notifyDataSetChanged();
    }

    /**
     * An index outside the list throws from List.get.
     */
    public GodAlarmInfo getGodAt(int paramInt) {
        return (GodAlarmInfo) this.items
                .get(paramInt);
    }

    @Override
    public ListItem findItem(int paramInt) {
        return getGodAt(paramInt);
    }

    /**
     * A null list counts as empty, so the list view shows no rows.
     */
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public Object getItem(int paramInt) {
        return getGodAt(paramInt);
    }

    /**
     * The position doubles as the id, so an item's id changes if the list is reordered.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView,
                        ViewGroup paramViewGroup) {

        GodAlarmItemHolder holder;

        // A new row inflates the layout and caches its child views in a holder. A recycled row
        // only fetches the holder back, which avoids repeated findViewById calls while scrolling.
        if (paramView == null) {
            holder = new GodAlarmItemHolder(this);
            paramView = activity.getLayoutInflater().inflate(
                    R.layout.alarm_godlist_item, null);
            holder.badgeImage = ((ImageView) paramView
                    .findViewById(R.id.badge_image));
            holder.icon = ((ImageView) paramView.findViewById(R.id.icon));
            holder.subtitleText = ((TextView) paramView
                    .findViewById(R.id.subtitleText));
            holder.priceText = ((TextView) paramView
                    .findViewById(R.id.priceText));
            holder.titleText = ((TextView) paramView
                    .findViewById(R.id.titleText));
            holder.rankLayout = (RankLayout) paramView
                    .findViewById(R.id.ranklayout);
            holder.thumbnail = ((ImageView) paramView
                    .findViewById(R.id.thumbnail));
            holder.actionButton = ((Button) paramView
                    .findViewById(R.id.actionButton));
            holder.adsLayout = ((AdsLinearLayout) paramView
                    .findViewById(R.id.ad_banner));
            holder.arrowImage = ((ImageView) paramView.findViewById(R.id.arrow_image));
            paramView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (GodAlarmItemHolder) paramView.getTag(R.id.tag_holder);
        }

        GodAlarmInfo godInfo = getGodAt(paramInt);
        displayImage(holder.badgeImage, godInfo.getGodImage(), paramInt);
        // Each bind sets this adapter as the item's listener again, so that item's callbacks reach
        // this adapter.
        godInfo.setListener(this);
        paramView.setTag(R.id.tag_data, godInfo);
        paramView.setOnClickListener(new OnGodClickedListener(2));
        holder.actionButton.setTag(R.id.tag_data, godInfo);
        holder.actionButton.setOnClickListener(new OnGodClickedListener(3));
        holder.subtitleText.setText(godInfo.name);

        holder.priceText.setText(godInfo.boost);
        holder.thumbnail.setTag(godInfo);
        holder.thumbnail.setOnClickListener(new TryListenAudioListener());
        // The rank layout shows the position counted from 1, so index 0 shows 1.
        int i = paramInt + 1;
        holder.rankLayout.setRank(i);

        String rank = "";
        ImageView rankbg = null;
        TextView ranktext = null;
        ImageView image = null;
        try {
            // rank is parsed as a signed number. A positive value shows the number on the ranking
            // background with an up arrow. A negative value drops the minus sign and shows a down
            // arrow, so "-3" shows 3. Zero hides all three rank views.
            rank = godInfo.rank;
            int ranknum = Integer.parseInt(rank);
            if (ranknum != 0) {
                rankbg = (ImageView) paramView.findViewById(R.id.rank_number_bg);
                ranktext = (TextView) paramView.findViewById(R.id.rank_number_text);
                image= (ImageView) paramView.findViewById(R.id.rank_number_image);

                rankbg.setVisibility(View.VISIBLE);
                ranktext.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                if (ranknum > 0) {
                    rankbg.setBackgroundResource(R.drawable.medtrainlist_ranking_nub_bg);
                    ranktext.setText(String.valueOf(ranknum));

                    image.setImageResource(R.drawable.arrow_up_red);

                } else {
                    rankbg.setBackgroundResource(R.drawable.godinfo_bottom_rl_bg_drop);
                    ranktext.setText(String.valueOf(ranknum).replace("-", ""));
                    image.setImageResource(R.drawable.arrow_down_blue);
                }
            } else {
                paramView.findViewById(R.id.rank_number_bg).setVisibility(View.GONE);
                paramView.findViewById(R.id.rank_number_text).setVisibility(View.GONE);
                paramView.findViewById(R.id.rank_number_image).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            paramView.findViewById(R.id.rank_number_text).setVisibility(View.GONE);
            paramView.findViewById(R.id.rank_number_bg).setVisibility(View.GONE);
            paramView.findViewById(R.id.rank_number_image).setVisibility(View.GONE);
        }

        // State 0 shows the item's progress as a percentage, for example 45%, with the try-listen
        // icon. State 2 shows the stop icon. State 1 and any other value hide the text and show
        // the play icon.
        int state = godInfo.getPlayingState(activity);
        switch (state) {
            case 0:
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(String.valueOf(godInfo.getProgress())
                        + "%");
                holder.thumbnail.setImageResource(R.drawable.download_btn_trylisten);
                break;
            case 1:
                holder.titleText.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.drawable.godinfo_play_icon);
                break;
            case 2:
                holder.titleText.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.drawable.godinfo_stop_icon);
                break;
            default:
                holder.titleText.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.drawable.godinfo_play_icon);
        }
        // A selected item gets a transparent button labelled 已选 and a visible arrow. Otherwise the
        // button uses its drawable and reads 选他, and the arrow is INVISIBLE, so it keeps its space
        // in the layout.
        if (godInfo.isSelected(activity)) {
            holder.actionButton.setBackgroundColor(0);
            holder.actionButton.setText("已选");
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton
                    .setBackgroundResource(R.drawable.immediately_selected_xml);
            holder.actionButton.setText("选他");
            holder.arrowImage.setVisibility(View.INVISIBLE);
        }

        // Ads show only on the last row and only when selected has entries. Every other row clears
        // and hides the ad layout, because a recycled view may still hold ads from an earlier
        // bind.
        if(selected!=null && !selected.isEmpty() && paramInt == getCount()-1){
            holder.adsLayout.setVisibility(View.VISIBLE);
            holder.adsLayout.setAds(selected, "clock_list_bottom");
        } else {
            holder.adsLayout.removeAllViews();
            holder.adsLayout.setVisibility(View.GONE);
        }
        return paramView;
    }

    /**
     * Shows a toast with the item's name and redraws so the row picks up its new state.
     */
    public void onDonwloadComplete(GodAlarmInfo paramGodInfo) {
        ToastTools.makeText(activity,
                paramGodInfo.name + "的起床铃声下载完成", Toast.LENGTH_SHORT)
                .show();
        notifyDataSetChanged();
    }

    /**
     * Without network access, the network-error handler runs instead of a toast. With network
     * access, the failure is reported as a file format problem. No redraw happens here.
     */
    public void onDonwloadFail(GodAlarmInfo paramGodInfo) {
        if (!DefaultTools.isAccessNetwork(activity)) {
            DefaultTools.netErrorToBack(activity);
        } else {
            ToastTools.makeText(activity,
                    paramGodInfo.name
                            + "的起床铃声下载失败，请检查文件格式",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Announces the start and redraws, so the row's state display refreshes.
     */
    public void onDonwloadStart(GodAlarmInfo paramGodInfo) {
        ToastTools.makeText(activity,
                "正在下载" + paramGodInfo.name
                        + "的起床铃声", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    /**
     * Every progress step redraws the whole list, which refreshes the percentage text.
     */
    public void onDownloadProgressChanged(GodAlarmInfo paramGodInfo,
                                          int paramInt) {
        notifyDataSetChanged();
    }

    /**
     * A selection change redraws the list, so the action button and arrow update.
     */
    public void onGodSelectedChanged(GodAlarmInfo paramGodInfo) {
        notifyDataSetChanged();
    }

    /**
     * A play-state change redraws the list, so the thumbnail icon updates.
     */
    public void onPlayStateChanged(GodAlarmInfo paramGodInfo) {
        notifyDataSetChanged();
    }
}
