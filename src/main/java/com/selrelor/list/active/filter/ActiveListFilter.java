package com.selrelor.list.active.filter;

import com.selrelor.list.model.Option;
import java.util.List;

/**
 * One first-level filter of an activity list and its options.
 */
public class ActiveListFilter {
    private String title;
    private List<Option> options;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
