/*
 * Reports root when any of three checks succeeds: a listed su path exists, the build tags contain
 * test-keys, or which finds su.
 */
package br.com.torvetix.security

import android.os.Build
import java.io.File

/**
 * Detecta se o dispositivo está rooteado.
 */
object RootDetector {

    private val rootBinaries = listOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su"
    )

    fun isRooted(): Boolean {
        // The || short-circuits, so the process-spawning su check runs only when the file and tag
        // checks find nothing.
        return checkRootBinaries() || checkBuildTags() || checkSuCommand()
    }

    private fun checkRootBinaries(): Boolean {
        return rootBinaries.any { File(it).exists() }
    }

    private fun checkBuildTags(): Boolean {
        val tags = android.os.Build.TAGS
        return tags != null && tags.contains("test-keys")
    }

    private fun checkSuCommand(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val output = process.inputStream.bufferedReader().use { it.readLine() }
            // Needs both a zero exit code and a non-blank first output line. Any exception, such
            // as a missing which binary, counts as not rooted.
            process.waitFor() == 0 && !output.isNullOrBlank()
        } catch (e: Exception) {
            false
        } finally {
            process?.destroy()
        }
    }
}
