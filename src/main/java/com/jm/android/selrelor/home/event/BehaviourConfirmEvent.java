package com.jm.android.selrelor.home.event;

/**
 * Posted on the EventBus when a web page confirms the user's behaviour for the recommendations
 * (the JS call recommendBehaviourConfirm).
 */
public class BehaviourConfirmEvent {
}
