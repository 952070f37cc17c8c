/*
 * Stand-in for bingoogolapple photopicker's BGANinePhotoLayout (not served): shows up to nine
 * photos (URLs or file paths, through Glide) in rows of three and tells its Delegate which one
 * was clicked or long-pressed.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends PhotoGrid {

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private Delegate delegate;
    private int currentClickItemPosition;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        models = new ArrayList<>(photos);
        refresh();
    }

    public String getCurrentClickItem() {
        return models.get(currentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    /**
     * A single photo gets a one-third-width cell like any other here, while the library shows a
     * lone photo larger, in its own image view outside the grid.
     */
    @Override
    protected void refresh() {
        removeAllViews();
        for (int i = 0; i < models.size() && i < 9; i++) {
            final int position = i;
            ImageView photo = newPhotoView(models.get(i));
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentClickItemPosition = position;
                    if (delegate != null) {
                        delegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, models.get(position), models);
                    }
                }
            });
            photo.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    currentClickItemPosition = position;
                    return delegate != null && delegate.onLongClickNinePhotoItem(
                            BGANinePhotoLayout.this, v, position, models.get(position), models);
                }
            });
            addView(photo);
        }
    }
}
