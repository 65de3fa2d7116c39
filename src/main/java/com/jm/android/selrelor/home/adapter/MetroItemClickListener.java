/*
 * Handles a tap on one tile. When the tile's image has a url, it routes the image content through
 * UrlSchemeRouter and then sends the statistics events. It reads the context, card info and page
 * flag from the owning adapter.
 */
package com.jm.android.selrelor.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class  MetroItemClickListener implements View.OnClickListener{
	final HomeMetroPagerAdapter adapter;
	final JumpableImage image;

	MetroItemClickListener(HomeMetroPagerAdapter adapter,JumpableImage image){
		this.adapter = adapter;
		this.image = image;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Exit is also called on this early return, so each enter has a matching exit.
		if(TextUtils.isEmpty(image.url)) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		UrlSchemeRouter.route(adapter.context,image.getContent());
		StatUtils.trackMapEvent(
				"click_material", 
				TrackParamsBuilder.imageParams(image, 
						adapter.cardInfo,
						adapter.pageFlag
						),
				adapter.context);
		final String clickLink = StatisticLinkHelper.getClickLink(image);
		if (!TextUtils.isEmpty(clickLink)) {
			StatUtils.reportAlternate(clickLink);
		}

		// Builds the timed event label, for example "cardId=12&materialId=34", or just
		// "materialId=34" when no card is known.
		StringBuffer sb = new StringBuffer();

		if (adapter.cardInfo != null && adapter.cardInfo.getCard() != null) {
			sb.append("cardId=").append(adapter.cardInfo.getCard().getId()).append("&");
		}
		sb.append("materialId=").append(image.materialId);
		
		StatUtils.sendTimedEvent2("click_entry_icon","home", System.currentTimeMillis(),sb.toString(), "pageflag="+adapter.pageFlag);
		NBSEventTraceEngine.onClickEventExit();
	}
}
