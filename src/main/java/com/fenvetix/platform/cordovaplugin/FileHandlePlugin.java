/*
 * Cordova plugin that gives web pages five file operations, chosen by action name in execute:
 * downloading an image URL to a local PNG, deleting a file, reading a file back as a base64 data
 * URL, copying a file and returning it as base64, and saving a base64 image to the system gallery.
 * Every path from JavaScript except the copy destination goes through resolvePath, which accepts
 * only paths under the asset root's images or webapp/resources folders and otherwise returns an
 * empty string that each action reports as an error. Reading and copying run on a one-shot
 * executor thread and post results back to the UI thread. Gallery saving uses an AsyncTask, and
 * downloading is handed to Picasso on the UI thread.
 */
package com.fenvetix.platform.cordovaplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.digest.Base64Utils;
import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.common.CrashReporter;
import com.fenvetix.platform.common.WebAssetPaths;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 文件操作插件  
 * 包括图片下载、删除文件、判断文件是否存在、读取文件，文件移动
 */
public class FileHandlePlugin extends CordovaPlugin {


    /**
     * Action names the JavaScript side passes to execute; each one maps to one private handler
     * below.
     */
    private final String imageDownloadAction = "imageDownload";
    private final String deleteFileAction = "deleteFile";
    private final String fileExistAction = "fileExist";
    private final String copyFileAction = "copyFile";
    private final String saveImgToAlbumAction = "saveImgToAlbum";

    /**
     * Only written by saveImgToAlbum; the gallery task carries its own copy of the context for its
     * reply.
     */
    private CallbackContext callbackContext;

    /**
     * Returns true once an action is recognised and handed off, even though the result arrives
     * later through the callback; false tells Cordova the action is unknown.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if (action.equals(imageDownloadAction)) {
            this.downloadImage(args, callbackContext);
            return true;
        } else if (action.equals(deleteFileAction)) {
            this.deleteFile(args, callbackContext);
            return true;
        } else if (action.equals(fileExistAction)) { //判断文件是否存在,如果存在，读入base64做为参数返回
            this.readFileBase64(args, callbackContext);
            return true;
        } else if (action.equals(copyFileAction)) { //文件移动
            this.copyFile(args, callbackContext);
            return true;
        } else if (action.equals(saveImgToAlbumAction)) {  //图片保存到相册
            this.saveImgToAlbum(args, callbackContext);
            return true;
        }
        return false;
    }
    //删除文件
    private void deleteFile(JSONArray args, CallbackContext callbackContext) {
        // With null args nothing is sent back. The path is resolved first, so a path outside the
        // allowed folders arrives here as an empty string and yields the parameter error.
        if (args != null) {
            String path = resolvePath(args.optString(0));
            if (StringUtils.isNotEmpty(path)) {
                try {
                    File file = new File(path);
                    // A file that does not exist counts as deleted and still reports success; only
                    // a failed delete of an existing file is an error.
                    if (file.exists() && !file.delete()) {
                        callbackContext.error("删除失败");
                        return;
                    }
                } catch (Exception e) {
                    Logger2.log(e.getMessage());
                    callbackContext.error(e.getMessage());
                    return;
                }
                callbackContext.success();
            } else {
                callbackContext.error("参数错误");
            }
        }
    }

    /**
     * Runs the decode and the MediaStore insert off the main thread; a missing first argument
     * becomes an empty string.
     */
    private void saveImgToAlbum(JSONArray args, CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        String base64Data = args.optString(0,"");
        new SaveImageTask(callbackContext).execute(base64Data);
    }

