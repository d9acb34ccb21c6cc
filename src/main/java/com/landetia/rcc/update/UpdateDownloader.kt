/*
 * Downloads a file with OkGo into destDir, shows its progress in one notification, and then opens
 * the finished file with the package installer. The callback sets the order: onStart creates the
 * channel and notification, downloadProgress rebuilds it from the shared builder under the same
 * id, and onSuccess cancels it and launches the install intent. The notification manager is
 * fetched lazily from the application instance the first time it is used.
 */
package com.landetia.rcc.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.FileProvider
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.landetia.rcc.R
import com.landetia.rcc.app.CarGuardApp
import com.landetia.rcc.util.DeviceUtils
import java.io.File

/**
 * app更新类
 *
 */
class UpdateDownloader {

    /**
     * On Android O and later, the same string serves as both the channel id and the channel name.
     */
    private val channelId = "update_channel"

    /**
     * One fixed id, so each notify replaces the same notification instead of adding another, and
     * cancel removes it.
     */
    private val notificationId = 10001

    /**
     * Stays null until onStart runs initNotification, so the ?. calls in downloadProgress do
     * nothing before then.
     */
    private var builder: NotificationCompat.Builder? = null

    private var notification: Notification? = null

    /**
     * NotificationManagerProvider is the initializer that lazy runs once, on first access.
     */
    private val notificationManagerLazy = lazy(NotificationManagerProvider)

    private val notificationManager: NotificationManager
            by notificationManagerLazy


    /**
     * 显示通知提示
     */
    private fun initNotification() {
        // Channels are required from O onward, and creating one again with the same id does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        builder = NotificationCompat.Builder(CarGuardApp.getInstance(), channelId)
        // The progress bar is determinate with a maximum of 100, so downloadProgress can set whole
        // percentages, and setOnlyAlertOnce keeps later updates silent.
        builder?.setContentTitle("正在下载...")
                ?.setSmallIcon(R.mipmap.ic_launcher)
                ?.setDefaults(Notification.DEFAULT_ALL)
                ?.setOnlyAlertOnce(true)
                ?.setContentText("下载进度：0%")
                ?.setAutoCancel(false)
                ?.setProgress(100, 0, false)
        notification = builder?.build()
        notificationManager.notify(notificationId, notification)
    }


    /**
     * 下载最新的应用
     */
    fun download(fileUrl: String, destDir: String?) {
        // 文件名
        val fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
        // The saved name is the text after the last "/", so "a/b/app.apk" is stored as "app.apk",
        // and a URL with no slash is used whole.
        com.lzy.okgo.OkGo.get<File>(fileUrl).execute(object : com.lzy.okgo.callback.FileCallback(destDir, fileName) {
            override fun onStart(request: com.lzy.okgo.request.base.Request<File, out com.lzy.okgo.request.base.Request<*, *>>?) {
                super.onStart(request)
                initNotification()
            }

            override fun downloadProgress(downloadProgress: Progress?) {
                downloadProgress?.let {
                    // fraction runs from 0 to 1 and is truncated, so 0.456 shows as 45.
                    val progress = (it.fraction * 100).toInt()
                    builder?.setProgress(100, progress, false)
                    builder?.setContentText("下载进度：${progress}%")
                    notification = builder?.build()
                    notificationManager.notify(notificationId, notification)
                }
            }

            override fun onSuccess(response: Response<File>?) {
                val file = response?.body()
                builder?.setContentText("下载完成")
                        ?.setContentText("点击安装")
                        ?.setAutoCancel(true)
                notificationManager.cancel(notificationId)
                // 跳汇去,打开文件
                val intent = Intent(Intent.ACTION_VIEW)
                // Needed because the activity is started from the application context, not from an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // 7.0
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 on, passing a file URI to another app fails, so a FileProvider
                    // content URI with a read grant is used instead. file!! throws if the response
                    // has no body.
                    val uri = FileProvider.getUriForFile(CarGuardApp.getInstance(), DeviceUtils.getFileProviderAuthority(CarGuardApp.getInstance()), file!!)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                }
                CarGuardApp.getInstance().startActivity(intent)
            }
        })
    }

    /**
     * A function-type object, so it can be handed to lazy as its initializer.
     */
    private object NotificationManagerProvider : () -> NotificationManager {
        override fun invoke(): NotificationManager {
            return CarGuardApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

}
