// Stand-in for Router (com.lzh.nonview.router): gives a module's route rules, keyed by uri.
package com.lzh.nonview.router.module;

import java.util.Map;

public interface RouteCreator {
    Map<String, ? extends ActivityRouteRule> createActivityRouteRules();

    Map<String, ? extends ActionRouteRule> createActionRouteRules();
}
