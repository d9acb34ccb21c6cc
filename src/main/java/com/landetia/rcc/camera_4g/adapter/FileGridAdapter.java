/*
 * Grid cells of the phone album: thumbnail (photo, or a video's first frame, loaded off the UI
 * thread), name, a check box in select mode, and the date over the first file of each day (the list
 * comes newest first). The last opened file is shown highlighted.
 */
package com.landetia.rcc.camera_4g.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.files.FileTypes;
import com.landetia.rcc.camera_4g.files.RecordFile;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Adapter for the album grid; it reads the caller's list without copying, so callers change that
 * list and then call notifyDataSetChanged.
 */
public class FileGridAdapter extends BaseAdapter {
    /**
     * Static, so thumbnails survive across adapters and screens; with LruCache's default size of
     * one per entry it holds at most 60 bitmaps, keyed by full path.
     */
    private static final LruCache<String, Bitmap> thumbs = new LruCache<>(60);
    /**
     * One shared background thread, so thumbnails decode one at a time in the order their cells
     * were bound.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<RecordFile> files;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean selectMode;
    /**
     * -1 means no cell is highlighted.
     */
    private int openedPosition = -1;

    public FileGridAdapter(Context context, List<RecordFile> files, boolean selectMode) {
        this.context = context;
        this.files = files;
        this.selectMode = selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setOpenedPosition(int position) {
        openedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public RecordFile getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String day(RecordFile file) {
        // Files with no time (0 or less) give an empty day, which hides their date header.
        return file.time > 0 ? DateFormat.format("yyyy-MM-dd", file.time).toString() : "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.file_grid_adapter_item, parent, false);
        }
        RecordFile file = files.get(position);
        TextView dateView = convertView.findViewById(R.id.file_date);
        String day = day(file);
        // A header starts at the first cell or wherever the day differs from the cell before; with
        // newest-first input, e.g. days 05, 05, 04, the first and third cells show the date.
        boolean header = position == 0 || !day.equals(day(files.get(position - 1)));
        dateView.setText(day);
        // INVISIBLE rather than GONE keeps the date row's space, so cells with and without a
        // header stay the same height.
        dateView.setVisibility(header && !day.isEmpty() ? View.VISIBLE : View.INVISIBLE);

        ((TextView) convertView.findViewById(R.id.file_name)).setText(file.name);
        convertView.findViewById(R.id.file_video).setVisibility(file.type == FileTypes.VIDEO ? View.VISIBLE : View.GONE);
        CheckBox check = convertView.findViewById(R.id.file_check);
        // The ".." parent entry never gets a check box, even in select mode.
        check.setVisibility(selectMode && !file.name.equals("..") ? View.VISIBLE : View.GONE);
        check.setChecked(file.selected);
        // Translucent blue marks the last opened file.
        convertView.setBackgroundColor(position == openedPosition ? 0x3300BFFF : Color.TRANSPARENT);

        ImageView thumb = convertView.findViewById(R.id.file_thumb);
        String path = file.getPath();
        // The path tag marks which file this possibly recycled view now shows; the posted callback
        // compares against it so a late bitmap is not put on a view reused for another file.
        thumb.setTag(path);
        Bitmap cached = thumbs.get(path);
        // Setting the cached value even when null clears a thumbnail left over from the view's
        // previous file.
        thumb.setImageBitmap(cached);
        if (cached == null && (file.type == FileTypes.PHOTO || file.type == FileTypes.VIDEO)) {
            final int type = file.type;
            loader.execute(() -> {
                Bitmap bitmap = loadThumb(path, type);
                if (bitmap != null) {
                    thumbs.put(path, bitmap);
                    handler.post(() -> {
                        if (path.equals(thumb.getTag())) {
                            thumb.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }
        return convertView;
    }

    /**
     * Videos get the platform's mini frame thumbnail; photos are decoded once for bounds only,
     * then at a power-of-two sample so neither side exceeds 320 pixels, e.g. 4000x3000 goes 1, 2,
     * 4, 8, 16 and decodes at 250x187.
     */
    private static Bitmap loadThumb(String path, int type) {
        if (type == FileTypes.VIDEO) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > 320 || options.outHeight / sample > 320) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
