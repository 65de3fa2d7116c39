package com.albetor.sdk.auth;

/**
 * Package-private and empty; only code in com.albetor.sdk.auth can reference it.
 */
final class AuthHelper {
}
