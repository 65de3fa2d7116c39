/*
 * Callbacks an activity implements to hear about a granted welfare message or a shown popup image.
 */
package com.selrelor.list.flowwindow;

public interface IFlowAction {
    void welfareCallback(String message);

    void popCallback(String actionUrl);
}
