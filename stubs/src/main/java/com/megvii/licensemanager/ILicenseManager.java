// Stand-in for the Megvii (Face++) license manager: an SDK module whose license the Manager fetches.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Expiry time of the cached license, 0 when there is none. */
    long checkCachedLicense();
}
