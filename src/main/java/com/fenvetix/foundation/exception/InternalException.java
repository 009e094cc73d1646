/*
 * Exception with a null message, constructible only by subclasses or package code.
 */
package com.fenvetix.foundation.exception;

public class InternalException extends FoundationException {

    protected InternalException(){
        super(null);
    }
}
