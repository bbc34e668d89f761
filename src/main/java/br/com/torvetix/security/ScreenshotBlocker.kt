/*
 * Sets and clears FLAG_SECURE on an activity's window. SecureScreen calls block when it enters
 * composition and unblock when it is disposed.
 */
package br.com.torvetix.security

import android.app.Activity
import android.view.WindowManager

/**
 * Impede capturas de tela via FLAG_SECURE.
 */
object ScreenshotBlocker {
    fun block(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    fun unblock(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
