/*
 * Builds a share Intent from text and an optional comma-separated list of file paths, and shows it
 * in the system chooser. Entries are trimmed and blank ones skipped. With no paths left it sends
 * plain text; otherwise it sends multiple images with the text attached as well.
 */
package com.brineria.gwjniutils.gwcoreutils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 原生分享窗口：文字，以及逗号分隔的图片路径
 */
public class GWNativeShare {

	public static void openShareDialog(Activity activity, String content, String picPathList) {
		Intent intent = new Intent();
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		if (!TextUtils.isEmpty(picPathList)) {
			for (String path : picPathList.split(",")) {
				if (!TextUtils.isEmpty(path.trim())) {
					imageUris.add(Uri.fromFile(new File(path.trim())));
				}
			}
		}
		if (imageUris.isEmpty()) {
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
		} else {
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("image/*");
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		}
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
