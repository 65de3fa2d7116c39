/*
 * Single-method callback asking the implementer to reload its content.
 */
package com.selrelor.girls.listeners;

public interface RefreshListener {
    void refresh();
}
