/*
 * Runs the download step of folder upgrades on one background thread. Each start command queues a
 * job. For the check action, the job moves entries out of FileStore's waiting list into the
 * updated or deleted list, then stops the service for that start id. Each download is a blocking
 * POST for a zip, which is unpacked into staging and kept only when its signature verifies. Jobs
 * run in order, so two downloads never overlap.
 */
package com.fenvetix.foundation.fileupgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.http2.DataType;
import com.fenvetix.foundation.http2.HttpCallback;
import com.fenvetix.foundation.http2.HttpHelper;
import com.fenvetix.foundation.http2.HttpMethod;
import com.fenvetix.foundation.http2.HttpRequest2;
import com.fenvetix.foundation.http2.HttpResult;
import com.fenvetix.foundation.http2.RequestParams;
import com.fenvetix.foundation.util.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Downloads the folders the server check offered (action "action_all_check"; "tag_key" may name
 * the folders to take, empty for all), each a zip unpacked in the staging directory and kept only
 * when its signature verifies. When some wait to be applied it posts UpgradeMode type one, sticky,
 * so that a screen started later still takes it.
 */
public class FileUpgradeService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent gives no action, so the job only stops the service.
        final String action = intent == null ? null : intent.getStringExtra("action_key");
        final String[] tags = intent == null ? null : intent.getStringArrayExtra("tag_key");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if ("action_all_check".equals(action)) {
                    downloadAll(tags);
                }
                // stopSelf with the start id stops the service only if no later start command has
                // arrived, so queued jobs still run.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    private void downloadAll(String[] tags) {
        FileStore store = FileStore.getInstance();
        // Iterates over a copy because entries are removed from the shared vector inside the loop.
        // For example, tags {"a"} with a and b waiting downloads a and leaves b waiting.
        for (UpgradeEntry entry : store.getNewFiles().toArray(new UpgradeEntry[0])) {
            if (tags != null && tags.length > 0 && !Arrays.asList(tags).contains(entry.getDirectory())) {
                continue;
            }
            // Each taken entry ends up in exactly one of the updated or deleted lists.
            store.getNewFiles().remove(entry);
            if (download(entry)) {
                store.getUpdatedFiles().add(entry);
            } else {
                store.getDeletedFiles().add(entry);
            }
        }
        if (!store.getUpdatedFiles().isEmpty()) {
            EventBus.getDefault().postSticky(UpgradeMode.createTypeOne());
        }
    }

    private boolean download(UpgradeEntry entry) {
        File staged = entry.getStagingFolder();
        File zip = new File(staged.getPath() + ".zip");
        FileUtils.delete(staged);
        try {
            FileUtils.prepareFile(zip);
            if (fetch(entry, zip)) {
                FileUtils.unzip(zip, staged.getPath());
                if (entry.isStagedSignValid()) {
                    return true;
                }
            }
        } catch (Exception e) {
            UpgradeLog.logErrorWithThrowable("download " + entry.getDirectory(), e);
        } finally {
            // The zip is deleted whether or not the download worked.
            FileUtils.delete(zip);
        }
        // Reached on a failed fetch, a bad signature or an exception, so nothing unverified is
        // left to apply.
        FileUtils.delete(staged);
        return false;
    }

    /** POSTs the check's params and the folder name to the entry's url; true when the zip came. */
    private boolean fetch(UpgradeEntry entry, File zip) throws InterruptedException {
        UpgradeSettings.Server server = UpgradeSettings.getInstance().getServer();
        String url = entry.getUrl();
        // A relative url is appended to the server base with no separator added.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = server.getBaseUrl() + url;
        }
        RequestParams params = new RequestParams();
        Object kvs = server.getParams();
        // Params are flat key/value pairs, and a trailing key without a value is skipped. For
        // example, {"k1","v1","k2"} adds only k1=v1.
        if (kvs instanceof String[]) {
            for (int i = 0; i + 1 < ((String[]) kvs).length; i += 2) {
                params.add(((String[]) kvs)[i], ((String[]) kvs)[i + 1]);
            }
        }
        params.add("directory", entry.getDirectory());
        HttpRequest2 request = new HttpRequest2();
        request.setUrl(url);
        request.setMethod(HttpMethod.POST);
        request.setParams(params);
        request.setHeaders(server.getHeaders());
        request.setTimeout(server.getTimeoutSeconds());
        request.setResponseType(DataType.FILE);
        request.setFile(zip);
        // The callback stores the result and releases the latch, which turns the asynchronous send
        // into a blocking call.
        final HttpResult[] result = new HttpResult[1];
        final CountDownLatch done = new CountDownLatch(1);
        HttpHelper.send(request, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onError(FoundationException error) {
                UpgradeLog.logError("download failed: " + error.getMessage());
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                result[0] = httpResult;
            }

            @Override
            public void onFinish() {
                done.countDown();
            }
        });
        // Returns false on a five-minute timeout, on an error, or when the result has no file. An
        // interrupt propagates to download, which counts the folder as failed.
        return done.await(5, TimeUnit.MINUTES) && result[0] != null && result[0].getFile() != null;
    }
}
