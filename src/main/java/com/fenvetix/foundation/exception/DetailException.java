/*
 * Exception that carries a detail string beside its message, set only by the constructor.
 */
package com.fenvetix.foundation.exception;

/**
 * 细节异常
 */
public class DetailException extends FoundationException {

    private String detail = "";

    public DetailException(String detail, String message){
        super(message);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
