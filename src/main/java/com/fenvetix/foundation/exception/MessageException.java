/*
 * Exception whose only constructor takes an error type and a message.
 */
package com.fenvetix.foundation.exception;

/**
 * 消息异常
 */
public class MessageException extends FoundationException {

    public MessageException(String errorType, String message){
        super(errorType, message);
    }
}
