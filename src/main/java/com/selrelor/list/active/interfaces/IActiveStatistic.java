/*
 * Contract through which an implementer reports an activity's type and its id or label.
 */
package com.selrelor.list.active.interfaces;

public interface IActiveStatistic {
    String getActiveType();

    String getActiveIdOrLabel();
}
