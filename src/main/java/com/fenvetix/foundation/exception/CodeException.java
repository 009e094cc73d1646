/*
 * Exception that carries a numeric error code; only the four-argument constructor also records an
 * error type and a cause, while the other leaves the type empty.
 */
package com.fenvetix.foundation.exception;

/**
 * 错误码异常
 */
public class CodeException extends FoundationException {

    private int code;

    public CodeException(int code, String errorType, String message, Throwable cause){
        super(message,cause);
        this.errorType = errorType;
        this.code = code;
    }

    public CodeException(int code, String message){
        super(message);
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
