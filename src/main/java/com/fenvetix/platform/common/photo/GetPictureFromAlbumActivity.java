/*
 * Lets a caller pick an image from the gallery and hands back a JSON result through static fields
 * on DialogPlugin and DialogModule. Options arrive as a JSON string in the "data" extra. After the
 * camera-permission and storage checks pass, an ACTION_PICK intent is fired. The returned Uri
 * either goes to the system cropper when a "crop" size is set, or is resolved to a file whose
 * thumbnail is scaled, rotated by EXIF, JPEG-compressed and written out. Each background task runs
 * on a one-thread executor and, in a finally block, posts message 4000 to PictureHandler, which
 * publishes resultJson and finishes on the main thread.
 */
package com.fenvetix.platform.common.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;

import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CrashReporter;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.WebAssetPaths;
import com.fenvetix.platform.cordovaplugin.DialogPlugin;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.extend.module.DialogModule;
import com.fenvetix.ui.dialog.AlertDialogFragment;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class GetPictureFromAlbumActivity extends BaseActivity {
	/**
	 * The two request codes tell pick results from crop results in onActivityResult, so they must
	 * stay distinct constants usable as switch labels.
	 */
	private final int pickRequestCode = 1000;
	private final int cropRequestCode = 2000;
	/**
	 * This is assigned in the constructor, so background tasks can always post to it.
	 */
	private Handler handler;
	private String tempDir;// /mnt/sdcard/fenvetix
	/**
	 * This is static, so it outlives the instance. scaleAndCompress reads the EXIF orientation
	 * from here rather than from its own path argument, so decodeUriAsync must set it first.
	 */
	private static String lastPath = "";// 最近一次选中的图片路径
	private String paramsJson = "";
	/**
	 * This accumulates one entry per PictureKey name ("thumbnail" or "crop"), each holding a
	 * "base64" data URI and/or a "path".
	 */
	private JSONObject resultJson = new JSONObject();
	public static final String DATA = "data";

	@Override
	protected boolean isRequired2Login() {
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent reuses this instance and reopens the gallery, but initParams is not rerun,
		// so the first intent's options stay in effect.
		checkAndOpenAlbum();
	}

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		// The translucent, title-less theme means only the gallery, the cropper and the dialogs
		// appear over the previous screen.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		initParams();
		checkAndOpenAlbum();
	}

	// 读取参数并设置临时目录
	private void initParams() {
		if (getIntent() != null && getIntent().hasExtra(DATA))
			paramsJson = getIntent().getStringExtra(DATA);
		// tempDir is the external storage root plus "fenvetix". buildOutputPath uses it when no
		// "type" option is given.
		tempDir = String.format("%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator,
				"fenvetix");
	}

	private void checkAndOpenAlbum() {
		if (checkPermissionAndSdcard()) {
			openAlbum();
		}
	}

	/**
	 * This returns true only when the CAMERA permission is granted and storage is mounted.
	 * Otherwise it shows a reminder and the gallery is not opened.
	 */
	private boolean checkPermissionAndSdcard() {
		if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName())
				!= PackageManager.PERMISSION_GRANTED) {
			this.showReminder(getString(R.string.plat_open_album_reminder));
		} else if (!FileUtils.isSdcardMounted()) {// SDCARD不存在
			this.showReminder(getString(R.string.plat_takepicture_sdcard_no_exist_reminder));
		} else {
			return true;
		}
		return false;
	}

	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		this.startActivityForResult(intent, pickRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or failure from either the picker or the cropper forwards its result code and
		// finishes without touching picJsonStr.
		if (resultCode != Activity.RESULT_OK)// 非法结束
		{
			this.setResult(resultCode);
			this.finish();
		} else {
			switch (requestCode) {
			case pickRequestCode: {
				handlePickedUri(data.getData());
			}
				break;
			case cropRequestCode: {
				// The cropped bitmap comes back inline in the "data" extra because startCrop sets
				// "return-data".
				saveBitmapAsync((Bitmap) data.getParcelableExtra("data"));
			}
				break;
			}
		}
	}

	private void handlePickedUri(Uri uri) {
		// Whether the "crop" option is present decides between cropping and thumbnail processing.
		if (StringUtils.isNotEmpty(getParam(PictureKey.crop))) {
			// 80x80 is used when the option lacks an "x" or a part is 0; for example, "200x0"
			// gives 200x80.
			int width = 80, height = 80;
			final String values = getParam(PictureKey.crop);
			if (StringUtils.isNotEmpty(values) && values.contains("x")) {
				// Parts that are not numbers, such as "ax10", make parseInt throw out of
				// onActivityResult.
				int[] sizes = getSizeParam(PictureKey.crop);
				if (sizes.length == 2) {
					width = (sizes[0] != 0) ? sizes[0] : width;
					height = (sizes[1] != 0) ? sizes[1] : height;
				}
			}
			startCrop(uri, width, height);
		} else {
			decodeUriAsync(uri);
		}
	}

	private void startCrop(Uri uri, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The crop frame is fixed at 1:1, while outputX and outputY set the size in pixels of the
		// returned bitmap.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);

		intent.putExtra("return-data", true);
		((FragmentActivity) mContext).startActivityForResult(intent, cropRequestCode);
	}

	private void saveBitmapAsync(final Bitmap bitmap) {
		// A fresh executor is made per call and shut down right after submitting, so its single
		// thread ends once the task completes.
		ScheduledExecutorService fixedThreadPool = Executors.newScheduledThreadPool(1);
		fixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					saveBitmap(bitmap);
				} catch (EOFException e) {
					e.printStackTrace();
					CrashReporter.reportException(e);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Removing before sending keeps at most one 4000 message pending. It is sent
					// even after a failure, so the activity still finishes with whatever
					// resultJson holds.
					handler.removeMessages(4000);
					handler.sendEmptyMessage(4000);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
		fixedThreadPool.shutdown();
	}

	private void writeFile(byte[] bytes, String path) throws Exception {
		File file = new File(path);
		// Null bytes write nothing and create no file.
		if (file != null && bytes != null) {
			FileUtils.prepareFile(file);
			FileOutputStream out = new FileOutputStream(file);
			if (out != null) {
				try {
					out.write(bytes);
				} finally {
					// The stream is closed even if the write throws, and the exception still
					// propagates.
					out.close();
				}
			}
		}
	}

	private void saveBitmap(Bitmap bitmap) throws Exception {
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG quality 10 of 100 keeps the base64 payload small.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
			byte[] imgBytes = baos.toByteArray();
			FileUtils.closeQuietly(baos);
			if (imgBytes != null) {
				UserSession session = ApplicationEx.getInstance().getComponent();
				// Without a session, userId is "" and the file name becomes ".jpg".
				String userId = session != null ? session.getPhoneNumber() : "";
				final String base64Data = Base64.encodeToString(imgBytes, Base64.DEFAULT);
				String path = String.format("%s%s%s", this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath(),
						File.separator, userId+".jpg");
				// The DCIM path only supplies the file name. With no "type" option,
				// ".../DCIM/u1.jpg" becomes tempDir + "/crop_u1.jpg".
				path = buildOutputPath(path, GetPictureFromAlbumActivity.PictureKey.crop.name());
				if (StringUtils.isNotEmpty(path)) {
					writeFile(imgBytes, path);
				}
				// The "crop" entry is added only when both values exist; otherwise resultJson
				// stays without it.
				if (StringUtils.isNotEmpty(base64Data) && StringUtils.isNotEmpty(path)) {
					JSONObject json = new JSONObject();
					json.put("base64", "data:image/jpeg;base64," + base64Data);
					json.put("path", path);
					resultJson.put(PictureKey.crop.name(), json);
				}
			}
		}
	}

	/***
	 * 通过uri
	 * 
	 * @param uri
	 */
	private void decodeUriAsync(final Uri uri) {
		ScheduledExecutorService fixedThreadPool = Executors.newScheduledThreadPool(1);
		fixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					final String path = getPathFromUri(uri);
					// The path is stored before the null check, so lastPath may become null.
					lastPath = path;

					// Returning here still runs the finally block, so the activity finishes with
					// an empty result.
					if (path == null)
						return;

					String values = getParam(PictureKey.thumbnail);
					// Output is produced only for a "thumbnail" size containing "x"; otherwise
					// resultJson stays empty.
					if (StringUtils.isNotEmpty(values) && values.contains("x")) {

						processImage(path, PictureKey.thumbnail);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.removeMessages(4000);
					handler.sendEmptyMessage(4000);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
		fixedThreadPool.shutdown();
	}

	private byte[] scaleAndCompress(final String path, int maxWidth, int maxHeight) {
		byte[] bytes = null;
		File file = new File(path);
		if (file != null && file.isFile() && file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only reads the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// For 4000x3000 with maxWidth 200, the first term is 4000/200=20 and the second is
			// 3000/(int)(0.75*200)=20, so the scale is 20. An image smaller than the target yields
			// 0, which is replaced by 1.
			int scale = Math.min(options.outWidth / maxWidth,
					options.outHeight / (int) (((float) options.outHeight / (float) options.outWidth) * maxWidth));
			options.inSampleSize = scale == 0 ? 1 : scale;
			options.inJustDecodeBounds = false;
			Bitmap bm = BitmapFactory.decodeFile(path, options);

			int degree = getBitmapDegree(lastPath);
			Matrix matrix = new Matrix();
			// The rotation undoes the EXIF orientation, so a photo tagged 90 degrees comes out
			// upright.
			matrix.postRotate(degree);
			Bitmap bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

			if (bm2 != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm2.compress(Bitmap.CompressFormat.JPEG, 10, baos);
				if (baos != null) {
					bytes = baos.toByteArray();
					FileUtils.closeQuietly(baos);

					// Both bitmaps are recycled only once the bytes have been extracted.
					bm2.recycle();
					bm.recycle();
				}
			}
		}
		return bytes;
	}

	/**
	 * The EXIF orientation maps to 0, 90, 180 or 270. Any other tag value, and any unreadable
	 * file, gives 0.
	 */
	public static int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Log.e("jxf", "orientation" + orientation);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	private void processImage(final String path, PictureKey key) throws Exception {
		String base64Data = "";
		int width = 80, height = 80;
		int[] sizes = getSizeParam(key);
		if (sizes.length == 2) {
			width = (sizes[0] != 0) ? sizes[0] : width;
			height = (sizes[1] != 0) ? sizes[1] : height;
		}
		// A missing file gives null bytes, so nothing is written and base64 is omitted, yet "path"
		// still names outPath.
		byte[] bytes = scaleAndCompress(path, width, height);
		if (bytes != null) {
			base64Data = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		// For "/sdcard/DCIM/a.jpg" with no "type" option, this gives tempDir + "/thumbnail_a.jpg".
		String outPath = buildOutputPath(path, key.name());
		if (key != null) {
			writeFile(bytes, outPath);
		}

		JSONObject json = new JSONObject();
		if (StringUtils.isNotEmpty(base64Data)) {
			json.put("base64", "data:image/jpeg;base64," + base64Data);
		}
		if (StringUtils.isNotEmpty(outPath)) {
			json.put("path", outPath);
		}
		resultJson.put(key.name(), json);
	}

	private String buildOutputPath(String srcPath, final String key) {
		String path = srcPath;
		// Any non-empty "type" sends output to the WebAssetPaths images directory, named
		// "<currentTimeMillis>.jpg", and ignores srcPath and key.
		if (StringUtils.isNotEmpty(getParam(PictureKey.type))) {
			srcPath = WebAssetPaths.getInstance().getImagesPath();
			path = new StringBuilder(srcPath).append(File.separator).append(System.currentTimeMillis()).append(".jpg")
					.toString();
		} else {
			// The path is split on "/", not File.separator, and a path without "/" is returned
			// unchanged.
			int index = srcPath.lastIndexOf("/");
			if (index != -1) {
				path = String.format("%s%s%s%s%s", tempDir, File.separator, key, "_",
						srcPath.substring(index + 1, srcPath.length()));
			}
		}
		return path;
	}

	private String getPathFromUri(Uri uri) {
		String path = null;
		if (uri != null) {
			// The media store's DATA column holds the file system path of a content Uri.
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			try {
				Cursor cursor = this.getContentResolver().query(uri, filePathColumns, null, null, null);
				if (cursor != null) {
					try {
						// If the cursor is empty, any exception from getString is caught below and
						// the path becomes null.
						cursor.moveToFirst();
						final int index = cursor.getColumnIndex(filePathColumns[0]);
						path = cursor.getString(index);
					} finally {
						cursor.close();
					}
				} else {
					// Without a cursor, the Uri's own path is used as the file path.
					path = uri.getPath();
				}
			} catch (Exception e) {
				Logger2.log(e.getMessage());
				path = null;
			}
		}
		return path;
	}

	private void finishWithResult() {
		try {
			// The JSON travels through static strings on both bridge classes; the result intent
			// carries only RESULT_OK.
			DialogPlugin.picJsonStr = resultJson.toString();
			DialogModule.picJsonStr = resultJson.toString();
			this.setResult(RESULT_OK);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportException(e);
		}
	}

	/**
	 * Being static and holding a weak reference, pending messages don't keep a destroyed activity
	 * reachable.
	 */
	private static class PictureHandler extends Handler {
		private final WeakReference<GetPictureFromAlbumActivity> activityRef;

		public PictureHandler(GetPictureFromAlbumActivity activity) {
			activityRef = new WeakReference<GetPictureFromAlbumActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4000:
				GetPictureFromAlbumActivity activity = activityRef.get();
				// Message 4000 is ignored if the activity was collected or is already finishing,
				// for example after a reminder closed it.
				if ((activity != null) && !activity.isFinishing()) {
					activity.finishWithResult();
				}
				break;
			}
		}
	}

	public GetPictureFromAlbumActivity() {
		super();
		// The Handler binds to the looper of the constructing thread, so handleMessage runs there
		// rather than on the executor thread.
		handler = new PictureHandler(this);
	}

	private enum PictureKey {
		/**
		 * These names serve both as option keys in paramsJson and as keys in resultJson.
		 */
		thumbnail, normal, crop, type
	}

	/**
	 * paramsJson is parsed again on each call. Malformed JSON or an absent key both yield "".
	 */
	private String getParam(PictureKey key) {
		String value = "";
		if (!StringUtils.isEmpty(paramsJson)) {
			try {
				value = new JSONObject(paramsJson).optString(key.name());
			} catch (Exception e) {
			}
		}
		return value;
	}

	private int[] getSizeParam(PictureKey key) {
		int[] sizes = { 0, 0 };

		final String value = getParam(key);
		if (StringUtils.isNotEmpty(value) && value.contains("x")) {
			// "120x90" gives {120, 90}. "120x90x3" has three parts and leaves {0, 0}, and a part
			// that is not a number throws.
			final String[] values = value.split("x");
			if (values != null && values.length == 2) {
				sizes[0] = Integer.parseInt(values[0]);
				sizes[1] = Integer.parseInt(values[1]);
			}
		}
		return sizes;
	}

	private void showReminder(final String msg) {

		DialogManager.getInstance().showConfirm(this, "提示", msg, new AlertParams.OnButtonClickListener() {
			@Override
			public void onButtonClick(final AlertParams.ButtonType buttonType, final AlertDialogFragment dialog) {
				// Only the middle button finishes the activity; any other button leaves it open.
				if (buttonType == AlertParams.ButtonType.MIDDLE_BUTTON) {
					finish();
				}
			}
		});
	}
}
