/*
 * Runs on a worker thread to fetch suggestions for panel.text and post the outcome to
 * panel.handler. It replaces panel.suggestionHandler and sets panel.message before posting. The
 * codes are 555 for a result of 1, 666 for 0, and 444 when the request did not return 1; any other
 * result posts nothing.
 */
package unnamed;

import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SuggestionLoader implements Runnable{
	final SearchPanel panel;
	SuggestionLoader(SearchPanel panel){
		this.panel=panel;
	}
	public void run() {
		Map<String, Object> requestParams = new HashMap<String, Object>();
		// text is read when the thread runs, so it can be newer than the edit that started it.
		requestParams.put("keyword", panel.text);
		panel.suggestionHandler = new SearchSuggestionHandler();
		List<SearchSuggestionHandler> datas = new ArrayList<SearchSuggestionHandler>();
		int nRet = SelreLorConnective.GetRequestAndParseByMemCache(panel.context, "search/suggestion.json", requestParams, panel.suggestionHandler, datas, true, 86400L, false);
		if (null == panel.handler || panel.context == null) {
			return;
		}
		if (nRet == 1) {
			if (datas.size() > 0) {
				panel.suggestionHandler = datas.get(0);
			}
			panel.message = panel.suggestionHandler.message;
			// 响应服务器请求成功，将数据显示在界面上
			if (1 == panel.suggestionHandler.result) {
				panel.handler.sendMessage(panel.handler.obtainMessage(555));
			} else if (panel.suggestionHandler.result == 0) {
				panel.handler.sendMessage(panel.handler.obtainMessage(666));
			} 
		} else {
			panel.message = SelreLorConnective.getPromptMsg(nRet);
			panel.handler.sendMessage(panel.handler.obtainMessage(444));
		}
	}
	
}
