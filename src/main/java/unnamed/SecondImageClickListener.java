/*
 * Reloads a sale row's second image when its area is tapped. It uses the URL in the tapped view's
 * tag and the firstiv image and firstpb progress bar inside that view, and shows the bar while the
 * activity loads. An empty or missing URL does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class SecondImageClickListener implements View.OnClickListener {

	final SaleItemAdapter adapter;
	
    SecondImageClickListener(SaleItemAdapter saleItemAdapter){
	adapter = saleItemAdapter;
    }

    @Override
    public void onClick(View view)
    {
        ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.firstpb);
        String s = (String)view.getTag();
        ImageView imageview = (ImageView)view.findViewById(R.id.firstiv);
        if(s != null && !"".equals(s))
        {
            progressbar.setVisibility(View.VISIBLE);
            adapter.activity.inflateImageBackgroundDrawbleExt(s, imageview, true, view, true, progressbar, false, true);
        }
    }
}
