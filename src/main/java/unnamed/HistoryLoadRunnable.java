/*
 * Fetches one page of past deals, ten rows at a time, on a worker thread. It hands the result to
 * the history screen through shared activity fields and a handler message: 222 for success, 333
 * when the server reports failure, and 444 when the request fails. Success stores the new list and
 * the page count, and sets loading when more pages remain.
 */
package unnamed;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.handler.HistoryHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class HistoryLoadRunnable implements Runnable {

	final HistoryActivity activity;

	public HistoryLoadRunnable(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HistoryHandler handler = new HistoryHandler();
		String path = "deal/history.json";
		activity.param.put("Path", path);
		activity.param.put("page", "" + activity.page);
		activity.param.put("rows_per_page", "10");
		activity.param.put("brand_id", "");
		activity.param.put("category_id", "");
		activity.param.put("function_id", "");
		activity.param.put("search", "");
		
		// A result of 1 means a response was received and parsed into handler.
		int nResult = SelreLorConnective.GetRequestAndParse(activity, path, activity.param, handler);

		if (!(activity.handler == null || activity == null || activity.isFinishing())) {
			if (nResult == 1) {
				activity.pendingTag = handler.message;
				if (handler.resultCode == 1) {// 成功
					activity.newHistoryList = handler.historyList;
					
					try {
						// A missing or non-numeric page count sets count to 0, and the scroll
						// listener loads no further pages while count is 0.
						activity.count = Integer.parseInt(handler.pageCount.trim());
					} catch (Exception e) {
						activity.count = 0;
					}
					
					try {
						// loading is true only while the page count exceeds the current page: with
						// 3 pages, page 2 gives true and page 3 gives false. On a parse failure,
						// loading keeps its previous value.
						if ((Integer.parseInt(handler.pageCount.trim())) > activity.page) {
							activity.loading = true;
						} else {
							activity.loading = false;
						}
					} catch (Exception e) {}
					activity.handler.sendMessage(activity.handler.obtainMessage(222));
				} else {
					activity.pendingTag = handler.message;
					activity.handler.sendMessage(activity.handler.obtainMessage(333));
				}
			} else {
				activity.pendingTag = SelreLorConnective.getPromptMsg(nResult);
				activity.handler.sendMessage(activity.handler.obtainMessage(444));
			}
		}
	}
}
