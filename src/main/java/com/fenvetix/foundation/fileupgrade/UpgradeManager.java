/*
 * Singleton entry point of the file-upgrade module, configured from a ConfigSource into
 * UpgradeSettings and backed by FileStore. startCheck sends local info through UpgradeRequest, and
 * when that request finishes it starts FileUpgradeService for a full check. execute runs
 * UpgradeChecker and returns the response body captured by ResponseCapture. verifySignatures and
 * clearAndReload walk the nested "config" JSON of the current UpgradeInfo recursively: the first
 * checks directory signatures into failedEntries, the second refreshes each directory. A repeating
 * alarm can broadcast to CheckLocalFileReceiver for periodic checks.
 */
package com.fenvetix.foundation.fileupgrade;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 文件更新管理器
 * 调用顺序：getInstance(ConfigSource) => startCheck()
 */

public class UpgradeManager {

    private static UpgradeManager instance;
    private Context context;
    private UpgradeSettings settings;
    private FileStore fileStore;
    private AlarmManager alarmManager;
    /**
     * Directories whose signature failed in the last verifySignatures run; the same Vector is
     * handed out by getFailedEntries.
     */
    private final Vector<UpgradeEntry> failedEntries = new Vector<UpgradeEntry>();
    /**
     * Directories already signature-checked in the current walk, so a directory met again at
     * another level is not checked twice.
     */
    private ArrayList<String> checkedDirectories = new ArrayList<String>();

    private UpgradeManager() {
    }

    private void init(ConfigSource configSource) {
        UpgradeSettings.init(configSource);
        context = UpgradeSettings.getInstance().getContext();
        settings = UpgradeSettings.getInstance();
        fileStore = FileStore.getInstance();
    }

