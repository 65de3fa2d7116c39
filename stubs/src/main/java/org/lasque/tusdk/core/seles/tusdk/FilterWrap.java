// Stand-in for TuSDK (org.lasque.tusdk.core.seles.tusdk.FilterWrap): a filter by code with its
// parameters; the renderer is not rebuilt.
package org.lasque.tusdk.core.seles.tusdk;

import org.lasque.tusdk.core.seles.SelesParameters;

public class FilterWrap {
    private final String code;
    private SelesParameters filterParameter;

    public FilterWrap(String code, SelesParameters parameters) {
        this.code = code;
        this.filterParameter = parameters == null ? new SelesParameters() : parameters;
    }

    public SelesParameters getFilterParameter() {
        return filterParameter;
    }

    public void setFilterParameter(SelesParameters parameters) {
        filterParameter = parameters;
    }

    public boolean equalsCode(String other) {
        return code != null && code.equals(other);
    }
}
