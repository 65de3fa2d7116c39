/*
 * Scheme intent preset to the home page path; extras become query parameters.
 */
package com.jm.android.selrelor.tools.intents;

public class JmSchemeHomeIntent extends JmSchemeIntent {

    public JmSchemeHomeIntent() {
        super(homePageScheme);
    }

}
