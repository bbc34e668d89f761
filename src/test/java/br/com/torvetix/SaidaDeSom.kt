package br.com.torvetix

import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The start's sound output, as a phone's: while playing, its head moves with the device's clock at the track's
 * sample rate, never past what was written, and a write takes only what fits in the track's buffer ahead of the
 * head (Robolectric's takes all at once and counts it played).
 */
@Implements(AudioTrack::class)
class SaidaDeSom : ShadowAudioTrack() {
    @RealObject private lateinit var faixa: AudioTrack
    private var tocados = 0L
    /** The clock's time the head was last moved to, while playing; -1 when not playing. */
    private var desde = -1L

    private fun escritos() = super.getPlaybackHeadPosition().toLong()

    private fun andar(): Long {
        val agora = SystemClock.uptimeMillis()
        if (desde >= 0) { tocados = minOf(escritos(), tocados + (agora - desde) * faixa.sampleRate / 1000); desde = agora }
        return tocados
    }

    private fun cabe(bytes: Int) = minOf(bytes, (faixa.bufferSizeInFrames - escritos() + andar()).toInt().coerceAtLeast(0) * faixa.format.frameSizeInBytes)

    @Implementation override fun getPlaybackHeadPosition() = andar().toInt()
    @Implementation protected fun native_start() { andar(); if (desde < 0) desde = SystemClock.uptimeMillis() }
    @Implementation protected fun native_pause() { andar(); desde = -1 }
    @Implementation override fun flush() { super.flush(); tocados = 0; andar() }

    @Implementation override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean) =
        super.native_write_byte(audioData, offsetInBytes, cabe(sizeInBytes), format, isBlocking)

    @Implementation override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean) =
        super.native_write_native_bytes(audioData, positionInBytes, cabe(sizeInBytes), format, isBlocking)
}
