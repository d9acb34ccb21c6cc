/*
 * Shows the files in three local folders taken from CameraHelper (capture, lock, loop) as a tabbed
 * grid, opens an entry on tap, and lets the user multi-select and delete entries. Loading goes
 * through a FileListLoader whose callback hands the list to a Handler, so the grid, the empty
 * message and the selection are rebuilt in onHandlerMessage on the handler's thread. The files list,
 * selectedFiles and each RecordFile.selected flag form one selection state. Every path (tap, long
 * press, menu, reload) resets or updates them together, and invalidates the options menu when
 * selectMode or the all-selected state changes. Deletion runs on a DeleteTask thread that reports
 * progress and results back through the same Handler.
 */
package com.landetia.rcc.camera_4g.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.CameraHelper;
import com.landetia.rcc.camera_4g.files.FileListLoader;
import com.landetia.rcc.camera_4g.files.FileTypes;
import com.landetia.rcc.camera_4g.files.RecordFile;
import com.landetia.rcc.camera_4g.activity.DVRPhotoActivity;
import com.landetia.rcc.camera_4g.activity.DVRVideoActivity;
import com.landetia.rcc.camera_4g.adapter.FileGridAdapter;
import com.landetia.rcc.camera_4g.base.BasePagerView;
import com.landetia.rcc.camera_4g.base.DVRBaseActivity;
import com.landetia.rcc.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhoneFilesView extends BasePagerView {
    /**
     * Folder paths for the three tabs; currentPath starts at the capture folder, matching the tab
     * checked in initViews.
     */
    private static final String lockPath = CameraHelper.LOCK_PATH;
    private static final String capturePath = CameraHelper.CAPTURE_PATH;
    private static final String loopPath = CameraHelper.LOOP_PATH;
    private FileGridAdapter adapter;
    private TextView emptyText;
    private ProgressDialog progressDialog;
    private String currentPath = capturePath;
    private FileListLoader fileLoader;
    private RadioGroup tabGroup;
    /**
     * Bound to the Looper of the thread that constructs the view. Message codes are 998 (loaded
     * list in obj), 999 (show the progress dialog), 1000 (dismiss it) and 1001 (reload
     * currentPath).
     */
    private final Handler handler = new ViewHandler(this);
    /**
     * Never reassigned: it is passed to the adapter at construction and refilled in place on each
     * load, followed by adapter.notifyDataSetChanged.
     */
    private List<RecordFile> files = new ArrayList<>();
    /**
     * The entries the user has checked, kept in step with each RecordFile.selected flag and
     * compared by size against files to decide the select-all icon.
     */
    private List<RecordFile> selectedFiles = new ArrayList<>();
    /**
     * True while the grid is in multi-select mode; decides which menu createMenu inflates and
     * whether a tap opens or toggles an entry.
     */
    private boolean selectMode = false;


    public PhoneFilesView(Context context) {
        super(context);
        initViews();
    }

    public PhoneFilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhoneFilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor; inflates the layout into this view and wires the grid
     * listeners, the adapter, the delete progress dialog and the tab listener.
     */
    private void initViews() {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflate) {
            inflate.inflate(R.layout.view_4g_phone_files, this);
        }

        emptyText = (TextView) findViewById(R.id.tv_no_file);
        StickyGridHeadersGridView body = (StickyGridHeadersGridView) findViewById(R.id.grid_view);
        body.setOnItemClickListener(new ItemClickListener());
        body.setOnItemLongClickListener(new ItemLongClickListener());
        // The adapter starts out of select mode; handleMenuItem, the long-press listener and each
        // reload switch it with setSelectMode.
        adapter = new FileGridAdapter(getContext(), files, false);
        body.setAdapter(adapter);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.deleting_files));
        // Not cancelable, so the dialog stays up until DeleteTask sends message 1000.
        progressDialog.setCancelable(false);
        tabGroup = (RadioGroup) findViewById(R.id.tab_view);
        ((RadioButton) findViewById(R.id.rb_capture)).setChecked(true);
        // The capture tab is checked before this listener is set, so no load starts here; the
        // first load comes from setShow(true) through message 1001.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));

    }

    /**
     * Maps the checked tab to its folder and starts loading it; any other id is ignored.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_capture:
                loadDirectory(capturePath);
                break;
            case R.id.rb_lock:
                loadDirectory(lockPath);
                break;
            case R.id.rb_loop:
                loadDirectory(loopPath);
                break;
        }
    }

    /**
     * In select mode the file-control menu is shown, and its select button shows the unselect-all
     * icon when every entry is checked, select-all otherwise; outside select mode the plain files
     * menu is shown.
     */
    @Override
    public void createMenu(MenuInflater inflater, Menu menu) {
        if (selectMode) {
            inflater.inflate(R.menu.file_control, menu);
            MenuItem item = menu.findItem(R.id.file_select);
            if (isAllSelected()) {
                item.setIcon(R.drawable.unselect_all);
            } else {

                item.setIcon(R.drawable.select_all);
            }
        } else {
            inflater.inflate(R.menu.menu_files, menu);

        }

    }

    /**
     * Dispatches the three menu actions: enter select mode, delete the checked entries, or toggle
     * select-all. Each ends by invalidating the menu so createMenu redraws it for the new state.
     */
    @Override
    public void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_choose:
                selectMode = true;
                DVRBaseActivity.invalidateOptionsMenu(this);
                break;
            case R.id.file_delete:
                // The selection is copied because it is cleared right after the thread starts,
                // while the thread still iterates over its list.
                ArrayList<RecordFile> filesToDelete = new ArrayList<>(selectedFiles);

                new DeleteTask(filesToDelete).start();
                selectMode = false;

                selectedFiles.clear();

                // Clears the per-file flags so the grid no longer draws the deleted selection as
                // checked.
                for (RecordFile file : files) {
                    file.selected = false;
                }
                adapter.setSelectMode(false);
                DVRBaseActivity.invalidateOptionsMenu(this);
                break;
            case R.id.file_select:
                // Toggles: if everything is already checked, uncheck all; otherwise check every
                // entry except the '..' parent link.
                if (isAllSelected()) {
                    for (RecordFile file : files) {
                        file.selected = false;
                    }
                    selectedFiles.clear();
                    adapter.setSelectMode(selectMode);
                } else {
                    selectedFiles.clear();
                    for (RecordFile file : files) {
                        if (file.name.equals("..")){
                            continue;
                        }
                        file.selected = true;
                        selectedFiles.add(file);
                    }
                    adapter.setSelectMode(selectMode);
                }
                DVRBaseActivity.invalidateOptionsMenu(this);
                break;
        }
    }

    /**
     * An empty list never counts as all selected, so the icon stays select-all in an empty folder.
     * Example: 3 files and 3 selected gives true; 3 files and 2 selected gives false.
     */
    private boolean isAllSelected() {
        return files.size() != 0 && files.size() ==selectedFiles.size();
    }


    /**
     * Each time the page becomes visible, a pending refresh is dropped and a new one is scheduled
     * 500 ms later, so rapid show calls collapse into one reload of currentPath.
     */
    @Override
    public void setShow(boolean isShow) {
        super.setShow(isShow);
        if (isShow) {
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, 500);
        }
    }


    /**
     * The one-argument form always passes 1, so a load is started.
     */
    private boolean loadDirectory(String dirPath) {
        return loadDirectory(dirPath, 1);
    }

    /**
     * Returns false and does nothing for a null or empty path, such as a null parent. The loader
     * is created once and reused; only load == 1 starts a load, and any other value just makes
     * sure the loader exists.
     */
    private boolean loadDirectory(String dirFile, final int load) {
        if (TextUtils.isEmpty(dirFile)) {
            return false;
        }

        if (fileLoader == null) {
            fileLoader = new FileListLoader() {
                @Override
                public void onFilesLoaded(int orientation, String dirPath, ArrayList<RecordFile> data) {
                    // currentPath follows the folder whose data arrived, not the one last
                    // requested, so '..' navigation and refreshes work from the folder actually
                    // shown.
                    currentPath = (dirPath);
                    // Drops an older list that has not been delivered yet, so only the latest
                    // result is applied.
                    handler.removeMessages(998);
                    Message msg = handler.obtainMessage(998, data);
                    handler.sendMessage(msg);
                }
            };
        }
        if (load == 1) {
            fileLoader.loadFiles(dirFile, false);
        }

        return true;
    }

    /**
     * Picks the viewer by RecordFile.type and starts it from the view's context.
     */
    private void openFile(RecordFile recordFile) {
        File file = new File(recordFile.getPath());
        Intent intent = null;

        if (recordFile.type == FileTypes.PHOTO) {
            intent = new Intent(getContext(), DVRPhotoActivity.class);
            // The photo viewer gets the folder and the file name rather than a URI.
            intent.putExtra("key_photo_path", currentPath);
            intent.putExtra("key_photo_current", recordFile.name);
        } else {
            if (recordFile.type == FileTypes.VIDEO) {
                intent = new Intent(getContext(), DVRVideoActivity.class);
                intent.setDataAndType(Uri.fromFile(file), FileTypes.getMimeType(recordFile.type));
            } else {
                // Other types go to any app that handles ACTION_VIEW for the MIME type. NEW_TASK
                // is added so the start works from a non-Activity context, and read access to the
                // URI is granted.
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), FileTypes.getMimeType(recordFile.type));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        }
        // If no activity can handle the intent, the exception is printed and the tap has no
        // further effect.
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the handler's thread for every message code.
     */
    private void onHandlerMessage(Message msg) {

        switch (msg.what) {
            case 998:
                // Clears the field; the local declared on the next line shadows it, so this.files
                // is used below when copying the new entries in.
                files.clear();
                List<RecordFile> files = (List<RecordFile>) msg.obj;

                if (files.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    // For an empty folder the message depends on the checked tab; the default
                    // covers any other id.
                    switch (tabGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_capture:
                            emptyText.setText(getContext().getString(R.string.no_capture_files));
                            break;
                        case R.id.rb_lock:
                            emptyText.setText(getContext().getString(R.string.no_lock_files));
                            break;
                        case R.id.rb_loop:
                            emptyText.setText(getContext().getString(R.string.no_loop_files));
                            break;
                        default:
                            emptyText.setText(getContext().getString(R.string.no_file));
                            break;
                    }
                }

                this.files.addAll(files);
                adapter.notifyDataSetChanged();

                // A new list makes the old selection meaningless, so select mode is left and every
                // flag is cleared.
                selectMode = false;
                selectedFiles.clear();

                for (RecordFile file : this.files) {
                    file.selected = false;
                }
                adapter.setSelectMode(false);
                DVRBaseActivity.invalidateOptionsMenu(this);
                break;
            case 999:
                progressDialog.show();
                break;
            case 1000:
                progressDialog.dismiss();
                break;
            case 1001:
                // Falls through into default, which does nothing.
                refreshFiles();
            default:
                break;

        }
    }

    private void refreshFiles() {


        // Reloads whichever folder was last delivered by the loader.
        loadDirectory(currentPath);
    }

    /**
     * Nothing happens on resume, pause or destroy; reloading is driven by setShow.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setCameraDeviceId(int deviceId) {

    }

    /**
     * Outside select mode, a tap navigates folders or opens a file; in select mode it toggles the
     * tapped entry.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions outside the current list.
            if (position < 0 || position >= files.size()) {
                return;
            }
            RecordFile recordF = files.get(position);
            if (!selectMode) {

                // '..' moves to the parent of currentPath; loadDirectory ignores a null parent.
                if (recordF.name.equals("..")) {
                    // previous directory
                    File file = new File(currentPath);
                    loadDirectory(file.getParent());
                } else {
                    String path = recordF.getPath();
                    File fileTemp = new File(path);
                    if (fileTemp.isDirectory()) {
                        loadDirectory(path);
                    } else {
                        openFile(recordF);
                        adapter.setOpenedPosition(position);
                    }

                }
            } else {
                // The all-selected state is read before the toggle so the menu is rebuilt only
                // when it flips, since only the select icon depends on it.
                boolean allselected = isAllSelected();
                if (selectedFiles.contains(recordF)) {
                    recordF.selected = (false);
                    selectedFiles.remove(recordF);
                    adapter.notifyDataSetChanged();
                } else {
                    recordF.selected = (true);
                    selectedFiles.add(recordF);
                    adapter.notifyDataSetChanged();

                }
                if (allselected != isAllSelected()) {
                    DVRBaseActivity.invalidateOptionsMenu(PhoneFilesView.this);
                }
            }

        }
    }

    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 0 || position >= files.size()) {
                return true;
            }
            RecordFile recordF = files.get(position);
            // A long press leaves select mode and clears every check, or enters it with only the
            // pressed entry checked.
            if (selectMode) {
                selectMode = false;

                selectedFiles.clear();

                for (RecordFile file : files) {
                    file.selected = false;
                }
                adapter.setSelectMode(selectMode);
                DVRBaseActivity.invalidateOptionsMenu(PhoneFilesView.this);
            } else {
                selectMode = true;
                selectedFiles.clear();
                for (RecordFile file : files) {
                    file.selected = false;
                }
                adapter.setSelectMode(selectMode);
                recordF.selected = (true);
                selectedFiles.add(recordF);
                adapter.notifyDataSetChanged();
                DVRBaseActivity.invalidateOptionsMenu(PhoneFilesView.this);
            }
            // Returning true consumes the long press so no item click follows it.
            return true;
        }
    }


    /**
     * Static and holding a weak reference, so queued messages do not keep the view alive; a
     * message arriving after the view is collected is dropped.
     */
    private static class ViewHandler extends Handler {
        private final WeakReference<PhoneFilesView> viewRef;

        ViewHandler(PhoneFilesView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneFilesView view = viewRef.get();
            if (view != null) {
                view.onHandlerMessage(msg);
            }
        }

    }

    /**
     * Deletes the given entries on a background thread, showing the progress dialog through
     * message 999 and hiding it through 1000.
     */
    private class DeleteTask extends Thread {

        private boolean cancelled = false;
        /**
         * This task's own copy of the selection, made in handleMenuItem.
         */
        private List<RecordFile> files;

        public DeleteTask(List<RecordFile> files) {
            this.files = files;
        }

        @Override
        public void run() {
            handler.removeMessages(999);
            handler.sendEmptyMessage(999);
            boolean success = true;
            // Stops at the first entry that cannot be removed; entries already removed stay
            // removed.
            for (RecordFile recordF : files) {
                if (cancelled) {
                    success = false;
                    break;
                }

                // The '..' parent link is never deleted.
                if (recordF.name.equals("..")) {
                    continue;
                }

                String path = recordF.getPath();
                File fileF = new File(path);
                // A directory is emptied recursively before it is removed; an entry that no longer
                // exists is skipped.
                if (fileF.exists() && fileF.isDirectory()) {
                    if (!deleteDirectory(fileF)) {
                        success = false;
                        break;
                    }
                }
                if (fileF.exists() && fileF.isFile()) {
                    if (!deleteFile(fileF)) {
                        success = false;
                        break;
                    }
                }
            }
            handler.removeMessages(1000);
            handler.sendEmptyMessage(1000);

            // The result is posted to the handler's thread because Toast and the reload touch the
            // UI; on success the current folder is reloaded so deleted entries disappear.
            final boolean finalSuccess = success;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finalSuccess) {
                        Toast.makeText(getContext(), R.string.tip_delete_success, Toast.LENGTH_SHORT).show();
                        // refresh GridView
                        loadDirectory(currentPath);
                    } else {
                        Toast.makeText(getContext(), R.string.operate_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Returns true when the file is already gone, so a missing entry is not a failure.
         */
        private boolean deleteFile(File file) {
            if (cancelled) {
                return false;
            }

            boolean success = true;
            try {
                if (file.exists()) {
                    success = file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        /**
         * Depth-first: removes every child, recursing into subfolders, then the folder itself, and
         * returns false at the first child that fails. Exceptions, such as the one raised when
         * listFiles returns null for an unreadable folder, are printed and reported as failure.
         */
        private boolean deleteDirectory(File file) {
            boolean success = true;
            try {
                if (file.exists()) {
                    File[] childFiles = file.listFiles();
                    for (int i = 0; i < childFiles.length; i++) {
                        if (cancelled) {
                            return false;
                        }
                        if (childFiles[i].exists() && childFiles[i].isDirectory()) {
                            success = deleteDirectory(childFiles[i]);
                        } else {
                            if (childFiles[i].exists()) {
                                success = childFiles[i].delete();
                            }
                        }
                        if (!success) {
                            return false;
                        }
                    }
                    if (cancelled) {
                        return false;
                    }
                    if (file.exists()) {
                        success = file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }
    }
}
