/*
 * Unchecked exception the multi-type adapters throw when no holder types are registered.
 */
package com.lornetec.nixlibrary;

public class NixException extends RuntimeException{

    public NixException(String errorMessage) {
        super(errorMessage);
    }

}
