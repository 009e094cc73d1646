/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform, one share target (WeChat, Weibo, SMS).
 * The share services can't be had: share() checks the content against what the platform takes
 * and reports the outcome to the PlatformActionListener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub share reaches no share service: it only checks the params locally and posts
     * onComplete (with an empty map) or onError to the main looper, doing nothing without a
     * listener. ShareSDK hands the content to the chosen platform.
     */
    public void share(ShareParams params) {
        Throwable error = null;
        String imagePath = params.getImagePath();
        if (imagePath != null && !new File(imagePath).isFile()) {
            error = new FileNotFoundException(imagePath);
        } else if (isEmpty(params.getText()) && isEmpty(params.getTitle()) && isEmpty(params.getUrl())
                && imagePath == null && isEmpty(params.getImageUrl())) {
            error = new IllegalArgumentException("nothing to share");
        } else if ("ShortMessage".equals(name) && isEmpty(params.getText())) {
            error = new IllegalArgumentException(name + " needs a text");
        }
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    target.onError(Platform.this, ACTION_SHARE, failure);
                } else {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String imagePath;
        private String imageUrl;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
