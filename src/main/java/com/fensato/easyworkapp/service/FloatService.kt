/*
 * Runs a service that shows a draggable overlay window announcing an incoming call from a given
 * phone number, and removes it on request. Callers use the companion's startFloatWindow and
 * stopFloatWindow, which send an intent with a "command" extra; onStartCommand routes that command
 * to showOverlay or hideOverlay. The windowManager, layoutParams and floatView fields are shared
 * state: showOverlay fills them, DragTouchListener moves the window by editing layoutParams, and
 * hideOverlay removes the view and clears floatView so a later open can add a fresh one. On O and
 * above onCreate posts a minimal notification and enters the foreground.
 */
package com.fensato.easyworkapp.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.util.DensityUtils
import com.sun.baselibrary.R

class FloatService : Service() {
    /**
     * Set by showOverlay; hideOverlay's !! relies on floatView being non-null only after
     * showOverlay has set this field.
     */
    private var windowManager: WindowManager? = null
    /**
     * Holds the overlay's position; DragTouchListener changes x and y in place and hands it back
     * to the window manager.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var floatView: View? = null

    /**
     * Returning null means the service cannot be bound, so it is driven only by start commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        //创建后台通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //获取通知栏服务
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            //创建通知渠道
            val channelId = "float_service"
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, "Float window", NotificationManager.IMPORTANCE_MIN)
            )
            // This only runs on O and above. onCreate
            // runs once per service instance, so later commands reuse this state.
            val notification = Notification.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .build()
            // On O and above a service started with startForegroundService must call
            // startForeground soon after, or the system treats it as an error; below O
            // startService is used and this branch is skipped.
            startForeground(1, notification)
        }
    }
    /**
     * 隐藏
     */
    private fun hideOverlay() {
        // The null check makes repeated close commands harmless, and clearing floatView lets the
        // next open inflate and add a new view.
        if (null != floatView) {
            windowManager!!.removeView(floatView)
            floatView = null
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showOverlay(phoneNumber:String) {
        // Below API M nothing is shown because the whole body sits inside this check, and without
        // overlay permission the call also does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                windowManager =
                    getSystemService(WINDOW_SERVICE) as WindowManager
                layoutParams = WindowManager.LayoutParams()
                // From O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                // TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    layoutParams!!.type = WindowManager.LayoutParams.TYPE_PHONE
                }
                layoutParams!!.format = PixelFormat.RGBA_8888
                // FLAG_NOT_FOCUSABLE keeps key input with the windows below, and
                // FLAG_NOT_TOUCH_MODAL passes touches outside the overlay to the windows behind
                // it.
                layoutParams!!.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                layoutParams!!.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams!!.height = WindowManager.LayoutParams.WRAP_CONTENT
                // This replaces the WRAP_CONTENT width set just above with a fixed 280 dp
                // converted to pixels.
                layoutParams!!.width = DensityUtils.dp2px(
                    this, 280f
                )
                // With RIGHT|TOP gravity, x is the offset from the right edge and y from the top,
                // so (0, 0) places the window in the top-right corner.
                layoutParams!!.gravity = Gravity.RIGHT or Gravity.TOP
                layoutParams!!.x = 0
                layoutParams!!.y = 0
                // If a view is already shown, it is not re-added and its number text is not
                // updated.
                if (null == floatView) {
                    //加载悬浮窗布局
                    floatView = LayoutInflater.from(this)
                        .inflate(R.layout.layout_float_notification, null)
                    //设置内容
                    (floatView!!.findViewById<View>(R.id.tv_float_name) as TextView).text =
                        "${phoneNumber}来电啦！！！"
                    //添加触摸监听器
                    floatView!!.setOnTouchListener(DragTouchListener())
                    // 悬浮view内容上下内边距设置为20dp
                    val padding = DensityUtils.dp2px(this, 20f)
                    floatView!!.setPadding(0, padding, 0, padding)
                    windowManager!!.addView(floatView, layoutParams)
                }
            }
        }
    }


    /**
     * Keeps the finger's last raw screen position and shifts the window by each move's delta.
     * Example: the finger moves from rawX 500 to 530, so x = 30 and layoutParams.x drops by 30,
     * which moves the window 30 px right because x counts from the right edge.
     */
    inner class DragTouchListener : View.OnTouchListener {
        private var lastRawX = 0
        private var lastRawY = 0
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    val x = rawX - lastRawX
                    val y = rawY - lastRawY
                    lastRawX = rawX
                    lastRawY = rawY
                    //靠右对齐时x为View距离屏幕右边的距离，手指右移时需减小x
                    layoutParams!!.x = layoutParams!!.x - x
                    //手指纵向移动距离加上View的上边距离，等于View距离屏幕顶部的距离
                    layoutParams!!.y = layoutParams!!.y + y
                    windowManager!!.updateViewLayout(v, layoutParams)
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false
        }

    }

    /**
     * After a sticky restart the intent can be null; command is then null, matches neither branch,
     * and nothing happens.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 获取启动的动作
        val command = intent?.getStringExtra("command")
        if (COMMAND_OPEN_WINDOW == command) {
            // 显示悬浮窗口
            val phoneNumber = intent?.getStringExtra("phoneNumber")
            // The !! throws if an open command arrives without a phoneNumber extra;
            // startFloatWindow always adds one.
            showOverlay(phoneNumber!!) //显示悬浮窗
        } else if (COMMAND_CLOSE_WINDOW == command) {
            // 隐藏悬浮窗口
            hideOverlay()
        }
        // 被系统杀死后自动重启
        return START_STICKY
    }
    companion object {

        /**
         * 打开浮窗命令
         */
        private const val COMMAND_OPEN_WINDOW = "command_open_floatWindow"
        /**
         * 隐藏浮窗命令
         */
        private const val COMMAND_CLOSE_WINDOW = "command_close_floatWindow"
        /**
         * 开启悬浮窗
         * @param context
         */
        fun startFloatWindow(context: Context, phoneNumber:String) {
            val intent = Intent(context, FloatService::class.java)
            //把来电信息传进去
            intent.putExtra("phoneNumber",phoneNumber)
            intent.putExtra("command",
                COMMAND_OPEN_WINDOW
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Starting as a foreground service on O and above lets it run while the app is in
                // the background; onCreate's startForeground call fulfils the promise this makes.
                context.startForegroundService(intent) //启动前台服务
            } else {
                context.startService(intent) //启动service
            }
        }

        /**
         * 关闭悬浮窗
         * @param context
         */
        fun stopFloatWindow(context: Context) {
            val intent = Intent(context, FloatService::class.java)
            intent.putExtra(
                "command",
                COMMAND_CLOSE_WINDOW
            )
            // If the service is not running, this creates it first, so onCreate runs before the
            // close command is handled.
            context.startService(intent)
        }
    }
}
