/*
 * Reads the image named by the launching intent's data Uri, cuts the largest centred square,
 * scales it to 400 by 400 and previews it. The confirm button writes the bitmap as a JPEG in the
 * cache directory and returns that file's Uri. When reading fails a toast is shown, and confirm
 * simply closes without a result.
 */
package com.norbetor.activity.clipImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 裁剪头像：把传入的图片（Intent 的 data）裁成居中的正方形，存成 jpg，
 * 以 RESULT_OK 和该文件的 Uri 作为 data 返回
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /** 裁剪后的边长（像素） */
    private static final int CLIP_SIZE = 400;
    /**
     * Null when reading failed; onClick checks this before saving.
     */
    private Bitmap mClipBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getString(R.string.mine_clip_image));
        findViewById(R.id.tv_clip_sure).setOnClickListener(this);
        mClipBitmap = clip(getIntent().getData());
        if (mClipBitmap != null) {
            ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(mClipBitmap);
        } else {
            ToastUtils.showToast(this, "图片读取失败");
        }
    }

    /**
     * 读出图片，取中间的正方形并缩放到 CLIP_SIZE
     */
    private Bitmap clip(Uri uri) {
        // No data Uri in the intent: treated as a read failure.
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not a decodable image, which also ends as
            // a read failure.
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            if (source == null) {
                return null;
            }
            // Example: a 1200x800 image gives side 800, x offset (1200-800)/2 = 200, y offset 0,
            // so an 800x800 square is taken and then scaled down to 400x400; smaller images are
            // scaled up.
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            return Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true);
        } catch (Exception e) {
            // Any I/O or bitmap error is reported to the caller as null, like a missing image.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mClipBitmap == null) {
            finish();
            return;
        }
        try {
            // The timestamp gives each save its own file name in the cache directory.
            File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            mClipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(file));
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            // On failure no result is set, so the caller sees RESULT_CANCELED.
            ToastUtils.showToast(this, "图片保存失败");
        }
        finish();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
    }
}
