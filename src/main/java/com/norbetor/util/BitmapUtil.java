/*
 * Downloads an image over HTTP into a Bitmap and writes bitmaps as JPEG files into a directory.
 * Both methods catch every exception and only log it, so a failed download shows up as a null
 * result and a failed save does nothing visible.
 */
package com.norbetor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片的下载与本地保存
 */
public class BitmapUtil {

    /**
     * 下载网络图片，失败时返回null
     */
    public static Bitmap GetImageInputStream(String imageurl) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageurl).openConnection();
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            InputStream inputStream = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so null can come
            // back without any exception being logged.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            Log.e("BitmapUtil", "GetImageInputStream: " + e);
        }
        return bitmap;
    }

    /**
     * 把图片以jpg保存到目录path下，文件名不重复
     */
    public static void SavaImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name joins the millisecond clock with the last five digits of the nanosecond clock,
        // giving a name of the form 123_45678.jpg.
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so it gives the largest files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("BitmapUtil", "SavaImage: " + e);
        }
    }
}
