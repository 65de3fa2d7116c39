package com.jm.android.selrelor.widget;

/**
 * Marks a layout that holds a card.
 */
public interface CardContainer {
}
