/*
 * Home card that groups activable child cards and keeps them unique by the id of their card; it
 * also stores a count of its own.
 */
package com.jm.android.selrelor.home.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupCard extends ActivableCard {

	private int count = 0;
	
	/**
	 * getChildren returns this list itself, so callers can change it directly.
	 */
	private List<ActivableCard> children = new ArrayList<ActivableCard>();
	
	public List<ActivableCard> getChildren() {
		return children;
	}
	
	// Adds the card unless a child with the same card id is already present.
	public void addChild(ActivableCard card) {
		// A null card, or a card without an underlying card, is skipped silently.
		if (null != card && null != card.getCard()) {
			if(null == children) {
				children = new ArrayList<ActivableCard>();
			}
			boolean added = false;
			for(int i = 0; i < children.size(); i++) {
				ActivableCard kid = children.get(i);
				// A child whose card id is null never matches. For example, with children with ids
				// A and B, adding B leaves the list unchanged.
				if(
					
				(null != kid && null != kid.getCard() && null != kid.getCard().getId())
				
				
				&&
					
				kid.getCard().getId().equals(card.getCard().getId())
				) {
					added = true;
					break;
				}
			}
			if(!added) {
				children.add(card);
			}
		}
	}

	/**
	 * Set on its own; it is not kept in step with children.size().
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
