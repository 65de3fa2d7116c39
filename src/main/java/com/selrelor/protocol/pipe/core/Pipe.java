/*
 * Empty interface that declares no methods or constants.
 */
package com.selrelor.protocol.pipe.core;

public interface Pipe {
}
