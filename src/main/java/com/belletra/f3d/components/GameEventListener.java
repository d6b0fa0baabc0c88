package com.belletra.f3d.components;

/**
 * GameEventListener interface, receives game events.
 */
public interface GameEventListener {
	/**
	 * Called without an event id or payload, unlike the two event callbacks below.
	 */
	public void restartScene();
	
	/**
	 * Invoked when a event trigger without extra data.
	 * @param eventId The id of event
	 */
	public void onEvent(int eventId);
	
	/**
	 * Invoked when a event trigger with a extra object instance.
	 * @param eventId The id of event
	 */
	public void onEventWithData(int eventId,Object obj);
}
