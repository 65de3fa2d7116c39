/*
 * Module content whose payload is a list of anchors; it also inherits page_id and model_type.
 */
package com.selrelor.list.active.model;

import java.util.List;

/**
 * description：悬浮框数据 这些页面定位到
 */

public class LocationWindowContent extends ModelContent {

    /**
     * Null until setLocationAnchors is called; the setter keeps the given list itself.
     */
    private List<LocationAnchor> locationAnchors;


    public List<LocationAnchor> getLocationAnchors() {
        return locationAnchors;
    }

    public void setLocationAnchors(List<LocationAnchor> locationAnchors) {
        this.locationAnchors = locationAnchors;
    }
}
