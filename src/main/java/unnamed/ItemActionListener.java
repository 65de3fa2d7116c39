/*
 * Click handler bound to one list position of ShopcartItemAdapter. When the view with the matching
 * ID is clicked, it chooses a request type from the ContactInfo at that position and passes a key
 * with that type to requestItemDetail.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class ItemActionListener implements View.OnClickListener {
    int position;
    final ShopcartItemAdapter owner;

    public ItemActionListener(ShopcartItemAdapter adapter, int position) {
        owner = adapter;
        this.position = 0;
        this.position = position;
    }

    public void onClick(View view) {
        ContactInfo contactInfo;
        switch (view.getId()) {
            case 2131165220:
                // Clicks are ignored when the list is null, is empty or holds null at this
                // position.
                if ((owner.items != null) && (owner.items.size() != 0)
                        && (owner.items.get(position) != null)) {
                    contactInfo = (ContactInfo) owner.items.get(position);
                    // With no detail value, the street value is requested as type 1. With a detail
                    // value, the tag picks type 0 for "deal" or type 2 for "media", and any other
                    // tag sends nothing.
                    if (TextUtils.isEmpty(contactInfo.getDetail())) {
                        if (!TextUtils.isEmpty(contactInfo.getStreet())) {
                            owner.requestItemDetail(contactInfo.getStreet(), 1);
                        }
                    } else if (!TextUtils.isEmpty(contactInfo.getTag())) {
                        if ("deal".equals(contactInfo.getTag())) {
                            owner.requestItemDetail(contactInfo.getDetail(), 0);
                        } else if ("media".equals(contactInfo.getTag())) {
                            owner.requestItemDetail(contactInfo.getDetail(), 2);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
