/*
 * Declares two parameterless hooks that return a boolean, named for the start and finish of a
 * load.
 */
package com.selrelor.web;

public interface IWebViewNotify {
    boolean doLoadFinish();

    boolean doLoadStart();
}
