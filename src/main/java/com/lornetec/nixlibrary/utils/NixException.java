/*
 * Unchecked exception with a message, so throwing it needs no throws clause.
 */
package com.lornetec.nixlibrary.utils;

public class NixException extends RuntimeException {

    public NixException(String errorMessage) {
        super(errorMessage);
    }
}
