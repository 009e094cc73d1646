/*
 * Holds the outcome of a successful HttpHelper request. HttpHelper fills message for JSON or TEXT,
 * data for BINARY and file for FILE, leaving the other fields unset.
 */
package com.fenvetix.foundation.http2;

import java.io.File;

/**
 * http返回封装
 */
@Deprecated
public class HttpResult {

    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * http 返回码
     */
    private int code;

    /**
     * 消息实体，如果返回数据为JSON或文本类型，使用message
     */
    private String message;

    /**
     * 文件，如果返回数据为文件，使用File
     */
    private File file;

    /**
     * 二进制数组，如果返回数据为二进制数据，使用data
     */
    private byte[] data;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
