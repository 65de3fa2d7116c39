/*
 * Product-details panel that loads a product's report summary and renders it: overall rating, a
 * good-rate bar, counts, split ratings in two-column rows, and a list of report rows. The
 * constructor inflates the layout, fixes a 500dp height and calls initViews. When a product id
 * exists, initViews hands KoubeiLoader to the activity's executor. KoubeiLoader fills
 * praiseHandler and posts to loadHandler, a KoubeiHandler, which calls populateReports on the main
 * thread. Taps go to OpenPraiseListener for the full list and PraiseDetailListener for one row.
 * Both read requestCode, productInfo and subscription from this view.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.PraiseHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

public class KoubeiView extends LinearLayout {

	ProductDetailsActivity activity;
	/**
	 * Checked by KoubeiHandler: while false, arriving results are dropped after the progress
	 * dialog closes.
	 */
	boolean enabled = true;

	/**
	 * Sent as strings by KoubeiLoader: page "1" with "3" rows per page.
	 */
	String page = "1";
	String rowsPerPage = "3";
	/**
	 * Shared with KoubeiLoader, which writes the request parameters into it on the worker thread.
	 */
	Map requestParams = new HashMap();
	String rate = "";
	ProductInfo productInfo;

	String productId;
	String subscription;
	PraiseHandler praiseHandler;
	/**
	 * Passed on unchanged as the "request_code" extra by both click listeners.
	 */
	int requestCode = -1;

	private LayoutInflater inflater;
	private View rootView;
	
	//params
	private LayoutParams layoutParams;
	
	private LinearLayout splitRow;
	private LinearLayout splitContainer;
	private LinearLayout.LayoutParams separatorParams;
	private LinearLayout praiseContainer;
	
	private RelativeLayout praiseRowView;
	
	//controls
	
	private View separatorView;
	
	private TextView ratingLabel;
	private TextView goodRateText;
	private TextView commentCountText;
	private TextView splitIndexText;
	private TextView splitNameText;
	private TextView splitScoreText;
	private TextView extraSplitName;
	private TextView viewReportsLink;
	
	private TextView rowTitleText;
	private TextView rowValuableBadge;
	private TextView rowNicknameText;
	private TextView rowContentText;
	
	private RatingBar ratingBar;
	private RatingBar rowRatingBar;
	
	private ProgressBar splitProgress;

	/**
	 * Reused on each loop pass in populateReports, so after a run they hold only the last item
	 * drawn.
	 */
	private PraiseHandler.Rows praiseRow;
	private PraiseHandler.Splitrating splitRating;

	public KoubeiView(ProductDetailsActivity _activity, ProductInfo _productInfo, int _requestCode, String _subscription) {
		super(_activity);

		activity = _activity;
		productInfo = _productInfo;

		inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(R.layout.product_details_praise, null);

		// Fixed loading height of 500dp, e.g. 1000 px at density 2.0; populateReports switches to
		// wrap-content once data arrives.
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (500 * activity.metrics.density));

		setLayoutParams(layoutParams);

		requestCode = _requestCode;

		// The inflated layout must be attached before initViews, because findViewById on this view
		// searches only attached children.
		addView(rootView);
		initViews();
	}
	
	/**
	 * Builds a new 1dp light-grey line on each call, since a view can have only one parent and
	 * every row needs its own separator.
	 */
	private TextView createSeparator()
	{
		separatorView = new TextView(activity);
		separatorParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (1 * activity.metrics.density));
		separatorView.setLayoutParams(separatorParams);
		separatorView.setBackgroundColor(0xfff0f0f0);
		
		return (TextView) separatorView;
	}

	public void initViews() {
		// The page view is tracked on each initViews call, before the product id is checked.
		GATracker.getInstance().trackPageView(Constant.gaDefoult+"detail-koubei");
		ratingLabel = (TextView)findViewById(R.id.product_report_rating);
		goodRateText = (TextView)findViewById(R.id.product_report_good_rate);
		commentCountText = (TextView)findViewById(R.id.product_report_comment_count);
		
		ratingBar = (RatingBar)findViewById(R.id.product_details_praise_row_star);
		
		splitContainer = (LinearLayout)findViewById(R.id.product_report_split);
		
		praiseContainer = (LinearLayout)findViewById(R.id.product_report_rows);
		
		viewReportsLink = (TextView)findViewById(R.id.product_report_view_all);

		// An empty id shows a toast and sends no request, leaving the panel at its loading height.
		productId = productInfo.getProductId();

		if (!TextUtils.isEmpty(productId)) {
			loadReports();
		} else {
			ToastTools
			.makeText(activity, "没有该商品的口碑信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void loadReports() {
		// Without network, netErrorToBack handles it and no progress dialog is opened.
		if (!DefaultTools.isAccessNetwork(activity)) {
			DefaultTools.netErrorToBack(activity);
		} else {
			// KoubeiHandler closes this dialog when any result message arrives.
			activity.showProgressDialog("正在加载，请稍候...");
			// The Thread is not started itself; the executor runs it as a Runnable.
			Thread t = new Thread(new KoubeiLoader(this));
			activity.singleThreadExecutor.execute(t);
		}
	}

	public void populateReports() {
		
		// Both lists must be non-empty. Otherwise only a toast is shown and the panel keeps its
		// fixed 500dp height.
		if(praiseHandler == null || 
		   praiseHandler.praiseList == null || 
		   praiseHandler.praiseList.size() <= 0 ||
		   praiseHandler.splitratingList == null || 
		   praiseHandler.splitratingList.size() <= 0)
		{
			ToastTools
			.makeText(activity, "没有该商品的口碑信息",
					Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// Drops the fixed loading height so the panel grows to fit the rows added below.
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		setLayoutParams(layoutParams);
			
		
		ratingLabel.setText(praiseHandler.product_report_rating);
		
		try {
			// rate_high is taken as a fraction, so "0.95" becomes 95.0 and is shown as "95.0%".
			// The bar receives the same fraction, scaled to its number of stars. Non-numeric input
			// leaves both as laid out.
			float goodRate = Float.valueOf(praiseHandler.rate_high)*100;
			
			goodRateText.setText("好评率 " + goodRate + "%");
			// With five stars, a good rate of 95.0 gives 0.95 × 5 = 4.75 stars.
			ratingBar.setRating(goodRate / 100f * ratingBar.getNumStars());
			ratingBar.setVisibility(View.VISIBLE);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		commentCountText.setText("(" + praiseHandler.comments_count + "人评价)");
		viewReportsLink.setText("查看全部" + praiseHandler.reporter_count + "份口碑报告");
		
		// Rows below are appended to the containers, which this method does not clear first.
		viewReportsLink.setOnClickListener(new OpenPraiseListener(this));
		
		int splitCount = praiseHandler.splitratingList.size();
		
		// two split ratings share one row: even index fills the left half, odd index the right half
		for(int i = 0; i < splitCount; i++)
		{
			splitRating = (PraiseHandler.Splitrating) praiseHandler.splitratingList.get(i);
			
			if(i % 2 == 0)
			{
				splitRow = (LinearLayout)inflater.inflate(R.layout.product_details_rating_split, null);
				
				splitIndexText = (TextView)splitRow.findViewById(R.id.product_details_split_left_index);
				splitNameText = (TextView)splitRow.findViewById(R.id.product_details_split_left_name);
				splitScoreText = (TextView)splitRow.findViewById(R.id.product_details_split_left_score);
				
				splitProgress = (ProgressBar)splitRow.findViewById(R.id.product_details_split_left_progress);

				// Index shown 1-based: i = 0 shows "1".
				splitIndexText.setText("" + (i+1));

				// Names longer than four characters keep only their first four characters.
				if(splitRating.name.length() > 4)
					splitNameText.setText(splitRating.name.substring(0, 4));
				else
					splitNameText.setText(splitRating.name);
				
				splitScoreText.setText(splitRating.score);

				try {
					float score = Float.valueOf(splitRating.score);
					// The score is read as out of 5 and shown as a percent: "4" gives (4 / 5) ×
					// 100 = 80. A non-numeric score leaves the bar as laid out.
					splitProgress.setProgress((int)((score / 5f) * 100));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				// With an odd count the last item has no partner, so the right half's label and
				// bar are hidden and the row is added now. For example, with 3 items, row one
				// holds 1 and 2 and row two holds 3 alone.
				if(i == splitCount-1 && splitCount%2 != 0)
				{
					extraSplitName = (TextView)splitRow.findViewById(R.id.product_details_split_right_label);
					splitProgress = (ProgressBar)splitRow.findViewById(R.id.product_details_split_right_progress);
					
					extraSplitName.setVisibility(View.GONE);
					splitProgress.setVisibility(View.GONE);
					
					splitContainer.addView(splitRow);
					splitContainer.addView(createSeparator());
				}
			}
			else
			{
				// An odd index fills the right half of the row inflated at the previous even
				// index; that row is added only after both halves are set.
				if(splitRow == null) continue;
				
				splitIndexText = (TextView)splitRow.findViewById(R.id.product_details_split_right_index);
				splitNameText = (TextView)splitRow.findViewById(R.id.product_details_split_right_name);
				splitScoreText = (TextView)splitRow.findViewById(R.id.product_details_split_right_score);
				
				splitProgress = (ProgressBar)splitRow.findViewById(R.id.product_details_split_right_progress);
				
				splitIndexText.setText("" + (i+1));
				
				if(splitRating.name.length() > 4)
					splitNameText.setText(splitRating.name.substring(0, 4));
				else
					splitNameText.setText(splitRating.name);
				
				splitScoreText.setText(splitRating.score);

				try {
					float score = Float.valueOf(splitRating.score);
					splitProgress.setProgress((int)((score / 5f) * 100));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				splitContainer.addView(splitRow);
				splitContainer.addView(createSeparator());
			}
		}
		
		int praiseCount = praiseHandler.praiseList.size();
		
		for(int i = 0; i < praiseCount; i++)
		{
			praiseRow = (PraiseHandler.Rows) praiseHandler.praiseList.get(i);
			// Each report gets its own row, tagged with its report so PraiseDetailListener can
			// read the report id on a tap.
			praiseRowView = (RelativeLayout)inflater.inflate(R.layout.product_details_praise_row, null);
			
			rowTitleText = (TextView)praiseRowView.findViewById(R.id.product_details_praise_row_title);
			rowValuableBadge = (TextView)praiseRowView.findViewById(R.id.product_details_praise_row_valuable);
			rowNicknameText = (TextView)praiseRowView.findViewById(R.id.product_details_praise_row_nickname);
			rowContentText = (TextView)praiseRowView.findViewById(R.id.product_details_praise_row_content);
			rowRatingBar = (RatingBar)praiseRowView.findViewById(R.id.product_details_praise_row_star);
			
			rowTitleText.setText(praiseRow.title);
			
			// The badge shows only when is_valuable is "1"; any other value hides it.
			if(!TextUtils.isEmpty(praiseRow.is_valuable) && "1".equals(praiseRow.is_valuable))
				rowValuableBadge.setVisibility(View.VISIBLE);
			else
				rowValuableBadge.setVisibility(View.GONE);

			rowNicknameText.setText(praiseRow.nickname);
			
			rowContentText.setText(praiseRow.content_abstract_90);
			
			try {
				// A non-numeric rating leaves this row's stars as laid out.
				rowRatingBar.setRating(Float.valueOf(praiseRow.rating));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			praiseRowView.setTag(praiseRow);

			praiseRowView.setOnClickListener(new PraiseDetailListener(this));
			
			praiseContainer.addView(praiseRowView);
			praiseContainer.addView(createSeparator());
		}
	}

	/**
	 * Set by KoubeiLoader before each request.
	 */
	String reportsPath;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so results
	 * are handled on that thread.
	 */
	Handler loadHandler = new KoubeiHandler(this);

}
