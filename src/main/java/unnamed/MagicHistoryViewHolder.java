/*
 * Holds one history row's root view, its widgets and the entry it was built for. Each create
 * method fills only its own layout's widgets, so fields such as cardNo or marketPrice stay null on
 * other row types.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.handler.MagicHostoryListHandler;

public class MagicHistoryViewHolder {
    public TextView cardNo;
    public TextView discountText;
    public TextView expireText;
    public ImageView icon;
    public TextView marketPrice;
    public TextView mallPrice;
    public TextView offAmount;
    public TextView prizeName;
    public View itemView;
    public MagicHostoryListHandler.MagicHistoryListEntity entry;
    final MagicHistoryAdapter owner;

    public MagicHistoryViewHolder(MagicHistoryAdapter magichistoryadapter) {
        owner = magichistoryadapter;
    }
}
