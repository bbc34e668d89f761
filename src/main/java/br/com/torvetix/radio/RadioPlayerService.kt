/*
 * Hosts playback in a MediaSessionService: one ExoPlayer set up for speech, with audio focus, a
 * pause when audio becomes noisy and a network wake lock, is wrapped in a MediaSession that is
 * handed to every controller. Removing the task stops the service unless it is playing, and
 * destruction releases the player and then the session.
 */
package br.com.torvetix.radio

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

class RadioPlayerService : MediaSessionService() {

  private var mediaSession: MediaSession? = null

  override fun onCreate() {
    super.onCreate()
    val player = ExoPlayer.Builder(this)
      .setHandleAudioBecomingNoisy(true)
      .setAudioAttributes(
        AudioAttributes.Builder()
          .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
          .setUsage(C.USAGE_MEDIA)
          .build(),
        /* handleAudioFocus = */ true,
      )
      .setWakeMode(C.WAKE_MODE_NETWORK)
      .build()

    mediaSession = MediaSession.Builder(this, player).build()
  }

  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

  /**
   * Ao remover a tarefa, para o Service se o player não estiver tocando
   * ou não tiver mídia.
   */
  override fun onTaskRemoved(rootIntent: Intent?) {
    val p = mediaSession?.player
    // A player that is set to play and has items keeps the service alive after the task is
    // removed.
    if (p != null && (!p.playWhenReady || p.mediaItemCount == 0)) {
      stopSelf()
    }
    super.onTaskRemoved(rootIntent)
  }

  override fun onDestroy() {
    mediaSession?.run {
      // The player goes first; clearing the field makes onGetSession return null afterwards.
      player.release()
      release()
      mediaSession = null
    }
    super.onDestroy()
  }
}
