package com.fenvetix.foundation.fileupgrade;

import android.content.Context;

import com.fenvetix.foundation.LibApplicationEx;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.util.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * The engine's settings, made from a ConfigSource. Before any source is given, the app context,
 * no server and the public key of FenvetixNative are used, so the local files can still be read.
 */
public class UpgradeSettings {

    private static UpgradeSettings instance;

    private final Context context;
    private final Storage storage;
    private final Server server;
    private final String publicKey;
    private final UpgradeInfo currentInfo;

    private UpgradeSettings(ConfigSource source) {
        context = source.getContext() != null ? source.getContext() : LibApplicationEx.getInstance();
        storage = new Storage(context.getFilesDir());
        server = new Server(source);
        publicKey = StringUtils.isEmpty(source.getPublicKey()) ? FenvetixNative.getLoginPublicKey()
                : source.getPublicKey();
        currentInfo = new UpgradeInfo();
    }

    public static synchronized void init(ConfigSource source) {
        instance = new UpgradeSettings(source);
    }

    public static synchronized UpgradeSettings getInstance() {
        if (instance == null) {
            instance = new UpgradeSettings(new ConfigSource());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Storage getStorage() {
        return storage;
    }

    public Server getServer() {
        return server;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public UpgradeInfo getCurrentInfo() {
        return currentInfo;
    }

    /**
     * The business files live in files/assets (the same layout as the bundled assets); downloads
     * are unpacked in files/fileupgrade until they are applied.
     */
    public static class Storage {

        private final File filesDir;

        Storage(File filesDir) {
            this.filesDir = filesDir;
        }

        public String getDirectory() {
            return new File(filesDir, "assets").getPath();
        }

        public String getStagingDirectory() {
            return new File(filesDir, "fileupgrade").getPath();
        }
    }

    public static class Server {

        private final ConfigSource source;

        Server(ConfigSource source) {
            this.source = source;
        }

        /**
         * The host; when it names no more than the scheme, the server address (given the scheme
         * when it has none). Always ends with "/"; empty when neither is set.
         */
        public String getBaseUrl() {
            String host = source.getHost();
            String address = source.getServerAddress();
            if (StringUtils.isEmpty(host) || host.endsWith("://")) {
                if (StringUtils.isEmpty(address)) {
                    return "";
                }
                host = address.contains("://") ? address
                        : (StringUtils.isEmpty(host) ? "http://" : host) + address;
            }
            return host.endsWith("/") ? host : host + "/";
        }

        public String getPath() {
            return source.getPath();
        }

        public Object getParams() {
            return source.getParams();
        }

        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<String, String>();
            String[] kvs = source.getHeaders();
            for (int i = 0; kvs != null && i + 1 < kvs.length; i += 2) {
                headers.put(kvs[i], kvs[i + 1]);
            }
            return headers;
        }

        /** The timeout in seconds, as the HTTP layer takes it. */
        public int getTimeoutSeconds() {
            return source.getTimeout() / 1000;
        }
    }
}
