/*
 * Shows deal items as product cells, each with price text, a struck-through badge line, a status
 * label, images and buy and wish controls. getView inflates or recycles a row, records its image
 * view in cartParams under the position and hands the DealInfo to bindView. bindView asks the
 * inherited getWishStatusCode for the deal's state from its start, end and server times and picks
 * one of three layouts. BuyClickListener instances carry the position back, and onStatusChanged
 * turns that position into the selected wishState. Tapping the image area reloads the primary
 * image through ProductImageClickListener.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics.IAdapterItemPos;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends WishBuyAdapter implements IAdapterItemPos {
    /**
     * Deal entries cast to DealInfo by index; null makes getCount 0 and getView return null.
     */
    protected List items = new ArrayList();
    
    /**
     * Pixel size of the name text as inflated; each created row overwrites it, and bindView
     * restores it because one layout shrinks the name to 12 sp on a view that may later be
     * recycled.
     */
    private float nameTextSize = 0f;
    
    public ProductAdapter(SelreLorBaseActivity baseActivity, List items) {
        this.baseActivity = baseActivity;
        this.items = items;
        
        if (this.baseActivity != null) {
            inflater = LayoutInflater.from(this.baseActivity);
        }
    }
    
    private void bindView(View view, ProductViewHolder holder, DealInfo info, int position) {
        // Starts with the buy area and wish button hidden and no label, so a status code that
        // matches no case shows neither, and case 2 shows a button without text.
        holder.buyLayout.setVisibility(View.INVISIBLE);
        holder.wishButton.setVisibility(View.INVISIBLE);
        
        holder.wishButton.setText("");
        
        if (nameTextSize > 0f) {
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }
        
        if (baseActivity != null && info != null) {
            String original = info.originalPrice;
            
            // The span colors the original price plus the two separator characters after it: an
            // original price of 8.5 gives a span from 0 to 3 + 2 = 5.
            String countString = info.originalPrice + "折/" + info.getDiscount();
            
            SpannableStringBuilder ssb = new SpannableStringBuilder(countString);
            ssb.setSpan(new ForegroundColorSpan(baseActivity.getResources().getColor(2131230763)), 0, original.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // Codes -1, 1 and 2 each pick a layout; any other code keeps the texts and
            // visibilities from the row's previous bind, apart from the buy controls hidden above.
            switch (super.getWishStatusCode(info.getStartTime(), info.getEndTime(), info.getServerTime())) {
                // The price goes in the name field and the badge in the struck-through field; no
                // buy controls.
                case -1: {
                    holder.nameText.setText(info.getPrice());
                    
                    holder.originalPriceText.setText(info.getBadge());
                    
                    holder.priceText.setText(ssb);
                    
                    holder.buyLayout.setVisibility(View.INVISIBLE);
                    holder.wishButton.setVisibility(View.INVISIBLE);
                    
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.originalPriceText.setVisibility(View.VISIBLE);
                    holder.statusLabel.setVisibility(View.VISIBLE);
                    
                    break;
                }
                case 1: {
                    // Source tag 1 shows the same texts as the other states; otherwise the
                    // discount replaces the price, the name becomes a fixed 12 sp label, and the
                    // status and badge are removed from the layout.
                    if ("1".equals(info.getSourceTag())) {
                        holder.priceText.setText(ssb);
                        holder.nameText.setText(info.getPrice());
                        holder.originalPriceText.setText(info.getBadge());
                        
                        holder.originalPriceText.setVisibility(View.VISIBLE);
                        holder.statusLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceText.setText(info.getDiscount());
                        
                        holder.nameText.setTextSize(12f);
                        holder.nameText.setText("即将揭晓");
                        
                        holder.statusLabel.setVisibility(View.GONE);
                        
                        holder.originalPriceText.setVisibility(View.GONE);
                    }
                    
                    holder.nameText.setVisibility(View.VISIBLE);
                    
                    // Both controls get the three-argument BuyClickListener with 1; case 2 uses
                    // the two-argument form.
                    holder.buyLayout.setOnClickListener(new BuyClickListener(this, position, 1));
                    
                    holder.wishButton.setText("加入心愿单");
                    holder.wishButton.setBackgroundResource(2130837952);
                    holder.wishButton.setOnClickListener(new BuyClickListener(this, position, 1));
                    
                    holder.buyLayout.setVisibility(View.VISIBLE);
                    holder.wishButton.setVisibility(View.VISIBLE);
                    
                    break;
                }
                case 2: {
                    holder.priceText.setText(ssb);
                    holder.nameText.setText(info.getPrice());
                    holder.originalPriceText.setText(info.getBadge());
                    
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.originalPriceText.setVisibility(View.VISIBLE);
                    holder.statusLabel.setVisibility(View.VISIBLE);
                    
                    holder.wishButton.setBackgroundResource(2130837924);
                    
                    holder.buyLayout.setOnClickListener(new BuyClickListener(this, position));
                    holder.wishButton.setOnClickListener(new BuyClickListener(this, position));
                    
                    holder.buyLayout.setVisibility(View.VISIBLE);
                    holder.wishButton.setVisibility(View.VISIBLE);
                    
                    break;
                }
            }
            
            // Placeholder background chosen by the show-picture setting before any image loads.
            if (Constant.SHOWPIC_Value) {
                holder.productImage.setBackgroundResource(2130837907);
            } else {
                holder.productImage.setBackgroundResource(2130837908);
            }
            
            // The primary image URL is read from brandName and loaded only when non-empty.
            String primaryUrl = info.brandName;
            if (primaryUrl != null && !"".equals(primaryUrl)) {
                baseActivity.inflateImageExt(primaryUrl, holder.productImage, Constant.SHOWPIC_Value, holder.imageContainer, true, null, true);
            }
            
            String secondaryUrl = info.linkUrl;
            if (secondaryUrl != null && !"".equals(secondaryUrl)) {
                // Clears the previous row's image before loading, since the view may be recycled.
                holder.secondaryImage.setBackgroundDrawable(null);
                holder.secondaryImage.setImageBitmap(null);
                
                holder.secondaryImage.setVisibility(View.VISIBLE);
                baseActivity.inflateImage(secondaryUrl, holder.secondaryImage, true);
            } else {
                holder.secondaryImage.setVisibility(View.GONE);
            }
            
            holder.imageProgress.setVisibility(View.INVISIBLE);
            
            // Stored even when empty; ProductImageClickListener checks it before reloading.
            holder.imageContainer.setTag(primaryUrl);
            holder.imageContainer.setOnClickListener(new ProductImageClickListener(this));
            
            String url2 = info.linkUrl;
            
            if (url2 != null && !"".equals(url2)) {
                holder.secondaryImage.setVisibility(View.VISIBLE);
                baseActivity.inflateImage(url2, holder.secondaryImage, true);
            } else {
                holder.secondaryImage.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onStatusChanged(int status) {
        if (items != null && !items.isEmpty() && status >= 0 && status < items.size()) {
            wishState = (DealInfo) items.get(status);
        } else {
            ToastTools.makeText(baseActivity, "小美提示：抱歉，被点击商品出错！！", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null || items == null) {
            return null;
        }
        
        ProductViewHolder holder = null;
        // The holder is set as the tag right after inflating, and its fields are filled next on
        // the same object.
        if (convertView == null) {
            holder = new ProductViewHolder();
            
            convertView = inflater.inflate(2130903040, null);
            
            convertView.setTag(holder);
            
            holder.imageContainer = (FrameLayout) convertView.findViewById(R.id.jm_product_item_image_container);
            holder.imageProgress = (ProgressBar) convertView.findViewById(R.id.jm_product_item_image_progress);
            
            holder.productImage = (ImageView) convertView.findViewById(R.id.jm_product_item_image);
            
            holder.priceText = (TextView) convertView.findViewById(R.id.jm_product_item_price);
            holder.nameText = (TextView) convertView.findViewById(R.id.jm_product_item_name);
            nameTextSize = holder.nameText.getTextSize();
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.jm_product_item_beans);
            
            // This runs once per created row. Strike-through is added to the existing paint flags.
            holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            
            holder.secondaryImage = (ImageView) convertView.findViewById(R.id.jm_product_item_sign);
            
            holder.buyLayout = (RelativeLayout) convertView.findViewById(R.id.jm_product_buy_layout);
            holder.wishButton = (TextView) convertView.findViewById(R.id.jm_product_wish_button);
            
            holder.statusLabel = (TextView) convertView.findViewById(R.id.jm_product_item_status);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        
        //Get location info
        int location[] = new int[2];
        holder.productImage.getLocationInWindow(location);
        // Keyed by position; a recycled image view is stored under its new position while older
        // keys may still map to the same view.
        cartParams.put(position, holder.productImage);
        
        this.bindView(convertView, holder, (DealInfo) items.get(position), position);
        
        return convertView;
    }
    
    @Override
    public int getPositionById(String id) {
        int index = -1;
        if (items != null && !items.isEmpty() && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < items.size(); i++) {
                if (id.equals(((DealInfo) items.get(i)).getId())) {
                    index = i;
                    break;
                }
            }
        }
        
        return index;
    }
    
    @Override
    public String getPriceArea(String id) {
        String rangeText = "";
        
        if (pendingCounts != null && !TextUtils.isEmpty(id)) {
            rangeText = PriceRangeCounter.parsePriceRange((String) pendingCounts.get(id));
        }
        return rangeText;
    }
    
}
