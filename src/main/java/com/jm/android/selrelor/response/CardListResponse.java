/*
 * Response carrying a list of cards, a page title and a source tag, plus public enabled and
 * loading flags that start true and false.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.pojo.Card;

import java.util.List;

public class CardListResponse extends BaseResponse
{
	public boolean enabled = true; 
	/**
	 * Null until setCards is called, so readers must handle a null list.
	 */
	private List<Card> cards = null;
	private String pageTitle = null;
	private String sourceTag = null;
	public boolean loading = false; 
	public String getSourceTag() {
		return sourceTag;
	}

	public void setSourceTag(String stc) {
		this.sourceTag = stc;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String page_title) {
		this.pageTitle = page_title;
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

}
