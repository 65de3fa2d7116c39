/*
 * Reloads a sale row's main image when its area is tapped. The URL comes from the tapped view's
 * tag, set by SaleItemAdapter, and the progress bar inside that view is shown while the activity
 * loads it. An empty or missing URL does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class FirstImageClickListener implements View.OnClickListener {
	final SaleItemAdapter adapter;


    FirstImageClickListener(SaleItemAdapter saleItemAdapter){
	adapter = saleItemAdapter;
    }


    @Override
    public void onClick(View view)
    {
        ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.sec_pb);
        String s = (String)view.getTag();
        ImageView imageview = (ImageView)view.findViewById(R.id.sec_iv);
        if(s != null && !"".equals(s))
        {
            progressbar.setVisibility(View.VISIBLE);
            adapter.activity.inflateImageBackgroundDrawbleExt(s, imageview, true, view, true, progressbar, false, true);
        }
    }
}
