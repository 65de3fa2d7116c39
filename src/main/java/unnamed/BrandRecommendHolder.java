/*
 * Holds a brand grid cell's image view so that a recycled cell can skip findViewById; it also
 * keeps the adapter and the cell view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class BrandRecommendHolder {
   final BrandRecommendAdapter adapter;
   private View itemView;
   ImageView imageView;

   public BrandRecommendHolder(BrandRecommendAdapter adapter, View itemView) {
      super();
      this.adapter = adapter;
      this.itemView = itemView;
   }

}
