/*
 * Drives page-by-page loading of a promotion list. When the list is scrolled to its last item, it
 * advances the page number kept on the activity and asks the activity to load that page.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.ActivePromoSaleActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class PromoScrollListener implements AbsListView.OnScrollListener {
final ActivePromoSaleActivity activity;
    
    public PromoScrollListener( ActivePromoSaleActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ) {
        
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
        
        if(ActivePromoSaleActivity.getPromoHandler(this.activity)==null ||
              ActivePromoSaleActivity.getItemList(this.activity)==null || ActivePromoSaleActivity.getItemList(this.activity).size()==0 ||
              "0".equals(ActivePromoSaleActivity.getPageCount(this.activity)))
              return; 
        // A page number equal to the page count means the last page is already loaded; the two are
        // compared as strings.
        if(ActivePromoSaleActivity.getPageNumber(this.activity).equals(ActivePromoSaleActivity.getPageCount(this.activity)))
              return; 
        // reached the bottom of the list: load the next page
        if ( firstVisibleItem+visibleItemCount == totalItemCount && ActivePromoSaleActivity.hasMore(this.activity) ) {
            try{           
                // Page numbers are strings, so "2" of "5" becomes "3"; non-numeric text throws, is
                // logged, and leaves hasMore unchanged.
                if(Integer.parseInt(ActivePromoSaleActivity.getPageNumber(this.activity))<Integer.parseInt(ActivePromoSaleActivity.getPageCount(this.activity))){
                    ActivePromoSaleActivity.setPageNumber(this.activity, ""+(Integer.parseInt(ActivePromoSaleActivity.getPageNumber(this.activity))+1));
                    this.activity.loadPromoSales();
                }
                // Cleared even when no page was left, so repeated scroll callbacks at the bottom
                // start no further load while it stays false.
                ActivePromoSaleActivity.setHasMore(this.activity, false);
            }catch(Exception e){
                SelreLorLogMng.getInstance().e("ActivePromoSaleActivity", ""+e.getMessage());
            }
        }
    }
}
