/*
 * Shows the files stored on a connected camera in three swipeable tabs (photos, normal videos,
 * locked videos), each a three-column grid split into day sections. When cameraType is 0, each tab
 * fetches its own list from CameraDeviceRx. In any other mode, lists arrive through a broadcast
 * receiver that fills both video tabs at once. Tapping a file stores it in selectedFile and opens
 * FileOperationDialog, whose choice comes back through onOperationSelected to delete, download or
 * open that file. The receiver is registered in onResume and unregistered in onPause, so list
 * replies are only handled while the screen is in front.
 */
package com.landetia.rcc.camera.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.landetia.rcc.R
import com.landetia.rcc.camera.adapter.SectionQuickAdapter
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.c.StoragePaths
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.camera.dialog.DownloadDialog
import com.landetia.rcc.camera.dialog.FileOperationDialog
import com.landetia.rcc.camera.entity.CRFileInfo
import com.landetia.rcc.camera.entity.MySection
import com.landetia.rcc.ui.adapter.ViewPagerAdapter
import com.landetia.rcc.util.DateUtils
import com.landetia.rcc.util.Logger
import com.pridetix.GKFileInfo
import com.jieli.lib.stream.beans.StateInfo
import com.jieli.lib.stream.tools.ParseHelper

class RemoteFilesActivity : CRBaseActivity(), ViewPager.OnPageChangeListener, FileOperationDialog.OperationListener {

