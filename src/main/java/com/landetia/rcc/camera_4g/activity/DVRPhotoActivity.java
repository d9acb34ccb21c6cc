/*
 * Photo viewer of the phone album: the photo named by key_photo_current (in folder key_photo_path)
 * large and zoomable, the folder's photos as a thumbnail strip below; a tap on a thumbnail shows it.
 */
package com.landetia.rcc.camera_4g.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.base.DVRBaseActivity;
import com.landetia.rcc.camera_4g.files.FileTypes;
import com.landetia.rcc.camera_4g.view.AbstractGridItem;
import com.landetia.rcc.camera_4g.view.CarGridView;
import com.landetia.rcc.camera_4g.view.GridItem;
import com.landetia.rcc.camera_4g.view.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folder's photos newest first, shows the chosen one full size, and decodes thumbnails
 * on a background thread while the strip repaints as each one finishes.
 */
public class DVRPhotoActivity extends DVRBaseActivity {

    @BindView(R.id.image_view)
    ImageViewTouchBase mImageView;
    @BindView(R.id.image_thumb_grid)
    CarGridView mThumbView;

    /**
     * Filled once in initData before the loader starts and handed to the grid, and showPhoto uses
     * the given position as an index into this list.
     */
    private final List<ThumbItem> thumbs = new ArrayList<>();
    private Thread thumbLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_photo;
    }

    @Override
    protected void initView() {
        mThumbView.setOnItemClickListener(this::onThumbClick);
    }

    @Override
    protected void initData() {
        String dir = getIntent().getStringExtra("key_photo_path");
        String current = getIntent().getStringExtra("key_photo_current");
        // listFiles returns null when the folder is missing, not a folder or unreadable; the list
        // then stays empty.
        File[] files = dir != null ? new File(dir).listFiles() : null;
        if (files != null) {
            // Newest first: b is compared before a, so a file modified at time 2000 sorts ahead of
            // one at 1000.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) {
                // Only regular files whose name FileTypes classes as PHOTO are kept; folders and
                // other kinds are skipped.
                if (f.isFile() && FileTypes.getType(f.getName()) == FileTypes.PHOTO) {
                    thumbs.add(new ThumbItem(f));
                }
            }
        }
        mThumbView.setItems(thumbs);
        // index stays 0 when current is null or not found, so the newest photo is shown; equals
        // never matches a null current.
        int index = 0;
        for (int i = 0; i < thumbs.size(); i++) {
            if (thumbs.get(i).file.getName().equals(current)) {
                index = i;
            }
        }
        // With no photos nothing is shown; otherwise showPhoto is posted to run later on the main
        // thread, after this setup.
        if (!thumbs.isEmpty()) {
            final int selected = index;
            mThumbView.post(() -> showPhoto(selected));
        }
        // Thumbnails are decoded off the main thread, since each decode reads the file from
        // storage.
        thumbLoader = new Thread(this::loadThumbs, "photo thumbs");
        thumbLoader.start();
    }

    private void onThumbClick(GridItem item) {
        showPhoto(item.getPosition());
    }

    private void showPhoto(int position) {
        File file = thumbs.get(position).file;
        setToolbarTitle(file.getName());
        // Decoding is bounded by the longer side of the view, so a 1080x1920 view gives 1920; if
        // both sides are still 0, 1280 is used.
        int max = Math.max(mImageView.getWidth(), mImageView.getHeight());
        mImageView.setImageBitmap(decode(file, max > 0 ? max : 1280));
        mThumbView.setSelection(position);
    }

    private void loadThumbs() {
        // The loop walks a copy of the list.
        for (ThumbItem item : new ArrayList<>(thumbs)) {
            // Checked before each file, so the interrupt from onDestroy stops the loop after the
            // decode that is already running.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // bitmap is volatile, so the drawing thread sees the new value; postInvalidate may be
            // called from this worker thread to ask for the redraw.
            item.bitmap = decode(item.file, 160);
            mThumbView.postInvalidate();
        }
    }

    /**
     * Two passes: the first reads only the size, the second decodes at a power-of-two sample; a
     * 4000x3000 photo with maxSize 160 doubles sample up to 32 and decodes at 125x93.
     */
    private static Bitmap decode(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Both sides must fit within maxSize, so the longer side decides the sample.
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    @Override
    protected void onDestroy() {
        // Stops the loader at its next check, so it does not go on decoding for a closed screen.
        if (thumbLoader != null) {
            thumbLoader.interrupt();
        }
        super.onDestroy();
    }

    /**
     * One photo in the thumbnail strip.
     */
    private static class ThumbItem extends AbstractGridItem {
        final File file;
        /**
         * volatile because the loader thread writes it and the drawing thread reads it.
         */
        volatile Bitmap bitmap;

        ThumbItem(File file) {
            super(1, 1);
            this.file = file;
            // This paint fills the dark grey placeholder drawn until the thumbnail is decoded.
            paint.setColor(Color.DKGRAY);
        }

        @Override
        public void draw(int rowColumnSize, Canvas canvas, float startx, float starty, float endx, float endy) {
            // Inset by 2 pixels on each side so neighbouring cells show a gap.
            RectF cell = new RectF(startx + 2, starty + 2, endx - 2, endy - 2);
            // Read the field once, so the null check and the draw use the same bitmap even if the
            // loader sets it in between.
            Bitmap b = bitmap;
            if (b == null) {
                canvas.drawRect(cell, paint);
                return;
            }
            // Center crop: the largest centered square of the bitmap is scaled into the cell; a
            // 160x120 thumbnail gives side 120, left 20, top 0.
            int side = Math.min(b.getWidth(), b.getHeight());
            int left = (b.getWidth() - side) / 2;
            int top = (b.getHeight() - side) / 2;
            canvas.drawBitmap(b, new Rect(left, top, left + side, top + side), cell, null);
        }

        @Override
        public int getHeaderId() {
            // Each item returns the same header id, 0.
            return 0;
        }
    }
}
