/*
 * Shows locally stored camera files in three swipeable grid pages (photos, videos, locked files),
 * each grouped under date headers, and lets the user delete or open a tapped file. initViews
 * builds one RecyclerView per title and loads the first page. Page selection, tab clicks and the
 * fragment becoming visible again all go through loadPageFiles, which fills a page only while its
 * adapter is empty unless forced. fileType, set through newInstance, chooses between the car and
 * gk storage directories. A tapped file is kept in selectedFile so the operation dialog's callback
 * knows what to delete or open, and EventBus messages clear a page so its next load rereads the
 * disk.
 */
package com.landetia.rcc.camera.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.landetia.rcc.R
import com.landetia.rcc.camera.entity.CRFileInfo
import com.landetia.rcc.camera.entity.MySection
import com.landetia.rcc.camera.activity.ImageShowActivity
import com.landetia.rcc.camera.activity.LocalPlayerActivity
import com.landetia.rcc.camera.activity.MainCameraActivity
import com.landetia.rcc.camera.adapter.SectionQuickAdapter
import com.landetia.rcc.camera.base.CRBaseFragment
import com.landetia.rcc.camera.c.IntHolder
import com.landetia.rcc.camera.c.StoragePaths
import com.landetia.rcc.camera.dialog.FileOperationDialog
import com.landetia.rcc.ui.adapter.ViewPagerAdapter
import com.landetia.rcc.util.DateUtils
import com.landetia.rcc.util.FileUtil
import com.landetia.rcc.util.Logger
import kotlinx.android.synthetic.main.fragment_local_album.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class LocalAlbumFragment : CRBaseFragment(), ViewPager.OnPageChangeListener,
    FileOperationDialog.OperationListener {

    override fun getLayoutId() = R.layout.fragment_local_album

    /**
     * One page is built per entry, so this array's size sets both the page count and the offscreen
     * limit; its order matches page indices 0, 1, 2.
     */
    private val titleResIds = arrayOf(R.string.file_photo, R.string.file_video, R.string.file_lock)
    private val pageViews = ArrayList<View>()
    /**
     * Scratch list rebuilt on every load and then copied into the target page's adapter; it holds
     * header rows and file rows interleaved.
     */
    private var fileItems = ArrayList<MySection>()
    private val fileOperationDialog = FileOperationDialog()
    /**
     * Set by an item click and read by onOperationSelected, so an operation always acts on the
     * most recently tapped file.
     */
    private var selectedFile: CRFileInfo? = null
    private var currentPage: Int = 0
    /**
     * 0 selects the gk directories in loadPageFiles; any other value, including null, selects the
     * car directories.
     */
    private var fileType: Int? = 0

    private val pageAdapter by lazy {
        ViewPagerAdapter(pageViews)
    }

    override fun initViews() {
        arguments?.let {
            if (it.containsKey("fileType")) {
                fileType = it.getSerializable("fileType") as Int?
            }
        }
        initPages()
        loadPageFiles(currentPage)
    }

    override fun initListeners() {
        super.initListeners()
        EventBus.getDefault().register(this)
        view_pager.addOnPageChangeListener(this)
        fileOperationDialog.setListener(this)
        file_photo.setOnClickListener {
            view_pager.currentItem = 0
        }
        file_video.setOnClickListener {
            view_pager.currentItem = 1
        }
        file_lock.setOnClickListener {
            view_pager.currentItem = 2
        }
    }

    /**
     * Reloads the current page when the fragment is shown again; this does nothing if that page
     * already has rows, unless an EventBus message has cleared it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log(simpleClassName, "onHiddenChanged...hidden = $hidden")
        if (!hidden) {
            loadPageFiles(currentPage)
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initListeners.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initPages() {
        repeat(titleResIds.size) {
            val pageView = View.inflate(activity, R.layout.cr_recycler_view, null) as RecyclerView
            pageView.setHasFixedSize(true)
            pageView.layoutManager = GridLayoutManager(activity, 3)
            // Header rows are rendered through convertHead and file rows through convert; type 4 rows
            // load a Glide thumbnail from the file path, and all other rows show a fixed video
            // icon.
            val adapter = object : SectionQuickAdapter(R.layout.item_cr_file, R.layout.item_cr_title, ArrayList<MySection>()) {
                override fun convertHead(helper: BaseViewHolder?, item: MySection?) {
                    helper?.setText(R.id.list_title, item?.header)
                }

                override fun convert(helper: BaseViewHolder?, item: MySection?) {
                    helper?.setText(R.id.file_name, item?.t?.name)
                    if (item?.t?.type == 4) {
                        helper?.setImageResource(R.id.file_thumb, R.drawable.default_news_pic_s)
                        Glide.with(helper!!.itemView).load(File(item.t!!.filePath))
                                .placeholder(R.drawable.default_news_pic_s).error(R.drawable.default_news_pic_s)
                                .into(helper.getView<ImageView>(R.id.file_thumb))
                    } else {
                        helper?.setImageResource(R.id.file_thumb, R.drawable.cr_default_video)
                    }
                }
            }
            pageView.adapter = adapter
            val emptyView = View.inflate(activity, R.layout.cr_empty_view, null)
            (pageView.adapter as SectionQuickAdapter).emptyView = emptyView
            pageViews.add(pageView)
        }
        Logger.log(simpleClassName, "界面页数 = ${pageViews.size}")
        view_pager.adapter = pageAdapter
        // Every page is kept alive, so each RecyclerView keeps its loaded data across swipes,
        // which is what lets loadPageFiles skip pages that are already filled.
        view_pager.offscreenPageLimit = pageViews.size
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Fires for swipes and for tab clicks, keeping the radio group and currentPage in step with
     * the pager before the page is loaded.
     */
    override fun onPageSelected(position: Int) {
        Logger.log(simpleClassName, "onPageSelected....position = $position")
        currentPage = position
        when (position) {
            0 -> top_title.check(R.id.file_photo)
            1 -> top_title.check(R.id.file_video)
            2 -> top_title.check(R.id.file_lock)
            else -> {
            }
        }
        loadPageFiles(position)
    }

    /**
     * pageIndex must be a valid index into pageViews, which initPages fills before the first call.
     * With force false, a page that already has rows is left as it is; delete passes true so the
     * directory is read again.
     */
    private fun loadPageFiles(pageIndex: Int,force:Boolean = false) {
        val pageView = pageViews[pageIndex] as RecyclerView
        val adapter = pageView.adapter as SectionQuickAdapter
        if (adapter.data.size > 0 && !force) {
            return
        }
        Logger.log(simpleClassName, "getFileList....pageIndex = $pageIndex")
        fileItems.clear()
        // file type per page: 4 photos, 5 videos, 6 locked files
        val fileType = when (pageIndex) {
            // Loading the photo page empties StoragePaths.listeners, and the loop below adds back
            // every type 4 file, so that list mirrors the photo page's current contents.
            0 -> {
                StoragePaths.listeners.clear()
                4
            }
            1 -> 5
            2 -> 6
            else -> 4
        }
        // The gk photo case keeps this default; every other combination of mode and page replaces
        // it below.
        var targetDir = StoragePaths.gkImageDir
        if (this.fileType != 0) {
            when (fileType) {
                4 -> targetDir = StoragePaths.carImageDir
                5 -> targetDir = StoragePaths.carCycleVideoDir
                6 -> targetDir = StoragePaths.carMergeVideoDir
            }
        }else{
            when (fileType) {
                5 -> targetDir = StoragePaths.gkCycleVideoDir
                6 -> targetDir = StoragePaths.gkMergeVideoDir
            }
        }

        // The directory is listed twice: first to delete files with unusable dates, then again so
        // that rows are built only from the files that remain.
        var oldFiles = FileUtil.getLocalFileInfo(targetDir,fileType)
        deleteInvalidFiles(oldFiles)
        val files = FileUtil.getLocalFileInfo(targetDir,fileType)
        val fileSize = files.size
        for (i in 0 until fileSize) {
            val fileDate = files[i].createDate
            val header = DateUtils.convertFormat("yyyyMMddHHmmss", "yyyy-MM-dd", fileDate)
            // A header row is inserted before the first file and whenever a file's day differs
            // from the previous row's. For example, two files from one day followed by one from
            // the next produce: header, file, file, header, file.
            if (i == 0 || fileItems[fileItems.size - 1].header != header) {
                fileItems.add(MySection(true, header))
            }
            val mySection = MySection(false, header)
            val fileInfo = CRFileInfo()
            fileInfo.createDate = fileDate
            mySection.t = fileInfo
            fileInfo.nameBytes = files[i].name?.toByteArray(Charsets.UTF_8)
            // The displayed name shows only the time of day because the header already shows the
            // date; the listed file name is kept as UTF-8 bytes in nameBytes.
            fileInfo.name = DateUtils.convertFormat("yyyyMMddHHmmss", "HH:mm:ss", fileDate)
            fileInfo.type = files[i].type
            fileInfo.filePath = files[i].filePath
            fileItems.add(mySection)
            if (fileInfo.type == 4) {
                StoragePaths.listeners.add(fileInfo)
            }
        }
        adapter.data.clear()
        adapter.data.addAll(fileItems)

        // The listener is set again on every load. Header taps only log; file taps remember the
        // file and open the operation dialog with its type.
        adapter.setOnItemClickListener { adapter, view, p ->
            val myItem = adapter.data[p] as MySection
            if (!myItem.isHeader) {
                selectedFile = myItem.t as CRFileInfo
                if (fileOperationDialog != null) {
                    fileOperationDialog.show(activity?.supportFragmentManager, "fileOperate",
                            (myItem.t as CRFileInfo).type)
                }
            }
            Logger.log(simpleClassName, "点击的文件 名字 = ${myItem.t?.name}+>>>>type =${myItem.t?.type}+>>> position = $p")
        }
        pageView.adapter?.notifyDataSetChanged()
    }

    // removes files whose creation date cannot be parsed
    private fun deleteInvalidFiles(oldFiles: List<CRFileInfo>) {
        oldFiles.forEach {
            try {
                // The converted value is used only as a check: if turning it into a number throws
                // NumberFormatException, the file is treated as invalid and deleted.
                DateUtils.convertFormat("yyyyMMddHHmmss", "yyyyMMdd", it.createDate).toLong()
            } catch (e: NumberFormatException) {
                FileUtil.deleteInvalidFile(File(it.filePath))
            }
        }
    }


    /**
     * Callback from FileOperationDialog; it relies on selectedFile having been set by the item
     * click that opened the dialog.
     */
    override fun onOperationSelected(operation: Int) {
        when (operation) {
            R.id.delete -> {
                FileUtil.deleteFile(File(selectedFile!!.filePath))
                // The reload is forced because the page still holds rows, so a normal load would
                // return early.
                loadPageFiles(currentPage,true)

            }
            R.id.open -> {
                val bundle = Bundle()
                bundle.putSerializable("file", selectedFile)
                // Type 4 opens the image viewer, and any other type opens the local player; both
                // receive the file under the key "file".
                if (selectedFile?.type == 4) {
                    (activity as? MainCameraActivity)?.jumpToActivity(ImageShowActivity().javaClass, bundle)
                } else {
                    (activity as? MainCameraActivity)?.jumpToActivity(LocalPlayerActivity().javaClass, bundle)
                }
            }
        }
    }



    companion object {
        /**
         * The given fileType is stored on the instance and later decides which directory set
         * loadPageFiles reads.
         */
        fun newInstance(fileType: Int?): LocalAlbumFragment {
            val fragment = LocalAlbumFragment()
            fragment.fileType = fileType
            fragment.arguments = Bundle().apply { putSerializable("fileType", fileType) }
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(message: IntHolder) {
        // A value of 84 maps to page 1, 85 to page 2, and any other value to page 0. Clearing that
        // adapter's data makes the next loadPageFiles call for the page read the disk again; while
        // the fragment is shown the page is reloaded right away.
        val pageIndex = when (message.value) {
            84 -> 1
            85 -> 2
            else -> 0
        }
        ((pageViews[pageIndex] as RecyclerView).adapter as SectionQuickAdapter).data.clear()
        (pageViews[pageIndex] as RecyclerView).adapter?.notifyDataSetChanged()
        if (!isHidden) {
            loadPageFiles(pageIndex, true)
        }
    }
}
