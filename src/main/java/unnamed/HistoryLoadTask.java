/*
 * Runnable that loads one page of search history for HistorySearchActivity. It fills the
 * activity's param map, which SubscribeTask also fills, and runs a GET through SelreLorConnective
 * into a new HistoryHandler. It then copies results and paging state onto the activity and sends
 * code 222, 333 or 444 to activity.handler, sending nothing once the activity is finishing.
 */
package unnamed;

import com.jm.android.selrelor.HistorySearchActivity;
import com.jm.android.selrelor.handler.HistoryHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class HistoryLoadTask implements Runnable {

	final HistorySearchActivity	activity;

	public HistoryLoadTask(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HistoryHandler handler = new HistoryHandler();

		String path = "deal/history.json";
		this.activity.param.put("Path", path);
		this.activity.param.put("page", "" + this.activity.page);
		// Pages hold 10 rows; the brand, category and function ids are sent empty.
		this.activity.param.put("rows_per_page", "10");
		this.activity.param.put("brand_id", "");
		this.activity.param.put("category_id", "");
		this.activity.param.put("function_id", "");
		this.activity.param.put("search", this.activity.searchKeyword);

		int status = SelreLorConnective.GetRequestAndParse(this.activity, path, this.activity.param,
				handler);

		if (this.activity.handler != null && this.activity != null && this.activity.isFinishing() == false) {

			if (status == 1) {
				// The server message is kept even when resultCode fails, so the 333 reply can show
				// it.
				this.activity.pendingTerm = handler.message;

				if (handler.resultCode == 1) {
					this.activity.newResultList = handler.historyList;
					try {
						this.activity.totalPages = Integer.parseInt(handler.pageCount.trim());

						// Example: pageCount " 3 " with page 2 gives totalPages 3 and hasMore
						// true; on page 3 hasMore is false.
						if (Integer.parseInt(handler.pageCount.trim()) > this.activity.page) {
							this.activity.hasMore = true;
						} else {
							this.activity.hasMore = false;
						}
					} catch (Exception e) {
					}
					// A null or non-numeric pageCount is swallowed above, leaving totalPages and
					// hasMore as before, and 222 is still sent.
					this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
				} else {
					this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
				}

			} else {
				this.activity.pendingTerm = SelreLorConnective.getPromptMsg(status);
				this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
			}
		}
	}

}
