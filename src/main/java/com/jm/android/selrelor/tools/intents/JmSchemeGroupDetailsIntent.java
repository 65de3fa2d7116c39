/*
 * Scheme intent preset to the coutuanDetailScheme page path; extras become query parameters.
 */
package com.jm.android.selrelor.tools.intents;

public class JmSchemeGroupDetailsIntent extends JmSchemeIntent {

    public JmSchemeGroupDetailsIntent() {
        super(coutuanDetailScheme);
    }

}
