package com.fenvetix.foundation.fileupgrade;

import android.content.Context;

/**
 * What the upgrade engine is configured with: the upgrade server (address, host, path, request
 * params and headers as flat key/value pairs, timeout in ms), the app context and the Base64 public
 * key that checks the folders' signatures.
 */
public class ConfigSource {

    private String serverAddress;
    private Context context;
    private int timeout;
    private String publicKey;
    private String host;
    private String path;
    private Object[] params;
    private String[] headers;

    public ConfigSource() {
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public String[] getHeaders() {
        return headers;
    }

    public void setHeaders(String[] headers) {
        this.headers = headers;
    }
}
