/*
 * The recorder's own files (over its Wi-Fi), by folder tab: capture, lock, loop. A tap downloads the
 * file into the phone album, with the progress shown.
 */
package com.landetia.rcc.camera_4g.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.adapter.FileGridAdapter;
import com.landetia.rcc.camera_4g.base.DVRBaseActivity;
import com.landetia.rcc.camera_4g.files.FileTypes;
import com.landetia.rcc.camera_4g.files.RecordFile;
import com.landetia.rcc.camera_4g.model.DvrFile;
import com.landetia.rcc.camera_4g.util.DownloadManager;
import com.landetia.rcc.camera_4g.util.DownloadTask;
import com.landetia.rcc.camera_4g.util.DvrManager;
import com.landetia.rcc.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists the recorder's files for the folder chosen in the top tab and downloads the
 * tapped one; the grid's adapter and this screen share one list instance, so the list is changed
 * in place and then the adapter is told.
 */
public class RemoteFileActivity extends DVRBaseActivity {

    @BindView(R.id.tab_view)
    RadioGroup vTopTab;
    @BindView(R.id.grid_view)
    StickyGridHeadersGridView vGridView;
    @BindView(R.id.tv_no_file)
    TextView vNoFile;
    @BindView(R.id.download_progressbar)
    ProgressBar vProgressBar;

    /**
     * The same list object is handed to FileGridAdapter, so it must never be replaced, only
     * cleared and refilled; click positions index it directly.
     */
    private final List<RecordFile> files = new ArrayList<>();
    private FileGridAdapter adapter;

    /**
     * One listener is shared by every download started from this screen: start resets the bar to
     * zero and shows it, progress moves it, and completion hides it and toasts success or failure
     * from the boolean result.
     */
    private final DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadStart(DownloadTask task) {
            vProgressBar.setProgress(0);
            vProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDownloadProgress(DownloadTask task, int progress) {
            vProgressBar.setProgress(progress);
        }

        @Override
        public void onDownloadComplete(DownloadTask task, boolean result) {
            vProgressBar.setVisibility(View.GONE);
            Toast.makeText(RemoteFileActivity.this, result ? R.string.tip_download_success : R.string.dvr4g_download_fail,
                    Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_remote_file;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.dvr4g_remote_files));
        // The false argument starts the grid without check boxes; this screen never switches
        // select mode on.
        adapter = new FileGridAdapter(this, files, false);
        vGridView.setAdapter(adapter);
        // The position from the grid is used on files directly, which matches the adapter because
        // both hold the same list.
        vGridView.setOnItemClickListener((parent, view, position, id) -> download(files.get(position)));
        // Each tab change rebuilds the list for the newly checked folder.
        vTopTab.setOnCheckedChangeListener((group, checkedId) -> showFiles());
    }

    @Override
    protected void initData() {
        showFiles();
    }

    /**
     * Maps the checked tab to the folder string a DvrFile carries, with leading and trailing
     * slashes; when neither lock nor loop is checked, including when no button is checked (-1),
     * the capture folder is used.
     */
    private String currentDir() {
        int checked = vTopTab.getCheckedRadioButtonId();
        if (checked == R.id.rb_lock) {
            return "/lock/";
        } else if (checked == R.id.rb_loop) {
            return "/loop/";
        }
        return "/capture/";
    }

    private void showFiles() {
        files.clear();
        String dir = currentDir();
        // The match is an exact string compare, so a file whose dir is "/lock/" shows only under
        // the lock tab, never under capture.
        for (DvrFile file : DvrManager.getInstance().getRemoteFiles()) {
            if (dir.equals(file.dir)) {
                // Time is passed as 0, so FileGridAdapter.day returns an empty string and no date
                // header is drawn for remote files; the kind comes from the name's extension.
                files.add(new RecordFile(file.dir, file.name, FileTypes.getType(file.name), 0));
            }
        }
        adapter.notifyDataSetChanged();
        vNoFile.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void download(RecordFile file) {
        String url = file.dir + file.name;
        // The key is folder plus name, e.g. "/loop/a.mp4"; a second tap while a task for that key
        // is still known to DownloadManager does nothing, not even the start toast.
        if (DownloadManager.getInstance().getTask(url) != null) {
            return;
        }
        Toast.makeText(this, R.string.dvr4g_download_start, Toast.LENGTH_SHORT).show();
        DownloadManager.getInstance().enqueue(new DownloadTask(url, downloadListener));
    }
}