    /**
     * 获取更新管理器实例
     * 初次调用时应执行且必须表示, 配置
     * @param configSource 配置的数据源
     *                      null : 不重新配置, 使用之前初始化的应用配置
     *                      ! null : 重新配置应用参数, 新配置将覆盖旧配置
     * @return 更新管理器
     */
    public static UpgradeManager getInstance(final ConfigSource configSource) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        // A non-null source re-runs init on every call and replaces context, settings and
        // fileStore; with null the earlier setup is kept, so the first call needs a source or
        // those fields stay null.
        if (null != configSource){
            instance.init(configSource);
        }
        return instance;
    }

    public Vector<UpgradeEntry> getNewFiles() {
        return fileStore.getNewFiles();
    }

    public Vector<UpgradeEntry> getUpdatedFiles() {
        return fileStore.getUpdatedFiles();
    }

    public Vector<UpgradeEntry> getDeletedFiles() {
        return fileStore.getDeletedFiles();
    }

    public Vector<UpgradeEntry> getFailedEntries() {
        return failedEntries;
    }

    /**
     * 清空并返回预置文件
     */
    public void clearAndReload() {
        //清空目录
        try {
            // Deletes the whole storage directory; any failure is ignored so the reload below
            // still runs.
            File destDir = new File(settings.getStorage().getDirectory());
            if (destDir.exists()) {
                FileUtils.delete(destDir);
            }
        } catch (Exception e) {
        }

        //返回预置文件
        UpgradeInfo config = settings.getCurrentInfo();
        // Always reloads the current info, then walks it in refresh mode (action 0); errors are
        // only logged.
        try {
            config.load();
            runDirectoryUpdate(config);
        } catch (Exception e) {
            UpgradeLog.logErrorWithThrowable(e.getMessage(), e);
        }
    }

    /**
     * 开始检查， 检查过程是异步操作
     */
    public void startCheck() {
        // FileStore's checking flag stops overlapping checks; it is cleared in startUpgradeService
        // when the request finishes.
        if (!fileStore.isChecking()) {
            fileStore.setChecking(true);
            //向服务端发送本地信息
            UpgradeRequest.getInstance().send(new UpgradeRequest.UpgradeListener() {
                @Override
                public UpgradeInfo getUpgradeInfo() {
                    return settings.getCurrentInfo();
                }

                @Override
                public UpgradeSettings getConfig() {
                    return settings;
                }

                @Override
                public void startUpgradeService() {
                    fileStore.setChecking(false);
                    Intent upgradeIntent = new Intent(context, FileUpgradeService.class);
                    // Asks the service for a full check with an empty tag list.
                    upgradeIntent.putExtra("action_key", "action_all_check");
                    upgradeIntent.putExtra("tag_key", new String[] {});
                    context.startService(upgradeIntent);
                }
            });
        }
    }

    //同步方式执行后返回
    public String execute(String ...subDirs) {
        // The body is set only by ResponseCapture.onSuccess, so null is returned if success was
        // not reported before check returned.
        ResponseCapture capture = new ResponseCapture();
        UpgradeChecker checker = UpgradeChecker.getInstance();
        checker.check(false, capture, subDirs);
        return capture.getBody();
    }

    /**
     * 本地检查, 校验本地文件摘要
     * @return 文件是否有效
     */
    public synchronized boolean verifySignatures() {
        // Both lists are reset so each run starts fresh; synchronized keeps two runs from sharing
        // them mid-walk.
        failedEntries.clear();
        checkedDirectories.clear();
        UpgradeInfo config = settings.getCurrentInfo();
        try {
            //加载配置文件
            if (!config.isLoaded()) {
                // Loads only when needed, unlike clearAndReload which always reloads.
                config.load();
            }
            if(!runSignCheck(config)){
                return false;
            }
        } catch (Exception e) {
            UpgradeLog.logErrorWithThrowable(e.getMessage(), e);
            // Any exception while loading or walking counts as invalid.
            return false;
        }
        return true;
    }

    public void scheduleCheck(long millisecond) {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent service = new Intent(context, CheckLocalFileReceiver.class);
        // Request code 10 and the same intent let cancelSchedule rebuild a matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // First fires about now, then roughly every given interval; RTC alarms do not wake the
        // device.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), millisecond, pendingIntent);
    }

    public void cancelSchedule() {
        // alarmManager is set only by scheduleCheck, so without an earlier schedule this does
        // nothing.
        if (alarmManager != null) {
            Intent service = new Intent(context, CheckLocalFileReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }
    }

    //////////////////////////////////////////////////////
    private boolean runSignCheck(UpgradeTask config) throws Exception {
        // Nested calls share failedEntries and their return values are ignored, so the outer size
        // check covers every level walked.
        walkConfig(config, 1);
        return failedEntries.size() == 0;
    }
    
    private void runDirectoryUpdate(UpgradeTask config) throws Exception {
        walkConfig(config, 0);
    }

    /**
     * Action 0 refreshes, action 1 checks signatures. Each key of "config" names a directory whose
     * value builds an UpgradeEntry; enabled entries are walked again, recursing into their own
     * body.
     */
    private void walkConfig(UpgradeTask config, int action) throws Exception {
        // A body without a "config" object leaves fileList null and the walk throws;
        // verifySignatures then returns false and clearAndReload logs it.
        JSONObject fileList = new JSONObject(config.getBody()).optJSONObject("config");
        Iterator<String> iterator = fileList.keys();
        while (iterator != null && iterator.hasNext()) {
            String directory = iterator.next();
            UpgradeEntry directoryEntry = new UpgradeEntry(directory, fileList.optJSONObject(directory));
            if (action == 0) directoryEntry.refresh();

            // Example: if directory A fails, A is added and the loop stops, so siblings after A
            // are skipped and A is not descended into.
            if (action == 1 && !checkedDirectories.contains(directoryEntry.getDirectory())) {
                Logger2.log("check sign directory : " + directoryEntry.getDirectory());
                checkedDirectories.add(directoryEntry.getDirectory());
                boolean valid = directoryEntry.isSignValid();
                if (!valid) {
                    failedEntries.add(directoryEntry);
                    break;
                }
            }

            // Disabled directories are still refreshed or checked but are not descended into.
            if (directoryEntry.isEnabled()) {
                if (action == 0) runDirectoryUpdate(directoryEntry);
                if (action == 1) runSignCheck(directoryEntry);
            }
        }
    }
    
    //////////////////////////////////////////////////////

    private final class ResponseCapture extends UpgradeCallback {

        /**
         * Stays null until onSuccess; becomes empty if reading the body throws.
         */
        private String body;

        public ResponseCapture() {
        }

        @Override
        public void onSuccess(UpgradeTask task) {
            try {
                body = task.getBody();
            } catch (Exception e) {
                UpgradeLog.logErrorWithThrowable(e.getMessage(), e);
                body = "";
            }
        }

        @Override
        public void onError(String msg, Object reason) {
            // reason must be non-null, since toString is called on it.
            UpgradeLog.logFormat("error message: %s , line : %s", msg, reason.toString());
        }

        public String getBody() {
            return body;
        }
    }

}
