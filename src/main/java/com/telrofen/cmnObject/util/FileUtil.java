/*
 * File helpers. They pick a root directory, turn a Uri into a file path, and report the recursive
 * size of a file or folder as text with a unit. The size text comes from getSize, which adds up
 * the lengths of every file under the path.
 */
package com.telrofen.cmnObject.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.norbetor.app.BaseApp;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 外部存储可用时为其根目录，否则为应用自己的文件目录
     */
    public static String getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Without external storage this uses the app's files directory, or returns an empty string
        // when BaseApp has no context yet.
        return BaseApp.getContext() == null ? "" : BaseApp.getContext().getFilesDir().getAbsolutePath();
    }

    public static String fromUriToPath(Uri uri, Activity activity) {
        // Same as getRealFilePathFromUri with the arguments swapped.
        return getRealFilePathFromUri(activity, uri);
    }

    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme or with the file scheme already holds the path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes ask the provider for its DATA column. The result is null when the cursor
        // is null, has no rows or lacks that column.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 文件或文件夹的大小，带单位，如 "1.5MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = getSize(new File(filePath));
        // "#.00" always prints two decimals. For example, 1536 bytes gives "1.50KB" and 1572864
        // bytes gives "1.50MB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled apart because "#.00" would print ".00".
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    private static long getSize(File file) {
        // A missing path counts as 0, so its text is "0B".
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a folder that cannot be listed, which then adds nothing.
        if (files != null) {
            for (File f : files) {
                // Sub-folders are summed recursively.
                size += getSize(f);
            }
        }
        return size;
    }
}
