/*
 * List adapter for history entries that builds one of three row layouts from each entry's type:
 * "promo_card", "product" or "discount_product". getView asks createItemView for a new row on
 * every call. createItemView picks the matching create method, and the returned holder is stored
 * as the row's tag. getView then reads that holder back and fills the text, the expiry time and a
 * status icon. formatExpireTime turns a timestamp string in seconds into local "year-month-day
 * hour:minute" text. setEntries swaps the backing list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.MagicHostoryListHandler;

import java.util.ArrayList;
import java.util.Date;

public class MagicHistoryAdapter extends BaseAdapter {
    private SelreLorBaseActivity activity;
    private ArrayList entries;
    private LayoutInflater inflater;

    /**
     * With a null activity no field is set, so getCount returns 0 and getView returns null.
     */
    public MagicHistoryAdapter(SelreLorBaseActivity selreLorBaseActivity, ArrayList arraylist) {
        if (selreLorBaseActivity != null) {
            activity = selreLorBaseActivity;
            entries = arraylist;
            inflater = LayoutInflater.from(selreLorBaseActivity);
        }
    }

    /**
     * Dispatches on the entry's type string and stores the holder as the tag of its root view, so
     * getView can read it back.
     */
    private View createItemView(MagicHostoryListHandler.MagicHistoryListEntity magichostorylistentity, ViewGroup viewgroup) {
        String s = magichostorylistentity.type;
        Object obj = null;
        if (s.equals("promo_card"))
            obj = createPromoCardView(magichostorylistentity, viewgroup);
        else
        if (s.equals("product"))
            obj = createProductView(magichostorylistentity, viewgroup);
        else
        if (s.equals("discount_product"))
            obj = createDiscountProductView(magichostorylistentity, viewgroup);
        ((MagicHistoryViewHolder) (obj)).itemView.setTag(obj);
        return ((MagicHistoryViewHolder) (obj)).itemView;
    }

    /**
     * Discount-product rows get the expiry, icon, market price, mall price, discount and
     * prize-name widgets. cardNo and offAmount stay null.
     */
    private MagicHistoryViewHolder createDiscountProductView(MagicHostoryListHandler.MagicHistoryListEntity magichostorylistentity, ViewGroup viewgroup) {
        MagicHistoryViewHolder magichistoryviewholder = new MagicHistoryViewHolder(this);
        magichistoryviewholder.itemView = inflater.inflate(0x7f030092, viewgroup, false);
        magichistoryviewholder.expireText = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070364);
        magichistoryviewholder.icon = (ImageView)magichistoryviewholder.itemView.findViewById(0x7f07035f);
        magichistoryviewholder.marketPrice = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070362);
        magichistoryviewholder.mallPrice = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070361);
        magichistoryviewholder.discountText = (TextView)magichistoryviewholder.itemView.findViewById(0x7f0702da);
        magichistoryviewholder.prizeName = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070029);
        magichistoryviewholder.entry = magichostorylistentity;
        return magichistoryviewholder;
    }

    /**
     * Product rows bind only the expiry, icon and prize name. The price, discount, cardNo and
     * offAmount fields stay null.
     */
    private MagicHistoryViewHolder createProductView(MagicHostoryListHandler.MagicHistoryListEntity magichostorylistentity, ViewGroup viewgroup) {
        MagicHistoryViewHolder magichistoryviewholder = new MagicHistoryViewHolder(this);
        magichistoryviewholder.itemView = inflater.inflate(0x7f030093, viewgroup, false);
        magichistoryviewholder.expireText = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070364);
        magichistoryviewholder.icon = (ImageView)magichistoryviewholder.itemView.findViewById(0x7f07035f);
        magichistoryviewholder.prizeName = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070029);
        magichistoryviewholder.entry = magichostorylistentity;
        return magichistoryviewholder;
    }

    /**
     * Promo-card rows bind the card number, an expiry view with its own id, the icon, prize name
     * and off amount. They have no price or discount widgets.
     */
    private MagicHistoryViewHolder createPromoCardView(MagicHostoryListHandler.MagicHistoryListEntity magichostorylistentity, ViewGroup viewgroup) {
        MagicHistoryViewHolder magichistoryviewholder = new MagicHistoryViewHolder(this);
        magichistoryviewholder.itemView = inflater.inflate(0x7f030094, viewgroup, false);
        magichistoryviewholder.cardNo = (TextView)magichistoryviewholder.itemView.findViewById(0x7f07036d);
        magichistoryviewholder.expireText = (TextView)magichistoryviewholder.itemView.findViewById(0x7f07036f);
        magichistoryviewholder.icon = (ImageView)magichistoryviewholder.itemView.findViewById(0x7f07035f);
        magichistoryviewholder.prizeName = (TextView)magichistoryviewholder.itemView.findViewById(0x7f070029);
        magichistoryviewholder.offAmount = (TextView)magichistoryviewholder.itemView.findViewById(0x7f07009b);
        magichistoryviewholder.entry = magichostorylistentity;
        return magichistoryviewholder;
    }

    /**
     * Appends "000" to turn seconds into a millisecond string. The deprecated Date getters then
     * read it in the default time zone. For example, "86400" becomes 86400000 ms, which is
     * "1970-1-2 00:00" in UTC. The month and day are not zero-padded, but the hour and minute are.
     */
    public static String formatExpireTime(String s) {
        // A null input becomes "null000", which fails to parse, so the literal text "null" is
        // returned. The same happens for any other unparsable input.
        String s1 = "null";
        String s2 = s + "000";
        try {
            Date date = new Date(Long.parseLong(s2));
            int i = date.getYear() + 1900;
            int j = date.getMonth() + 1;
            s2 = i + "-" + j + "-" + date.getDate() + " ";
            j = date.getHours();
            // Hours below 10 get a leading zero, e.g. 7 becomes "07".
            if (j < 10) {
                s = s2 + "0" + j;
            } else {
                s = (new StringBuilder()).append(s2).append(j).toString();
            }
            s2 = (new StringBuilder()).append(s).append(":").toString();
            j = date.getMinutes();
            // Minutes are padded the same way, e.g. 5 becomes "05".
            if (j < 10) {
                s = (new StringBuilder()).append(s2).append("0").append(j).toString();
            } else {
                s = (new StringBuilder()).append(s2).append(j).toString();
            }
            s1 = s;
        } catch (Exception exception) {
            return s1;
        }
        return s1;
    }

    /**
     * Only replaces the reference. Observers are not notified here.
     */
    public void setEntries(ArrayList arraylist) {
        entries = arraylist;
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        int i;
        if (entries == null)
            i = 0;
        else
            i = entries.size();
        return i;
    }

    public Object getItem(int i) {
        Object obj;
        if (entries == null)
            obj = null;
        else
            obj = entries.get(i);
        return obj;
    }

    public long getItemId(int i) {
        return (long)i;
    }

    /**
     * convertView is ignored, and every call inflates a new row. The result is null when inflater
     * or entries is missing, or when the row has no entry.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = null;
        if (inflater != null && entries != null) {
            view = createItemView((MagicHostoryListHandler.MagicHistoryListEntity)entries.get(i), viewgroup);
            MagicHistoryViewHolder magichistoryviewholder = (MagicHistoryViewHolder)view.getTag();
            MagicHostoryListHandler.MagicHistoryListEntity magichostorylistentity = magichistoryviewholder.entry;
            if (magichostorylistentity != null) {
                String s = magichostorylistentity.type;
                magichistoryviewholder.prizeName.setText(magichostorylistentity.prizeName);
                magichistoryviewholder.expireText.setText(formatExpireTime(magichostorylistentity.expireTime));
                // A default icon is set first, and the type branches below replace it for the
                // statuses they know.
                magichistoryviewholder.icon.setBackgroundResource(0x7f02022e);
                if (s.equals("promo_card")) {
                    magichistoryviewholder.cardNo.setText(magichostorylistentity.cardNo);
                    // An "expired" card shows the expired icon. Any other status, including null,
                    // hides the icon while keeping its space (INVISIBLE).
                    if ("expired".equals(magichostorylistentity.status)) {
                        magichistoryviewholder.icon.setBackgroundResource(0x7f0202a1);
                    } else {
                        magichistoryviewholder.icon.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(magichostorylistentity.offAmount)) {
                        // Amounts longer than 3 characters use 12sp, otherwise 24sp. For example,
                        // "100" is shown at 24 and "1000" at 12. A fixed suffix is appended.
                        if (magichostorylistentity.offAmount.length() > 3) {
                            magichistoryviewholder.offAmount.setTextSize(12F);
                        } else {
                            magichistoryviewholder.offAmount.setTextSize(24F);
                        }
                        magichistoryviewholder.offAmount.setText((new StringBuilder()).append(magichostorylistentity.offAmount).append("\u5143").toString());
                    }
                } else
                if (s.equals("product")) {
                    // "used", "expired" and "new" each pick their own icon. Any other status keeps
                    // the default set above.
                    if ("used".equals(magichostorylistentity.status))
                        magichistoryviewholder.icon.setBackgroundResource(0x7f020354);
                    else
                    if ("expired".equals(magichostorylistentity.status))
                        magichistoryviewholder.icon.setBackgroundResource(0x7f020353);
                    else
                    if ("new".equals(magichostorylistentity.status))
                        magichistoryviewholder.icon.setBackgroundResource(0x7f020352);
                } else
                if (s.equals("discount_product")) {
                    // Uses the same status-to-icon mapping as the product rows.
                    if ("used".equals(magichostorylistentity.status))
                        magichistoryviewholder.icon.setBackgroundResource(0x7f020354);
                    else
                    if ("expired".equals(magichostorylistentity.status))
                        magichistoryviewholder.icon.setBackgroundResource(0x7f020353);
                    else
                    if ("new".equals(magichostorylistentity.status))
                        magichistoryviewholder.icon.setBackgroundResource(0x7f020352);
                    // Both prices are shown exactly as they arrive, with no formatting.
                    magichistoryviewholder.marketPrice.setText(magichostorylistentity.marketPrice);
                    magichistoryviewholder.mallPrice.setText(magichostorylistentity.mallPrice);
                    // The discount value is followed by a fixed suffix.
                    magichistoryviewholder.discountText.setText((new StringBuilder()).append(magichostorylistentity.discount).append("\u6298").toString());
                }
                view1 = view;
            }
        }
        return view1;
    }
}
