package com.jm.android.jumeisdk.newrequest;

public abstract interface RequestErrorHandler
{
  /**
   * Three hooks, matching the three outcomes of NewRequestListener.
   */
  public abstract boolean handleError(JMNewError error);

  public abstract boolean handleFailed(RequestResult result);

  public abstract boolean handleSuccess(RequestResult result);
}