    /**
     * Set by the item click listener in showFiles and read by every branch of onOperationSelected,
     * so an operation always acts on the last tapped file.
     */
    private var selectedFile: CRFileInfo? = null
    /**
     * Created lazily on the first download and then kept, so the "0043" broadcast can call
     * startRecording on the dialog that is already showing.
     */
    private var downloadDialog: DownloadDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_remote_files
    }

    /**
     * Order fixes the page order: page 0 photos, page 1 videos, page 2 locked, matching the radio
     * buttons and the index mapping in loadFiles.
     */
    private val tabTitles = arrayOf(R.string.file_photo, R.string.file_video, R.string.file_lock)
    private val pageViews = arrayListOf<View>()
    /**
     * Scratch buffer rebuilt on each showFiles call; its elements are copied into the adapter, so
     * reusing it for the next page leaves earlier pages intact.
     */
    private var sectionData = arrayListOf<MySection>()
    private val fileOperationDialog = FileOperationDialog()

    override fun initData() {
        findViewById<TextView>(R.id.bar_title).setText(R.string.remote_files)
        setupPages()
    }

    override fun initView() {
        super.initView()
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(this)
        fileOperationDialog.setListener(this)
        // The radio buttons only move the pager; loading and re-checking the group happen in
        // onPageSelected.
        findViewById<RadioButton>(R.id.file_photo).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        }
        findViewById<RadioButton>(R.id.file_video).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        }
        findViewById<RadioButton>(R.id.file_lock).setOnClickListener {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        }
    }

    override fun onResume() {
        super.onResume()
        // The actions below are the only ones onReceive matches, and only three of them have a
        // handler; the two encoding actions are received but fall through the when.
        registerReceiver(broadcastReceiver, IntentFilter("com.cwits.wificar.player_responding_video_desc_request").apply {
            addAction("com.cwits.wificar.player_special_data")
            addAction(("com.cwits.wificar.player_get_relsese_sos_storege_info"))
            addAction(("com.cwits.wificar.player_get_set_sos_storege_info"))
            addAction(("action_encording_current_start"))
            addAction(("action_encording_current_end"))
        })
        // Position 2 is the photo type, which is the first page; loadFiles returns early if that
        // page already holds data.
        loadFiles(2)
    }

    override fun onPause() {
        super.onPause()
        // Must pair with the registerReceiver in onResume, otherwise the next onResume registers
        // the receiver a second time.
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Builds one RecyclerView and adapter per tab title and keeps them in pageViews, which
     * loadFiles and showFiles later index by page number.
     */
    private fun setupPages() {
        for (i in tabTitles.indices) {
            val view = View.inflate(this@RemoteFilesActivity, R.layout.cr_recycler_view, null) as RecyclerView
            view.setHasFixedSize(true)
            view.layoutManager = GridLayoutManager(this@RemoteFilesActivity, 3)
            // Each page gets its own anonymous adapter; headers show the day text, while items
            // show the time and a thumbnail.
            val adapter = object : SectionQuickAdapter(R.layout.item_cr_file, R.layout.item_cr_title, arrayListOf<MySection>()) {
                override fun convertHead(adapter: BaseViewHolder?, item: MySection?) {
                    adapter?.setText(R.id.list_title, item?.header)
                }

                override fun convert(adapter: BaseViewHolder?, item: MySection?) {
                    // Turns the stamp in createDate into a clock time, e.g. a stamp ending in
                    // 143005 shows as 14:30:05.
                    adapter?.setText(R.id.file_name, DateUtils.convertFormat("yyyyMMddHHmmss", "HH:mm:ss", item?.t?.createDate))
                    // Tags the recycled row with its current item so a late thumbnail callback can
                    // tell whether the row still shows the same file.
                    adapter?.itemView?.setTag(R.id.file_thumb, item)
                    if (item?.t?.type == 2) {
                        adapter?.setImageResource(R.id.file_thumb, R.drawable.default_news_pic_s)
                    } else {
                        adapter?.setImageResource(R.id.file_thumb, R.drawable.cr_default_video)
                    }
                    // 这里只拉取图片的缩略图数据
                    val currentMode = this@RemoteFilesActivity.cameraType
                    // Thumbnails are fetched only for photos (type 2) and only in mode 0; all
                    // other rows keep the default drawable set above.
                    if (currentMode == 0 && item != null && item.t != null && item.t!!.type == 2) {
                        if (item.t!!.thumbBytes == null) {
                            // Fetched once per file; the bytes are cached in thumbBytes, so
                            // scrolling back uses the else branch instead of a new request.
                            val disposable = CameraDeviceRx.getIFrame2(item.t)
                                    .subscribe({
                                        item.t!!.thumbBytes = it
                                        // The bytes are still cached, but if the row was rebound
                                        // to another item meanwhile, drawing is skipped so the
                                        // wrong picture is not shown.
                                        if (adapter!!.itemView.getTag(R.id.file_thumb) !== item) return@subscribe
                                        // This request, tied to the activity, is passed as the
                                        // thumbnail for the main request tied to the row view.
                                        val r = Glide.with(this@RemoteFilesActivity)
                                                .load(it)
                                        Glide.with(adapter!!.itemView)
                                                .load(it)
                                                .thumbnail(r)
                                                .placeholder(R.drawable.default_news_pic_s)
                                                .error(R.drawable.default_news_pic_s)
                                                .into(adapter!!.getView<ImageView>(R.id.file_thumb))
                                    }, {
                                        Logger.debug(this@RemoteFilesActivity.logTag, "该文件没有缩略图...")
                                    })
                            addDisposable(disposable)
                        } else {
                            // Same drawing as the callback above, but straight from the cached
                            // bytes.
                            val r = Glide.with(this@RemoteFilesActivity).load(item.t!!.thumbBytes)
                            Glide.with(adapter!!.itemView).load(item.t!!.thumbBytes).thumbnail(r).placeholder(R.drawable.default_news_pic_s)
                                    .error(R.drawable.default_news_pic_s).into(adapter!!.getView<ImageView>(R.id.file_thumb))

                        }
                    }

                }
            }
            view.adapter = adapter
            // Shown whenever the adapter has no rows, such as before the first load or after an
            // empty list.
            adapter.setEmptyView(View.inflate(this@RemoteFilesActivity, R.layout.cr_empty_view, null))
            pageViews.add(view)
        }
        Logger.info(logTag, "界面页数 = ${pageViews.size}")
        findViewById<ViewPager>(R.id.view_pager).adapter = ViewPagerAdapter(pageViews)
        // Equal to the page count (3), so the pager keeps every page alive instead of recreating
        // pages on swipes.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = pageViews.size
    }

    /**
     * position is a device file type (2 photos, 0 videos, 1 locked); shouldUpdate forces a reload
     * even when the page already has rows.
     */
    private fun loadFiles(position: Int, shouldUpdate: Boolean = false) {

        val index: Int
        // Maps file type to page, e.g. type 0 goes to page 1 and type 1 goes to page 2; unknown
        // types fall back to the photo page.
        when (position) {
            0 -> index = 1
            1 -> index = 2
            2 -> index = 0
            else -> index = 0
        }
        val recyclerView = pageViews[index] as? RecyclerView
        val adapter = recyclerView?.adapter as SectionQuickAdapter
        // Skips the fetch when the page already has rows, so switching tabs does not reload unless
        // shouldUpdate is true.
        if (adapter.data.size > 0 && !shouldUpdate) { // 已经拉过数据了
            return
        }
        showLoading()
        val currentMode = cameraType
        if (currentMode == 0) {
            val disposable = CameraDeviceRx.getFileList2(position)
                    .subscribe({
                        Logger.info(logTag, "文件数量....数量 = ${it.size}")
                        hideLoading()
                        // Only the photo page registers entries in StoragePaths.listeners (see
                        // showFiles), so only its reload clears them before they are added again.
                        if (index == 0) { // 列表更新了，所以把里面的缩略图引用清空
                            StoragePaths.listeners.clear()
                        }
                        val list = arrayListOf<CRFileInfo>()
                        for (fileInfo in it) {
                            val createDate = String(fileInfo.__name).split("[.]")[0]
                            val crFileInfo = CRFileInfo().apply {
                                this.createDate = createDate
                                nameBytes = fileInfo.__name
                                name = DateUtils.convertFormat("yyyyMMddHHmmss", "HH:mm:ss", createDate)
                                thumbNameBytes = fileInfo.__thum_name
                                type = fileInfo.__type
                            }


                            // 组装文件路径
                            if (fileInfo.__type == 0) {
                                // Only video (0) and locked (1) types get a download path, built
                                // from the name up to and including ".mkv"; photos keep no
                                // filePath.
                                crFileInfo.filePath = "http://192.168.63.9/sdcard/DVR/VIDEO/" + createDate.substring(0, createDate.indexOf(".mkv") + 4)
                                Logger.info(logTag, "file path = " + crFileInfo.filePath)
                            } else if (fileInfo.__type == 1) {
                                crFileInfo.filePath = "http://192.168.63.9/sdcard/DVR/EVENT/" + createDate.substring(0, createDate.indexOf(".mkv") + 4)

                            }
                            list.add(crFileInfo)

                        }
                        // recyclerView is the page chosen by index, so each device list lands in
                        // its own tab.
                        showFiles(recyclerView, list)
                    }, {
                        hideLoading()
                        Logger.debug(logTag, "文件列表获取失败")
                    })
            addDisposable(disposable)
        } else {

            // In other modes both video pages are filled together by the broadcast handler, so
            // their current sizes decide whether a new request is needed.
            val s = (pageViews[1] as RecyclerView).adapter as SectionQuickAdapter
            val f1 = s.data.size
            val s2 = (pageViews[2] as RecyclerView).adapter as SectionQuickAdapter
            val f2 = s2.data.size
            // The photo page has no request in this mode, and once either video page has rows no
            // request is sent, so the spinner is just hidden.
            if (index == 0 || !(f1 == 0 && f2 == 0)) {
                hideLoading()
            } else {
                // Both video pages are empty here; the list then arrives through the
                // video-description broadcast, whose handler hides the loading view.
                CameraControlManager.getInstance().sendCommand("1", "0041")
            }

        }
    }

    /**
     * Rebuilds one page: it clears the adapter, regroups list into day headers followed by their
     * files, registers photos, and rebinds the click listener.
     */
    private fun showFiles(view: RecyclerView?, list: MutableList<CRFileInfo>) {
        sectionData.clear()
        val adapter = view!!.adapter as SectionQuickAdapter
        adapter.data.clear()
        // An empty list gives the range 0..-1, so the loop does not run and the page shows its
        // empty view.
        val endIndex = list.size - 1
        for (i in 0..endIndex) {
            val date = DateUtils.convertFormat("yyyyMMddHHmmss", "yyyy-MM-dd", list[i].createDate)

            // The last entry is either a header or an item carrying the same day text, so a header
            // is added only when the day changes; two files from one day and one from the next
            // give header, item, item, header, item.
            if (i == 0 || sectionData[sectionData.size - 1].header != date) {
                sectionData.add(MySection(true, date))
            }
            // Items carry the day text too, which the header check above relies on.
            val mySection = MySection(false, date)
            mySection.t = list[i]
            sectionData.add(mySection)
            // Photos are added to StoragePaths.listeners; loadFiles clears that list before
            // reloading the photo page, so entries from the old list are dropped first.
            if (mySection.t!!.type == 2) {
                //如果是照片添加到监听器//拍照后更新列表时，要把原来的监听去掉
                StoragePaths.listeners.add(mySection.t!!);
            }

        }
        adapter.data.addAll(sectionData)
        // Replaced on every call; header rows are ignored, and only file rows set selectedFile and
        // open the dialog.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.get(position) as MySection
            if (!item.isHeader) {
                selectedFile = item.t as CRFileInfo
                // The file type and cameraType are passed to the dialog along with the file.
                fileOperationDialog.show(supportFragmentManager, "fileOperate", (item.t as CRFileInfo).type, cameraType!!)
            }
            Logger.info(logTag, "点击的文件 名字 = ${item.t?.name}+>>>>type =${item.t?.type}+>>> position = $position")
        }
        // A full refresh is needed because the backing list was cleared and refilled in place.
        adapter.notifyDataSetChanged()

    }

    /**
     * Handles replies that arrive while the screen is resumed; the lists it builds replace the
     * contents of the two video pages.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.cwits.wificar.player_responding_video_desc_request" -> {
                    hideLoading()
                    // Every video in the parsed list is split by its locked flag: locked files go
                    // to page 2 and the rest to page 1.
                    val videoList = ParseHelper.getInstance().sortedVideos
                    val normalList = arrayListOf<CRFileInfo>()
                    val lockedList = arrayListOf<CRFileInfo>()
                    for (info in videoList) {
                        val createDate = info.createDate
                        val crFileInfo = CRFileInfo()
                        crFileInfo.createDate = createDate
                        // Builds the name bytes from the date plus ".avi"; the device branch
                        // instead uses the raw name bytes.
                        crFileInfo.nameBytes = (createDate + ".avi").toByteArray()
                        crFileInfo.name = info.fileName
                        crFileInfo.filePath = info.filePath
                        crFileInfo.timeOffset = info.timeOffset
                        crFileInfo.duration = info.duration
                        crFileInfo.endTime = info.endTime.timeInMillis
                        // The type set here matches the device numbering, so loadFiles(type) and
                        // the dialog treat these files like device videos.
                        if (info.isLocked) {
                            crFileInfo.type = 1;//表示锁定的文件
                            lockedList.add(crFileInfo)
                        } else {
                            crFileInfo.type = 0;
                            normalList.add(crFileInfo)
                        }

                    }
                    // Both pages are rebuilt one after the other; since showFiles reuses
                    // sectionData, the second call starts from a cleared buffer.
                    runOnUiThread {
                        showFiles(pageViews[1] as? RecyclerView, normalList)
                        showFiles(pageViews[2] as? RecyclerView, lockedList)
                    }
                }

                "com.cwits.wificar.player_get_relsese_sos_storege_info" -> {
                    //同步SOS文件回复
                    hideLoading()
                    // Sends the same request that loadFiles uses when both video pages are empty,
                    // so the video lists are fetched again after this reply.
                    CameraControlManager.getInstance().sendCommand("1", "0041")

                }
                "com.cwits.wificar.player_special_data" -> {
                    // Only command "0043" is handled, and only when it carries at least two
                    // parameters; it starts recording on the existing download dialog.
                    val stateInfo = intent!!.getSerializableExtra("special_state") as StateInfo
                    when (stateInfo.cmdNumber) {
                        "0043" -> {
                            if (stateInfo.param.size >= 2) {
                                downloadDialog?.startRecording()
                            }
                        }
                    }
                }
            }


        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the radio group in step with swipes and loads the page by its file type (page 0 → 2, 1
     * → 0, 2 → 1).
     */
    override fun onPageSelected(position: Int) {
        Logger.info(logTag, "onPageSelected....position = $position")
        when (position) {
            0 -> {
                loadFiles(2)
                findViewById<RadioGroup>(R.id.top_title).check(R.id.file_photo)
            }
            1 -> {
                loadFiles(0)
                findViewById<RadioGroup>(R.id.top_title).check(R.id.file_video)

            }
            2 -> {
                loadFiles(1)
                findViewById<RadioGroup>(R.id.top_title).check(R.id.file_lock)
            }
        }
    }

    override fun onOperationSelected(operation: Int) {
        when (operation) {
            // In mode 0, all three ids are sent to the device as an operation on the selected
            // file; in other modes only delete does anything.
            2131296432, 2131296602, R.id.delete -> {
                val currentMode = cameraType
                if (currentMode == 0) {
                    // The device request is built from the stored name bytes, thumbnail name bytes
                    // and type of the selected file.
                    val gkFileInfo = GKFileInfo()
                    gkFileInfo.__name = selectedFile?.nameBytes
                    gkFileInfo.__thum_name = selectedFile?.thumbNameBytes
                    gkFileInfo.__type = selectedFile!!.type
                    CameraDeviceRx.applyFileOperation(operation, gkFileInfo).subscribe({
                        showResult(it)
                        if (it) {
                            // On success the page of the file's own type is reloaded with
                            // shouldUpdate set, so the cached rows are replaced.
                            loadFiles(selectedFile!!.type, true)
                            // Operation 2131296602 also reloads the locked page (type 1), and an
                            // R.id.unlock operation also reloads the normal video page (type 0),
                            // so a file that changes state appears in its new tab.
                            if (operation == 2131296602) {
                                loadFiles(1, true)
                            } else if (operation == R.id.unlock) {
                                loadFiles(0, true)
                            }
                        }
                    }, {
                        showResult(false)
                    })
                } else {
                    if (operation == R.id.delete) {
                        showLoading()
                        val fileName = selectedFile!!.name;
                        val dotIndex = fileName!!.lastIndexOf(".");
                        // Sends the file name without its last extension, e.g. "clip.avi" is sent
                        // as "clip".
                        CameraControlManager.getInstance().sendCommand("2", "0554", fileName!!.substring(0, dotIndex ))

                    }

                }
            }
            R.id.download -> {
                // Reused across downloads so the broadcast receiver can reach it through the
                // field.
                if (downloadDialog == null) {
                    downloadDialog = DownloadDialog()

                }
                downloadDialog?.show(supportFragmentManager, "downloadDialog", selectedFile, cameraType)
            }
            R.id.open -> {
                val bundle = Bundle()
                bundle.putSerializable("file", selectedFile)
                // 如果文件是图片，跳转到图片浏览界面
                if (selectedFile != null && selectedFile!!.type == 2) {
                    // Photos open in the image viewer; other files open in the remote player when
                    // cameraType is not 0 and in the local player otherwise, with the file passed
                    // under the "file" key.
                    jumpToActivity(ImageShowActivity().javaClass, bundle)
                } else if (cameraType != 0) {
                    jumpToActivity(RemotePlayerActivity().javaClass, bundle)
                } else {
                    jumpToActivity(LocalPlayerActivity().javaClass, bundle)
                }
            }

        }
    }
}
