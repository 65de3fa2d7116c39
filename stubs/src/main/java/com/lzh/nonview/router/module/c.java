// Stand-in for Router (com.lzh.nonview.router): the route creator under its obfuscated name.
package com.lzh.nonview.router.module;

import java.util.HashMap;
import java.util.Map;

public interface c extends RouteCreator {
    @Override
    Map<String, ? extends b> createActivityRouteRules();

    @Override
    Map<String, ? extends a_2> createActionRouteRules();

    /** Rules of other kinds; none are read. */
    default Map<String, Object> createCreatorRouteRule() {
        return new HashMap<>();
    }
}
