/*
 * Helpers that count null, empty strings, empty collections and empty maps as empty; notEmpty runs
 * its block otherwise, and ifEmpty returns a fallback.
 */
package com.selrelor.usercenter.component.extensions

inline fun <T : Any> T?.notEmpty(block: (T) -> Unit) {
    if (!isNullOrEmpty()) {
        block(this!!)
    }
}

fun <T> T.isNullOrEmpty(): Boolean {
    if (this == null) {
        return true
    }
    return if (this is String) {
        this.isEmpty()
    } else this is Collection<*> && this.isEmpty() || this is Map<*, *> && this.isEmpty()
}

infix fun String?.ifEmpty(value: String): String {
    return if (!isNullOrEmpty()) this!! else value
}
