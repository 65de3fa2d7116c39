package com.android.jm.rn.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Process state of the RN container: the component the main RN activity shows, and the modules
 * whose bundle failed to load (routing sends those to their web fallback).
 */
public class AppCache {

    private String mainComponentName;

    private final List<String> errorList = new ArrayList<>();

    public String getMainComponentName() {
        return mainComponentName;
    }

    public void setMainComponentName(String mainComponentName) {
        this.mainComponentName = mainComponentName;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public void clear() {
        mainComponentName = null;
        errorList.clear();
    }
}
