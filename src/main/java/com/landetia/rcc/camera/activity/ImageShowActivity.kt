/*
 * Shows the files in StoragePaths.listeners as a swipeable pager of zoomable PhotoViews, one page
 * per entry. Each page starts with a placeholder image and loads its picture when selected.
 * initView opens the pager at the entry whose name matches the "file" extra. loadImage takes the
 * picture from a local file path first, then from cached thumbnail bytes, then from a frame
 * fetched through CameraDeviceRx, which it caches back into the entry.
 */
package com.landetia.rcc.camera.activity

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import io.reactivex.functions.Consumer
import com.bumptech.glide.Glide
import com.landetia.rcc.R
import com.landetia.rcc.camera.entity.CRFileInfo
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.c.StoragePaths
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.ui.adapter.ViewPagerAdapter
import com.landetia.rcc.util.Logger
import com.github.chrisbanes.photoview.PhotoView
import java.io.File

class ImageShowActivity : CRBaseActivity(), ViewPager.OnPageChangeListener {

    override fun getLayoutId() = R.layout.activity_image_show
    /**
     * One view is built per listeners entry in the same order, so pageViews[index] always belongs
     * to listeners[index] as long as the list is unchanged.
     */
    private val pageViews = arrayListOf<View>()

    override fun initData() {
        initPager()
    }

    override fun initView() {
        super.initView()
        findViewById<ViewPager>(R.id.image_pager).addOnPageChangeListener(this)
        Logger.info(logTag, "data list size = "+ StoragePaths.listeners.size)
        val fileInfo = intent.getSerializableExtra("file") as CRFileInfo
        StoragePaths.listeners.forEachIndexed { index, crFileInfo ->
            if (crFileInfo.name == fileInfo.name){
                // The pager already starts at 0, so setting currentItem there would not fire
                // onPageSelected; the first page is loaded directly instead. return@forEachIndexed
                // only skips to the next entry.
                if (index == 0){
                    loadImage(fileInfo, index)
                    return@forEachIndexed
                }
                findViewById<ViewPager>(R.id.image_pager).currentItem = index
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun initPager(){
        StoragePaths.listeners.forEach {
            val image = PhotoView(this)
            image.setImageResource(R.drawable.default_news_pic_l)
            pageViews.add(image)
        }
        val pagerAdapter = ViewPagerAdapter(pageViews)
        findViewById<ViewPager>(R.id.image_pager).adapter = pagerAdapter
        // Keeps every page attached, so loaded images are not dropped when pages scroll out of
        // view.
        findViewById<ViewPager>(R.id.image_pager).offscreenPageLimit = pageViews.size
    }

    override fun onPageSelected(index: Int) {
        val fileInfo = StoragePaths.listeners[index]
        Logger.info(logTag, "缩略图.>>>thumbBytes = ${fileInfo.getThumbBytes()}")
        loadImage(fileInfo, index)
    }

    private fun loadImage(fileInfo: CRFileInfo, index: Int){
        // The name bytes are decoded as UTF-8 and must not be null.
        findViewById<TextView>(R.id.bar_title).setText(String(fileInfo.getNameBytes()!!))
        Logger.info(logTag, "请求图片。。。。 = "+fileInfo.getThumbBytes())
        if (!fileInfo.getFilePath().isNullOrEmpty()){
            Glide.with(this).load(File(fileInfo.getFilePath())).placeholder(R.drawable.default_news_pic_l).error(R.drawable.default_news_pic_l).into((pageViews[index] as PhotoView))
        }else if (fileInfo.getThumbBytes() != null) {
            Glide.with(this).load(fileInfo.getThumbBytes()).placeholder(R.drawable.default_news_pic_l).error(R.drawable.default_news_pic_l).into((pageViews[index] as PhotoView))
        }else {
            // The fetched bytes are stored with setThumbBytes, so later selections take the
            // thumbnail branch. On error the placeholder stays and the error is only logged.
            addDisposable(CameraDeviceRx.getIFrame2(fileInfo).subscribe(Consumer<ByteArray> { bytes ->
                fileInfo.setThumbBytes(bytes)
                Glide.with(this).load(bytes).placeholder(R.drawable.default_news_pic_l).error(R.drawable.default_news_pic_l).into((pageViews[index] as PhotoView))
            }, Consumer<Throwable> {
                Logger.error(logTag, "该文件没有缩略图...")
            }))
        }
    }
}
