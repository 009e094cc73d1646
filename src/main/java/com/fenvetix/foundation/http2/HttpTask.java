/*
 * Carries one request's results from a worker thread to the thread that created the task. Worker
 * code calls the package-private send methods, each of which posts a numbered Message, and
 * dispatchMessage then runs the matching hook; the default hooks forward to the RequestDispatcher
 * listener. Once a cancel message is handled, the cancelled flag stops later success and failure
 * hooks, and the default progress hook forwards nothing more.
 */
package com.fenvetix.foundation.http2;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Base for a request's callbacks. The send methods may be called from any thread. Each posts a
 * Message to the handler, so handleResponse, handleError and the notify hooks run on the handler's
 * thread.
 */
public abstract class HttpTask {
    private RequestDispatcher listener;
    private String charset;
    private HttpRequest request;
    private Request response;
    private boolean cancelled;
    private boolean finished;

    /**
     * Defaults to JSON until setResponseType is called.
     */
    private ContentType responseType = ContentType.JSON;

    /**
     * Built with Handler's no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the HttpTask, and that thread must have a Looper.
     */
    private final Handler handler = new TaskHandler(this);

    public HttpTask() {
        this.charset = "UTF-8";
        this.cancelled = false;
        this.finished = false;
    }

    protected abstract void handleResponse(Request response);

    protected abstract void handleError(Request response, Throwable error);

    protected void notifyStart() {
        this.callListenerStart();
    }

    protected void notifyFinish() {
        this.callListenerFinish();
    }

    protected void notifyCancel() {
        this.callListenerCancel();
    }

    protected void notifyProgress(int count, int total) {
        this.callListenerProgress(count, total);
    }

    public final HttpTask setRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    final HttpTask setListener(RequestDispatcher listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Falls back to UTF-8 when the charset is empty.
     */
    protected final String getCharset() {
        return this.charset.isEmpty() ? "UTF-8" : this.charset;
    }

    public final HttpTask setResponseType(ContentType type) {
        this.responseType = type;
        return this;
    }

    public ContentType getResponseType() {
        return responseType;
    }

    protected final void callListenerStart() {
        if (listener != null) listener.notifyStart();
    }

    /**
     * Keeps the response even when cancelled, but tells the listener only if not cancelled.
     */
    protected final void deliverSuccess(Request response) {
        this.response = response;
        if (listener != null && !cancelled) {
            listener.notifySuccess(response);
        }
    }

    protected final void deliverFailure(Request response, Throwable error) {
        this.response = response;
        if (listener != null && !cancelled) {
            listener.notifyError(response, error);
        }
    }

    protected final void callListenerFinish() {
        if (listener != null) listener.notifyFinish();
    }

    protected final void callListenerCancel() {
        if (listener != null) listener.notifyCancel();
    }

    protected final void callListenerProgress(int count, int total) {
        if (listener != null && !cancelled) {
            listener.notifyProgress(count, total);
        }
    }

    /**
     * Message codes: 0 success, 1 failure, 2 start, 3 finish, 4 progress, 5 cancel;
     * dispatchMessage switches on the same numbers.
     */
    final void sendProgress(int count, int total) {
        postMessage(obtainMessage(4, new Object[]{count, total}));
    }

    final void sendSuccessAndCache(Request response) {
        // Caching runs on the calling thread before the success message is posted, so the entry is
        // stored even if the task is cancelled afterwards.
        cacheResponse(response);
        postMessage(obtainMessage(0, new Object[]{response}));
    }

    final void sendSuccess(Request response) {
        postMessage(obtainMessage(0, new Object[]{response}));
    }

    final void sendFailure(Request response, Throwable error) {
        postMessage(obtainMessage(1, new Object[]{response, error}));
    }

    final void sendStart() {
        postMessage(obtainMessage(2, null));
    }

    final void sendFinish() {
        postMessage(obtainMessage(3, null));
    }

    final void sendCancel() {
        postMessage(obtainMessage(5, null));
    }

    /**
     * Does nothing without a bound request or a response; HttpCacheManager decides from the
     * request's rule whether anything is saved.
     */
    private void cacheResponse(Request response) {
        if (this.request != null && response != null) {
            HttpCacheManager.getInstance(this.request).cacheResponse(response);
        }
    }


    private void dispatchMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case 0:
                response = (Object[]) msg.obj;
                // Success needs a non-empty array and no cancel handled before it; failure below
                // needs exactly the response and the error.
                if ((response != null) && (response.length != 0) && !cancelled) {
                    HttpTask.this.handleResponse((Request) response[0]);
                }
                break;
            case 1:
                response = (Object[]) msg.obj;
                if ((response != null) && (response.length == 2) && !cancelled) {
                    HttpTask.this.handleError((Request) response[0],
                                            (Throwable) response[1]);
                }
                break;
            case 2:
                HttpTask.this.notifyStart();
                break;
            case 3:
                finished = true;
                HttpTask.this.notifyFinish();
                break;
            case 4:
                response = (Object[]) msg.obj;
                if ((response != null) && (response.length == 2)) {
                    // Any exception from a progress hook, a bad cast included, is swallowed so
                    // that it cannot stop message handling.
                    try {
                        HttpTask.this.notifyProgress(
                                ((Integer) response[0]).intValue(),
                                ((Integer) response[1]).intValue());
                    } catch (Throwable t) {
                    }
                }
                break;
            case 5:
                // The flag is set only when this message is handled, so the cancel affects only
                // messages handled after it.
                cancelled = true;
                HttpTask.this.notifyCancel();
        }
    }

    /**
     * With a handler, a message sent from an interrupted thread is dropped rather than queued.
     */
    private void postMessage(Message msg) {
        if (handler == null)
            HttpTask.this.dispatchMessage(msg);
        else if (!Thread.currentThread().isInterrupted())
            handler.sendMessage(msg);
    }

    /**
     * Takes a Message from Android's pool, with what set to the code and obj set to the payload,
     * targeted at this task's handler.
     */
    private Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if (handler == null) {
            msg = Message.obtain();
            if (msg != null) {
                msg.what = responseMessage;
                msg.obj = response;
            }
        } else
            msg = Message.obtain(handler, responseMessage, response);
        return msg;
    }

    /**
     * A static nested class that holds the task explicitly and passes every message back to the
     * task's dispatchMessage.
     */
    private static class TaskHandler extends Handler {

        private final HttpTask task;

        TaskHandler(HttpTask task) {
            this.task = task;
        }

        public void handleMessage(Message msg) {
            task.dispatchMessage(msg);
        }
    }

    /**
     * MIME types for expected response formats. DATA and FILE share application/octet-stream, and
     * getData returns the file for FILE and the data field otherwise.
     */
    public static enum ContentType {
        JSON("application/json;charset=utf-8"),
        TEXT("text/html;charset=utf-8"),
        DATA("application/octet-stream"),
        IMAGE("image/png,image/jpeg,image/*"),
        FILE("application/octet-stream") {
            private File file;

            public File getFile() {
                return file;
            }

            @Override
            public Object getData() {
                return getFile();
            }
        };

        private String mimeType;

        private ContentType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        private Object data;

        public Object getData() {
            return data;
        }

    }

}