    /**
     * The first argument is the image URL and the second the target path, which is resolved only
     * after the bitmap loads. Picasso's load into a Target is started on the UI thread, and the
     * Target's callbacks deliver the outcome.
     */
    private void downloadImage(JSONArray args, CallbackContext callbackContext) {
        if (args != null) {
            final String url = args.optString(0);
            final String path = args.optString(1);
            final Activity activity = cordova.getActivity();
            if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(path)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.with(activity).load(url).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                String filePath = resolvePath(path);
                                try {
                                    if (StringUtils.isNotEmpty(filePath) && bitmap != null) {
                                        //将Bitmap转换为Byte数组
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // PNG is lossless, so the quality argument of 100 does not
                                        // change the bytes; the file is written as PNG whatever
                                        // the source format was.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] datas = baos.toByteArray();
                                        // An empty encoding reports an error with an empty message
                                        // instead of writing a zero-byte file.
                                        if (datas != null && datas.length == 0) {
                                            callbackContext.error("");
                                        } else {
                                            //将图片保存到本地
                                            File file = new File(filePath);
                                            // Any previous file at this path is replaced: it is
                                            // deleted, recreated empty, then filled with the
                                            // encoded bytes.
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            file.createNewFile();
                                            FileOutputStream fileOuputStream = new FileOutputStream(file);
                                            fileOuputStream.write(baos.toByteArray());
                                            baos.close();
                                            fileOuputStream.close();
                                            callbackContext.success();
                                        }
                                    } else {
                                        callbackContext.error("");
                                    }
                                } catch (Exception e) {
                                    callbackContext.error(e.getMessage());
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                // Fires when Picasso cannot fetch or decode the URL; no file is
                                // written.
                                callbackContext.error("下载失败");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });
                    }
                });
            } else {
                callbackContext.error("参数错误");
            }
        }
    }

    /**
     * Maps a web-relative path onto the asset directory. The path must contain a slash and start
     * with resources or images. For example, images/a/b.png becomes the www path plus
     * /images/a/b.png, and resources/x.js becomes the www path plus /webapp/resources/x.js.
     * Anything else, or a path whose canonical form escapes its base such as images/../../data,
     * returns an empty string, which callers treat as invalid.
     */
    private String resolvePath(String path) {
        String filePath = "";
        if (StringUtils.isNotEmpty(path) && path.contains("/")) {
            if (path.startsWith("resources")) {
                String baseDir = WebAssetPaths.getInstance().getWwwPath() + "/webapp/";
                filePath = baseDir + path;
                if (!isInsideDir(baseDir, filePath)) {
                    filePath = "";
                }
            }
            
            // The two prefixes cannot both match, so at most one of these blocks sets filePath.
            if (path.startsWith("images")){
                String baseDir = WebAssetPaths.getInstance().getWwwPath() + "/";
                filePath = baseDir + path;
                if (!isInsideDir(baseDir, filePath)) {
                    filePath = "";
                }
            }
        }
        return filePath;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. Appending the separator keeps a sibling such as /www/images2 from passing as inside
     * /www/images. An IOException during canonicalisation counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Empty or null args produce no callback. The read runs on a fresh single-thread executor, and
     * each outcome is posted back to the UI thread before the context is called.
     */
    private void readFileBase64(JSONArray args, CallbackContext callbackContext) {
        if (args != null && args.length() != 0) {
            final JSONArray array = args;
            final CallbackContext context = callbackContext;

            ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String path = array.optString(0);
                    String filePath = resolvePath(path);
                    if (StringUtils.isNotEmpty(filePath)){
                        try {
                            File file = new File(filePath);
                            if (file.exists()) {
                                final byte[] bytes = FileUtils.readBytes(file);
                                final JSONObject jsonObject = new JSONObject();
                                // The prefix is image/jpeg for every file read here; the reply
                                // object also returns the resolved absolute path alongside the
                                // data URL.
                                String resisterStr = "data:image/jpeg;base64," + Base64Utils.encodeToString(bytes, 0);
                                jsonObject.put("base64", resisterStr);
                                jsonObject.put("path", filePath);
                                cordova.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.success(jsonObject);
                                    }
                                });
                            } else {
                                cordova.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.error("文件不存在");
                                    }
                                });
                            }
                        }catch (final Exception e){
                            Logger2.log(e.getMessage());
                            cordova.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.error(e.getMessage());
                                }
                            });
                        }
                    } else {
                        cordova.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                context.error("参数错误");
                            }
                        });
                    }
                }
            });
            // Shutdown lets the task already submitted finish and then ends the pool's thread, so
            // each call's executor serves exactly one task.
            executorService.shutdown();
        }
    }
    
    
    /**
     * Needs exactly two arguments: a source path that must resolve under the asset folders, and a
     * destination used as given, without resolvePath. Any other argument count produces no
     * callback.
     */
    private void copyFile(JSONArray args, CallbackContext context) {
        if (args != null && args.length() == 2) {

            final String destination = args.optString(1);
            final String source = resolvePath(args.optString(0));
            final CallbackContext callbackContext = context;
            if (StringUtils.isNotEmpty(destination) && StringUtils
                    .isNotEmpty(source)) {
                ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (StringUtils.isEmpty(source) || StringUtils
                                    .isEmpty(destination)) {
                                cordova.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackContext.error("参数错误");
                                    }
                                });
                                return;
                            }
                            
                            //判断destination 是否为文件
                            if (!destination.contains(File.separator)) {//不是文件
                                cordova.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackContext.error("参数错误");
                                    }
                                });
                                return;
                            }else {
                                String resourcePath = null;
                                String source_file = null;
                                // The source is split into directory and file name, so
                                // /www/images/a.png gives /www/images and a.png. If the source has
                                // no separator, the destination's directory is used instead and
                                // the whole source becomes the name.
                                if (source.lastIndexOf(File.separator) == -1 ) {
                                    resourcePath = destination.substring(0, destination.lastIndexOf(File.separator));
                                    source_file = source;
                                } else {
                                    resourcePath = source.substring(0, source.lastIndexOf(File.separator));
                                    source_file = source.substring(source.lastIndexOf(File.separator) + 1);
                                }
                                // A null result means the copy failed; otherwise the copied file
                                // is read back and returned as an image/jpeg data URL.
                                File newFile = FileUtils.copyFile(destination, resourcePath, source_file);
                                if (newFile != null) {
                                    final byte[] bytess = FileUtils.readBytes(newFile);
                                    String imgbase64 = Base64Utils.encodeToString(bytess, 0);
                                    final JSONObject ojbc = new JSONObject();
                                    String temps = "data:image/jpeg;base64," + imgbase64;
                                    ojbc.put("base64", temps);
                                    cordova.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callbackContext.success(ojbc);
                                        }
                                    });
                                }else {
                                    cordova.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callbackContext.error("文件移动失败");
                                        }
                                    });
                                }
                            }
                        } catch (final Exception e) {
                            // Any exception goes to the crash reporter, and the caller sees only
                            // the generic copy-failed message.
                            CrashReporter.reportException(e);
                            cordova.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callbackContext.error("文件移动失败");
                                }
                            });
                        }

                    }

                });
                executorService.shutdown();
            } else {
                context.error("参数错误");
            }
        }
    }


    /**
     * Raw AsyncTask: doInBackground decodes and inserts the image on a worker thread, and
     * onPostExecute hands the resulting URL, or null, to showSaveResult on the UI thread.
     */
    private class SaveImageTask extends AsyncTask {

        private final CallbackContext callbackContext;

        SaveImageTask(CallbackContext callbackContext) {
            this.callbackContext = callbackContext;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String base64Data = (String) params[0];
            return saveBitmapToAlbum(base64Data);
        }

        @Override
        protected void onPostExecute(Object o) {
            showSaveResult((String) o);
        }

        /**
         * Only the image/png data URL prefix is stripped; other prefixes are left in place and
         * passed to the decoder. The current time in milliseconds is used as both the title and
         * the description of the gallery entry. Any exception leaves url null.
         */
        protected String saveBitmapToAlbum(String... base64Data) {
            String url = null;
            try {
                String img_data = base64Data[0];
                if (img_data.startsWith("data:image/png;base64,")) {
                    img_data = img_data.substring("data:image/png;base64,".length());
                }

                Bitmap bitmap = decodeBase64Bitmap(img_data);
                long time = new Date().getTime();
                url = MediaStore.Images.Media.insertImage(cordova.getActivity()
                                .getContentResolver(), bitmap,
                        String.valueOf(time),
                        String.valueOf(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        /**
         * Both outcomes use the success callback, so the JavaScript side must read the message
         * text to tell whether the insert worked.
         */
        protected void showSaveResult(String url) {
            if (url != null) {
                callbackContext.success("导出成功！");
            } else {
                callbackContext.success("导出失败！");
            }
        }

        /**
         * BitmapFactory returns null when the bytes are not a decodable image.
         */
        private Bitmap decodeBase64Bitmap(String base64Data) {
            byte[] data = Base64Utils.decode(base64Data, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        }
    }
}
