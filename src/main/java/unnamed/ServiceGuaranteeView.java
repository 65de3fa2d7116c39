/*
 * Builds the service-guarantee block of a deal page as a vertical LinearLayout. populate turns
 * each ItemRecord from data.getSkuList() with a non-empty value and extra into a key/value row. It
 * then appends one help row whose look depends on data.getCity(): "30days" or "7days" show the
 * left help link and the refund line, while anything else shows only the right help link. onClick
 * opens ProductDetailsHelpActivity with goto 0 for either help link, or 1 or 2 for the refund
 * line. With no items, the whole view is hidden.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.ProductDetailsHelpActivity;
import com.jm.android.selrelor.R;

import java.util.List;

/** 团购商品服务保证视图 */
public class ServiceGuaranteeView extends LinearLayout implements View.OnClickListener {

    private ProductDetailsActivity activity;
    private ProductInfo data;

    private LinearLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;

    /**
     * Passed unchanged to ProductDetailsHelpActivity as the modeId extra on every click.
     */
    private int modeId;
    /**
     * Stays -1 unless getCity() is "30days" or "7days"; the refund line gets a listener only in
     * those cases.
     */
    private int selectedModeCode = -1;// 1: 30天退款, 2: 7天退款

    public ServiceGuaranteeView(ProductDetailsActivity activity, ProductInfo data, int modeId) {
        super(activity);
        this.activity = activity;
        this.data = data;
        this.modeId = modeId;

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
        // Padding is in dp scaled by screen density (10, 13, 10, 10), e.g. 13 at density 2.0 gives
        // 26 px on top.
        this.setPadding((int) (10 * activity.metrics.density), (int) (13 * activity.metrics.density),
                (int) (10 * activity.metrics.density), (int) (10 * activity.metrics.density));

        inflater = LayoutInflater.from(activity);
        // populate runs here once; it never removes views, so a second call would append another
        // full set of rows.
        populate();
    }

    public void populate() {
        this.setVisibility(View.VISIBLE);
        List<ItemRecord> serviceList = data.getSkuList(); // 服务保证list

        if (serviceList != null && serviceList.size() > 0) {
            for (int i = 0; i < serviceList.size(); i++) {
                String item_key = ((ItemRecord) serviceList.get(i)).getValue();
                String item_value = ((ItemRecord) serviceList.get(i)).getExtra();
                // Records with an empty key or value are skipped, but the help row is still added
                // after the loop.
                if (!TextUtils.isEmpty(item_key) && !TextUtils.isEmpty(item_value)) {
                    View serviceItem = inflater.inflate(2130903137, null);
                    TextView for_item_key = (TextView) serviceItem.findViewById(R.id.servicee_key);
                    // A two-character key gets nine spaces between its characters, e.g. "AB"
                    // becomes "A         B"; other lengths are shown as they are.
                    if (item_key.length() == 2) {
                        item_key = item_key.substring(0, 1) + "         " + item_key.substring(1, 2);
                    }
                    for_item_key.setText(item_key);
                    TextView for_item_value = (TextView) serviceItem.findViewById(R.id.servicee_value);
                    // Only the value is trimmed; the key keeps its inserted spacing.
                    for_item_value.setText(item_value.trim());
                    this.addView(serviceItem);
                }
            }

            LinearLayout helpLayout = (LinearLayout) inflater.inflate(2130903138, null);
            LinearLayout leftHelpLayout = (LinearLayout) helpLayout.findViewById(R.id.help_left_layout);
            LinearLayout rightHelpLayout = (LinearLayout) helpLayout.findViewById(R.id.help_right_layout);
            // Both help links get listeners, but the branch below leaves only one of them visible.
            leftHelpLayout.setOnClickListener(this);
            rightHelpLayout.setOnClickListener(this);

            LinearLayout refundLayout = (LinearLayout) helpLayout.findViewById(R.id.cod_layout);
            TextView refundInfoLeft = (TextView) helpLayout.findViewById(R.id.cod_text_left);
            TextView refundInfoMid = (TextView) helpLayout.findViewById(R.id.refund_text);

            // getCity() carries the refund policy here; only the exact, case-sensitive strings
            // "30days" and "7days" are matched.
            String refundVersion = data.getCity();

            // A null or empty policy and any unknown value fall back to the same layout: refund
            // parts hidden, right help link shown.
            if (!TextUtils.isEmpty(refundVersion)) {
                if ("30days".equals(refundVersion)) {
                    leftHelpLayout.setVisibility(View.VISIBLE);
                    refundInfoMid.setVisibility(View.VISIBLE);
                    refundLayout.setVisibility(View.VISIBLE);
                    rightHelpLayout.setVisibility(View.GONE);

                    // This makes a tap on the refund line open help with goto 1; the 7days branch
                    // uses 2.
                    selectedModeCode = 1;
                    refundInfoLeft.setText("30天拆封无条件退款");
                    refundLayout.setVisibility(View.VISIBLE);
                    refundLayout.setOnClickListener(this);
                } else if ("7days".equals(refundVersion)) {
                    leftHelpLayout.setVisibility(View.VISIBLE);
                    refundInfoMid.setVisibility(View.VISIBLE);
                    refundLayout.setVisibility(View.VISIBLE);
                    rightHelpLayout.setVisibility(View.GONE);

                    selectedModeCode = 2;
                    refundInfoLeft.setText("7天拆封无条件退款");
                    refundLayout.setVisibility(View.VISIBLE);
                    refundLayout.setOnClickListener(this);
                } else {
                    leftHelpLayout.setVisibility(View.GONE);
                    refundInfoMid.setVisibility(View.GONE);
                    refundLayout.setVisibility(View.GONE);
                    rightHelpLayout.setVisibility(View.VISIBLE);
                }
            } else {
                leftHelpLayout.setVisibility(View.GONE);
                refundInfoMid.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                rightHelpLayout.setVisibility(View.VISIBLE);
            }
            this.addView(helpLayout);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both help links share one case and open the general help page with goto 0.
        switch (v.getId()) {
            case R.id.help_left_layout:
            case R.id.help_right_layout:
                Intent helpIntent = new Intent();
                helpIntent.putExtra("goto", 0);
                helpIntent.putExtra("modeId", modeId);
                helpIntent.setClass(activity, ProductDetailsHelpActivity.class);
                activity.startActivity(helpIntent);
                break;
            case R.id.cod_layout:
                // A refund-line tap with any selectedModeCode other than 1 or 2 starts nothing.
                if (1 == selectedModeCode) {
                    Intent helpIntent_1 = new Intent();
                    helpIntent_1.putExtra("goto", 1);
                    helpIntent_1.putExtra("modeId", modeId);
                    helpIntent_1.setClass(activity, ProductDetailsHelpActivity.class);
                    activity.startActivity(helpIntent_1);
                } else if (2 == selectedModeCode) {
                    Intent helpIntent_2 = new Intent();
                    helpIntent_2.putExtra("goto", 2);
                    helpIntent_2.putExtra("modeId", modeId);
                    helpIntent_2.setClass(activity, ProductDetailsHelpActivity.class);
                    activity.startActivity(helpIntent_2);
                }
                break;
            default:
                break;
        }
    }
}
