/*
 * Static helpers that read UTF-8 asset text, convert strings to and from Base64, derive a pseudo
 * device identifier, read the app's name, version and debuggable flag, show a one-button alert on
 * the UI thread, and pass sharing, package lookup, debugger and cheat checks and app exit on to
 * other helper classes. The identifier is built along one path: getDeviceCRC calls
 * getFakeDeviceCRC, which hashes the UUID text from getFakeIMEI. getFakeIMEI in turn uses
 * getCpuDevice and both getCRC32 overloads.
 */
package com.brineria.gwjniutils.gwcoreutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.android.support.easydetect.EasyDetect;
import com.brineria.gwjniutils.gwcoreutils.apk.GWApkUtils;
import com.brineria.gwjniutils.gwcoreutils.share.GWNativeShare;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

public class GWCoreUtils {

	private static String cpuSerial = "";

	/**
	 * 读取assets资源文件
	 */
	public static String readTextFileFromAssets(Context context, String fileName) {
		// Stays empty if the asset cannot be opened or read.
		String strReturn = "";
		try {
			InputStream inputStream = context.getResources().getAssets().open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuffer sb = new StringBuffer("");
			String line = "";
			// readLine strips line terminators, so every line is rejoined with "\n" and the result
			// ends with a newline; for example "a\r\nb" becomes "a\nb\n".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			strReturn = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strReturn;
	}

	/**
	 * 将字符串进行Base64编码（DEFAULT标记）
	 */
	public static String encodeBase64(String text) {
		try {
			byte[] textByte = text.getBytes("UTF-8");
			// The DEFAULT flag wraps output at 76 characters and ends it with a newline, so
			// callers that compare or embed the result must allow for that.
			return Base64.encodeToString(textByte, Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将字符串进行Base64解码（DEFAULT标记）
	 */
	public static String decodeBase64(String base64String) {
		// DEFAULT decoding accepts the line breaks that encodeBase64 inserts, so the two methods
		// round-trip.
		byte[] decodedBytes = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
		try {
			return new String(decodedBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取CPU型号
	 */
	private static String getCpuDevice() {
		String hardware = Build.HARDWARE;
		// Hardware names shorter than two characters are reported as "unknown".
		return hardware.length() < 2 ? "unknown" : hardware;
	}

	/**
	 * 生成假IMEI
	 */
	private static String getFakeIMEI() {
		// The left operand is a String, so each length % 10 is appended as one digit rather than
		// summed; lengths 7, 6, 12, 3, 9 and 10 give "35762390".
		String m_szDevIDShort = "35" + //we make this look like a valid IMEI
				Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 +
				Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
		String serial = "";
		UUID deviceUuid = null;
		try {
			// Build.SERIAL is read by reflection. If that throws, the next line never runs, so the
			// fallback hashes the prefix without the hardware suffix, together with the literal
			// "serial".
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();
			m_szDevIDShort = m_szDevIDShort + getCpuDevice();
			// Each CRC32 value fits in 32 bits, so the upper half of both UUID longs is zero.
			deviceUuid = new UUID(getCRC32(m_szDevIDShort), getCRC32(serial));
		} catch (Exception e) {
			deviceUuid = new UUID(getCRC32(m_szDevIDShort), getCRC32("serial"));
		}
		return deviceUuid.toString();
	}

	/**
	 * 获取设备ID
	 */
	public static String getDeviceCRC() {
		return getFakeDeviceCRC();
	}
	
	/**
	 * 获取真实的IMEI，目前固定返回"null"
	 */
	public static String getRealIMEI(Context context) {
		return "null";
	}
	
	/**
	 * 获取假的设备ID（假IMEI的CRC32值）
	 */
	public static String getFakeDeviceCRC() {
		// The -1 remains only if UTF-8 encoding fails. Otherwise the CRC32 of the UUID text is
		// printed as eight lowercase hex digits, so 255 becomes "000000ff".
		long crc32 = -1L;
		String fakeIMEI = getFakeIMEI();
		try {
			byte[] textByte = fakeIMEI.getBytes("UTF-8");
			crc32 = getCRC32(textByte);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return String.format("%08x", crc32);
	}

	/**
	 * 获取字符串的CRC32校验码
	 */
	public static long getCRC32(String text) {
		byte[] stringByte = new byte[8];
		try {
			stringByte = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return getCRC32(stringByte);
	}

	/**
	 * 获取字符数组的CRC32校验码
	 */
	public static long getCRC32(byte[] bytes) {
		CRC32 crc32 = new CRC32();
		crc32.update(bytes);
		return crc32.getValue();
	}

	public static String getAppName(Context context) {
		// Remains "unknown" if the package lookup fails.
		String strRet = "unknown";
		try {
			PackageManager pm = context.getApplicationContext().getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo( context.getPackageName(), 0);
			strRet = (String) pm.getApplicationLabel(ai);
		} catch (final PackageManager.NameNotFoundException ignored) {
		}
		return strRet;
	}
	
	/**
	 * 获取应用版本号
	 */
	public static String getAppVersion(Context context) {
		String strRet = "unknown";
		try {
			strRet = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strRet;
	}

	/**
	 * 判断应用是否为可调试版本
	 */
	public static boolean isDebugVersion(Context context) {
		boolean isDebugVersion = false;
		try {
			int iFlag = context.getApplicationInfo().flags;
			// True when the manifest marks the app as debuggable.
			isDebugVersion = (iFlag & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDebugVersion;
	}
	
	/**
	 * Builds a dialog whose single "OK" button, placed in the negative slot, only dismisses it.
	 */
	private static void _showAlertDialog(final Activity activity, final String title, final String content) {
		try {
			final MaterialDialog dialog = new MaterialDialog(activity);
			dialog.setTitle(title);
			dialog.setMessage(content);
			dialog.setNegativeButton("OK", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// 应用没有退出的时候显示
			if (!activity.isFinishing()) {
				// Checked again here because the activity may finish between posting this task and
				// running it.
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示提示弹出窗口
	 */
	public static void showAlertDialog(final Activity activity, final String title, final String content) {
		try {
			// A null or finishing activity only produces a log line. Otherwise the dialog is
			// posted with runOnUiThread, because it must be built on the UI thread.
			if (activity == null || activity.isFinishing()) {
				Log.e("GWCoreUtils", "Current Activity is null, can't show app.alertdialog");
			} else {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						_showAlertDialog(activity, title, content);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取系统语言
	 */
	public static Locale getSystemLanguage() {
		// From Android N onward, the first entry of the user's locale list, their top preference,
		// is used; older releases use the default locale.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
	}
	
	/**
	 * 打开原生分享窗口
	 */
	public static void openShareDialog(final Activity activity, String content, String picPathList) {
		try {
			// Exceptions from the share helper are printed and swallowed, so callers get no sign
			// of failure.
			GWNativeShare.openShareDialog(activity, content, picPathList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断是否存在包
	 */
	public static boolean isAppOnDevice(final Activity activity, String packageName) {
		return GWApkUtils.isAppOnDevice(activity, packageName);
	}
	
	/**
	 * 检查是否正被调试器跟踪
	 */
	public static boolean checkIsBeingTracedByDebugger() {
		return EasyDetect.checkIsBeingTracedByDebugger();
	}
	
	/**
	 * 检查是不是作弊软件
	 */
	public static boolean checkIsCheatApp(Activity activity) {
		return EasyDetect.checkIsCheatApp(activity);
	}
	
	/**
	 * 退出游戏
	 */
	public static void execApplicationQuit() {
		GWApkUtils.execApplicationQuit();
	}

}
