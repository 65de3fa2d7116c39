// Stand-in for the OPPO/heytap push SDK (com.heytap.mcssdk, obfuscated): a sub-account or tag status entry.
package com.heytap.mcssdk.d;

public class f {
}
