/*
 * Base checked exception that keeps its own copies of message, error type and cause;
 * getErrorMessage and getRootCause return those copies, so error type stays empty unless passed
 * and cause is null outside the message-and-cause constructor.
 */
package com.fenvetix.foundation.exception;

/**
 * 基础类异常
 */
public class FoundationException extends Exception{

    protected String errorType = "";
    protected String message = "";
    protected Throwable cause;

    public FoundationException(String message) {
        super(message);
        this.message=message;
    }

    public FoundationException(String errorType, String message) {
        super(message);
        this.errorType = errorType;
        this.message = message;
    }

    public FoundationException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
        this.cause = cause;
    }

    public String getErrorMessage() {
        return message;
    }

    public Throwable getRootCause() {
        return cause;
    }
}
