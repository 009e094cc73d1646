/*
 * Verifies the installed APK against a digest stored inside it, on a background thread. A run
 * copies the APK into the files directory, renames the copy to .zip and unzips it into a fresh
 * temp directory. It then decrypts META-INF/SPECIAL.EN with an RSA key from native code and
 * compares the result with the MD5 of META-INF/MANIFEST.MF. The listener hears onSuccess or
 * onFailure with a negative code on the worker thread, and analytics events record each step.
 */
package com.fenvetix.foundation.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.crashlytics.android.answers.CustomEvent;
import com.fenvetix.foundation.analytics.AnalyticsLogger;
import com.fenvetix.foundation.digest.Base64Utils;
import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.digest.rsa.RsaUtil;
import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.StreamUtils;
import com.fenvetix.foundation.jni.FenvetixNative;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IntegrityChecker {
	private final String codePath; //安装包的绝对路径, data/……
	private final String filesDir; //内部存储路径	data/data/……
	
	/**
	 * Each start() submits a separate run to this pool.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	
	Context context;

	public IntegrityChecker(Context context) {
		this.codePath = context.getPackageCodePath();
		this.filesDir = context.getFilesDir().getPath();
		this.context = context;
	}

	public void start() {
		executor.execute(checkRunnable);
	}
	
	// 校验安装包完整性的任务
	private final Runnable checkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				File files = new File(IntegrityChecker.this.filesDir);
				File[] tempFiles = files.listFiles();
				// Removes entries whose names start with temp, such as extraction directories left
				// by earlier runs, and logs each delete result.
				for (File subFile : tempFiles) {
					String fileName = subFile.getName();
					if (fileName.startsWith("temp")) {
						boolean delete = FileUtils.delete(subFile.getPath());
						logEvent("DeleteTemp", MessageFormat.format("result={0}",
								delete));
					}
				}

				// 准备拷贝的应用apk name
				String appCopyPath = filesDir.concat("/copyApp.apk");

				try {
					// 从源apk拷贝到私有目录
					copyFile(codePath, appCopyPath);
				} catch (IOException e) {
					// -4: the APK could not be copied.
					notifyFailure(-4);
					return;
				}

				File fileApp = new File(appCopyPath);
				// 准备重命名的应用apk存放目录
				String renamePath = filesDir.concat("/copyApp.zip");
				// 重命名
				File fileRenameApp = new File(renamePath);
				boolean b = fileApp.renameTo(fileRenameApp);

				if (b) {
					// 得到解压后的apk存放目录
					String decompressPath = filesDir.concat("/temp"
							+ System.currentTimeMillis());

					// 解压
					FileUtils.unzip(fileRenameApp, decompressPath);

					// 解压后的SPECIAL.EN内容
					String specialContent = null;

					File dir = new File(decompressPath + "/META-INF");

					File files1[] = dir.listFiles();
					// The last matching entry wins. If none matches, specialContent stays null,
					// decryption returns an empty string, and the run reports -1. If META-INF is
					// absent, listFiles returns null and the loop throws, which ends as -7.
					for (File file1 : files1) {
						if (file1.getName().equals("SPECIAL.EN")) {
							specialContent = FileUtils.readFileToString(file1);
						}
					}

					try {
						// 秘钥解密SPECIAL.EN
						String sig = decryptManifestHash(specialContent);
						// null means decryption threw and -6 has already been sent, so the run
						// stops without a second report; the finally block still deletes the
						// files.
						if (sig == null) {
							return;
						}

						// 解析值比较
						if (TextUtils.isEmpty(sig)) {
							notifyFailure(-1);
							return;
						}

						File MANIFESTFile = new File(decompressPath
								+ "/META-INF/MANIFEST.MF");
						String md5 = Md5Util.md5File(MANIFESTFile);

						if (TextUtils.isEmpty(md5)) {
							notifyFailure(-2);
							return;
						}

						// 排除换行、以及大小写不敏感
						boolean isEqual = md5
								.equalsIgnoreCase(sig.replace("\n", ""));

						if (isEqual) {
							notifySuccess();
						} else {
							notifyFailure(-3);
						}
					} finally {
						// Runs on every exit from the verification block, including the early
						// returns above.
						boolean deleteCopyApp = FileUtils.delete(fileApp);
						boolean deleteRenameApp = FileUtils.delete(fileRenameApp);
						boolean deleteDecompressPath = FileUtils
								.delete(decompressPath);

						logEvent("DeleteCopyApp",
								MessageFormat.format("result={0}",
										deleteCopyApp));
						logEvent("DeleteRenameApp",
								MessageFormat.format("result={0}",
										deleteRenameApp));
						logEvent("DeleteDecompressPath",
								MessageFormat.format("result={0}",
										deleteDecompressPath));
					}

				} else {
					// -5: the copy could not be renamed to .zip.
					IntegrityChecker.this.notifyFailure(-5);
				}
			} catch (Exception e) {
				// -7: any other exception, including one thrown by unzip or by the cleanup steps.
				IntegrityChecker.this.notifyFailure(-7);
			}

		}
	};

	/**
	 * Returns the UTF-8 plaintext. It returns an empty string when there is no input or decryption
	 * yields null, and null only after an exception, which it reports as -6 itself.
	 */
	private String decryptManifestHash(String cipherText) {
		try {
			if (TextUtils.isEmpty(cipherText)) {
				return "";
			}
			PrivateKey key = RsaUtil.loadPrivateKey(FenvetixNative.getReinforcePrivateKey());
			byte[] encrypt = Base64Utils.decode(cipherText.getBytes(),Base64.NO_WRAP);
			byte[] decrypt = RsaUtil.decrypt(encrypt, key);
			if (decrypt != null) {
				return new String(decrypt, "UTF-8");
			}
		} catch (Exception e) {
			notifyFailure(-6);
			return null;
		}
		return "";
	}

	/**
	 * Logs the code, then calls onFailure on each non-null listener on the calling thread.
	 */
	private void notifyFailure(int code) {
		logEvent("InvokeError", MessageFormat.format("code={0}", code));
		for (int i = 0; listeners != null && i < this.listeners.size(); ++i) {
			IntegrityListener listener = this.listeners.get(i);
			if (listener != null) {
				listener.onFailure(code);
			}
		}
	}

	private void notifySuccess() {
		logEvent("InvokeSuccess", "success");
		for (int i = 0; listeners != null && i < this.listeners.size(); ++i) {
			IntegrityListener listener = this.listeners.get(i);
			if (listener != null) {
				listener.onSuccess();
			}
		}
	}

	private final List<IntegrityListener> listeners = Collections
			.synchronizedList(new ArrayList<IntegrityListener>());

	public void setListener(IntegrityListener listener) {
		this.listeners.clear();
		this.listeners.add(listener);
	}

	public static interface IntegrityListener {
		void onSuccess();

		void onFailure(int code);
	}

	/**
	 * Closes the output before the input. Any exception from opening the destination or from
	 * copying propagates after the streams opened so far have been closed.
	 */
	public void copyFile(File src, File dest) throws IOException {
		BufferedInputStream srcStream = new BufferedInputStream(new FileInputStream(src));
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dest));
			try {
			    StreamUtils.copy(srcStream, bos);
			} finally {
			    StreamUtils.closeQuietly(bos);
			}
		} finally {
		    StreamUtils.closeQuietly(srcStream);
		}
	}
	
	public void copyFile(String srcName, String destName) throws IOException {
		copyFile(new File(srcName), new File(destName));
	}
	
	/**
	 * Each call sends one custom event named Integrity with a single key and value.
	 */
	private void logEvent(String key, String value) {
		CustomEvent event = new CustomEvent("Integrity");
		event.putCustomAttribute(key, value);
		AnalyticsLogger.getInstance().logCustomEvent(event);
	}
}
