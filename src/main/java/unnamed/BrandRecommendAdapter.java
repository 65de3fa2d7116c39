/*
 * Grid adapter for one page of recommended brands. The constructor copies at most twelve entries
 * of the given list into a private list. getView then shows each entry's image, except for the
 * first cell of page zero, which keeps a placeholder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.SelreLorMallHandler.BrandRecommend;

import java.util.ArrayList;
import java.util.List;

public class BrandRecommendAdapter extends ArrayAdapter {
   private SelreLorBaseActivity activity;
   private List<BrandRecommend> items = new ArrayList<BrandRecommend>();
   private int page;
   private LayoutInflater inflater;

   public BrandRecommendAdapter(SelreLorBaseActivity activity,
         List<BrandRecommend> items, GridView gridView, int page) {
      // The ArrayAdapter base gets no data list; getCount and getView use the private copy
      // instead.
      super(activity, R.layout.page_content_item_1x1);
      this.activity = activity;
      this.inflater = LayoutInflater.from(activity);
      this.page = page;
      int itemperfPage = 12;
      // 计算与起始位置
      int itemBegin = page * itemperfPage;
      int itemEnd = itemBegin + itemperfPage;
      for (int i = itemBegin; i < items.size() && i < itemEnd; i++) {
         this.items.add(items.get(i));
      }
   }

   public int getCount() {
      return items.size();
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      BrandRecommendHolder holder;
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.page_content_item_1x1,
               parent, false);
         holder = new BrandRecommendHolder(this, convertView);
         holder.imageView = (ImageView) convertView
               .findViewById(R.id.brand_item_image);
         convertView.setTag(holder);
      } else {
         holder = (BrandRecommendHolder) convertView.getTag();
         // A recycled cell is reset to the placeholder, so it does not keep the previous brand's
         // background while the new one loads.
         holder.imageView
               .setBackgroundResource(R.drawable.default_loading_small_square);
      }
      // 首页第一项只显示默认背景
      if (this.page == 0 && position == 0) {
         // Only position 0 on page 0 keeps the placeholder and never requests an image.
         holder.imageView
               .setBackgroundResource(R.drawable.default_loading_small_square);
      } else {
         activity
               .inflateImageBackgroundDrawble(items.get(position).img,
                     holder.imageView, true);
      }
      return convertView;
   }

}
