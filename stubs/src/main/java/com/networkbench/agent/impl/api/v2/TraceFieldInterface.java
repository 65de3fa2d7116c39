// Stand-in for Tingyun APM (com.networkbench): keeps the injected calls, records nothing.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
