/*
 * List of request paths, preloaded with one entry, that HttpDnsManager.shuntUrl leaves unmapped.
 */
package com.jm.android.jmconnection.dns;

import java.util.ArrayList;

final class DnsWhitelist extends ArrayList {
    DnsWhitelist() {
        add("/Common/ChangeHost");
    }
}
