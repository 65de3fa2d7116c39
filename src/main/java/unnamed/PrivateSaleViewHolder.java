package unnamed;

import android.widget.TextView;

/**
 * Cached view references for one private_sale_item row.
 */
class PrivateSaleViewHolder {
    TextView title;
    TextView subtitle;
    TextView enterButton;
    TextView startTime;
    TextView privilegeText;
    TextView detailButton;
}
