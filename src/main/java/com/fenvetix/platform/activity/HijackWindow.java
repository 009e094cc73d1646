/*
 * Shows a warning overlay on top of other apps when another package comes to the foreground.
 * onCreate prepares a system-alert window and its view once. Each start command checks the top
 * task's package and adds the view, unless it is this app or a package listed by
 * SpecialPackageRegistry, in which case the service stops. The added flag is cleared when a check
 * starts and set again only on the ok tap or when no task info is returned, so repeat starts never
 * add the view twice.
 */
package com.fenvetix.platform.activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenvetix.foundation.security.SpecialPackageRegistry;
import com.fenvetix.platform.R;

import java.util.List;

public class HijackWindow extends Service implements View.OnClickListener {
    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private boolean added = true;
    private Button ok;


    @Override
    public IBinder onBind(Intent intent) {
        // Used only through start commands; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT draws above other apps and needs the overlay permission;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath.
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.x = 0;
        windowParams.y = 0;
        view = View.inflate(getApplicationContext(), R.layout.activity_dialog_hijack, null);
        ok = (Button) view.findViewById(R.id.ok);
        ok.setOnClickListener(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!added) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            added = false;
        }
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the frontmost task, and its top activity's package
        // decides the case.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() != 0) {
            String packName = runningTaskInfos.get(0).topActivity.getPackageName();
            List<String> versionCheckWhitePackages = SpecialPackageRegistry.getInstance().getPackages();
            if (!packName.equals(getPackageName()) && !versionCheckWhitePackages.contains(packName)) {
                windowManager.addView(view, windowParams);
            } else {
                stopSelf();
            }
        } else {
            added = true;
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The view has a parent only while it is attached to the window manager, so removal is
        // skipped if it was never added or was already dismissed.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(ok)) {
            added = true;
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }

    }
}
