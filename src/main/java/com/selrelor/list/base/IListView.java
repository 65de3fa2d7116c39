/*
 * Base view contract that only exposes a Context.
 */
package com.selrelor.list.base;

import android.content.Context;

/**
 * @function 公共父类
 */

public interface IListView {
  Context getContext();
}
