/*
 * Stand-in for bingoogolapple photopicker's BGASortableNinePhotoLayout (not served): holds the
 * photos being picked for a post, shows each (through Glide) with a 删除 button, followed by an
 * 添加图片 cell while the plus switch is open and fewer than getMaxItemCount() photos are held.
 * Clicks go to the Delegate; the caller removes items itself with removeItem. (No drag sorting.)
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends PhotoGrid {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    private static final int MAX_ITEM_COUNT = 9;
    private Delegate delegate;
    private boolean plusSwitchOpened = true;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        models = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        refresh();
    }

    /**
     * Fixed at nine in this stub, while the library lets the maximum be set through a layout
     * attribute or setMaxItemCount.
     */
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    public void removeItem(int position) {
        models.remove(position);
        refresh();
    }

    public void setIsPlusSwitchOpened(boolean isPlusSwitchOpened) {
        plusSwitchOpened = isPlusSwitchOpened;
        refresh();
    }

    @Override
    protected void refresh() {
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView photo = newPhotoView(models.get(i));
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, models.get(position), models);
                    }
                }
            });
            cell.addView(photo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(getContext());
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.argb(160, 0, 0, 0));
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, models.get(position), models);
                    }
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            addView(cell);
        }
        if (plusSwitchOpened && models.size() < MAX_ITEM_COUNT) {
            TextView plus = new TextView(getContext());
            plus.setText("添加图片");
            plus.setGravity(Gravity.CENTER);
            plus.setTextColor(Color.DKGRAY);
            plus.setBackgroundColor(Color.rgb(238, 238, 238));
            plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, models.size(), models);
                    }
                }
            });
            addView(plus);
        }
    }
}
