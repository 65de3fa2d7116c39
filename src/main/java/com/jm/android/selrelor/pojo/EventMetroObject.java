/*
 * Wraps a list of JumpableImage entries. The no-argument constructor leaves the list null until
 * setEventMetro is called.
 */
package com.jm.android.selrelor.pojo;

import java.util.List;

public class EventMetroObject {

	private List<JumpableImage> eventMetro;
	
	public EventMetroObject() {
		
	}
	
	public EventMetroObject(List<JumpableImage> eventMetro) {
		this.eventMetro = eventMetro;
	}
	
	public List<JumpableImage> getEventMetro() {
		return eventMetro;
	}
	
	public void setEventMetro(List<JumpableImage> eventMetro) {
		this.eventMetro = eventMetro;
	}
}
