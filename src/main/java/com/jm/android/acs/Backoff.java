package com.jm.android.acs;

interface Backoff {
	void start();

	void stop();

	int getReconnectDelay();

	int getRetryCount();
}
