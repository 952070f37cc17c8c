/*
 * Stand-in for bingoogolapple photopicker's BGAPhotoPickerPreviewActivity (not served): pages
 * through the photos given, starting at the position given; 选择 ticks or unticks the shown
 * photo (up to the maximum). Leaving through 完成 or Back returns the photos still ticked, read
 * with BGAPhotoPickerActivity.getSelectedImages.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {

    private static final String EXTRA_PREVIEW_IMAGES = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private ArrayList<String> previewImages;
    private ArrayList<String> selected;
    private int maxChooseCount;
    private ViewPager pager;
    private TextView titleView;
    private Button choose;

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages,
                                   ArrayList<String> previewImages, int currentPosition, boolean isFromTakePhoto) {
        Intent intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        intent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_IMAGES, previewImages);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        // isFromTakePhoto is dropped here, so this preview acts the same either way, while the
        // library's preview keeps it and acts on it.
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxChooseCount = intent.getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, 1);
        ArrayList<String> given = intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES);
        selected = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        ArrayList<String> preview = intent.getStringArrayListExtra(EXTRA_PREVIEW_IMAGES);
        previewImages = preview == null ? new ArrayList<String>() : preview;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(this);
        titleView.setPadding(24, 0, 0, 0);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        choose = new Button(this);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        bar.addView(choose);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        bar.addView(done);
        root.addView(bar);

        pager = new ViewPager(this);
        pager.setAdapter(new PhotoPagerAdapter(this, previewImages, null));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        pager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        update();
    }

    private void toggle() {
        if (previewImages.isEmpty()) {
            return;
        }
        String path = previewImages.get(pager.getCurrentItem());
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxChooseCount) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        update();
    }

    private void update() {
        int position = pager.getCurrentItem();
        titleView.setText(previewImages.isEmpty() ? "" : (position + 1) + "/" + previewImages.size());
        boolean ticked = !previewImages.isEmpty() && selected.contains(previewImages.get(position));
        choose.setText(ticked ? "已选择" : "选择");
    }

    private void returnSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES, selected));
        finish();
    }

    @Override
    public void onBackPressed() {
        returnSelection();
    }
}
