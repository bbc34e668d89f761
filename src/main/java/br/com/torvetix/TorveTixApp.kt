package br.com.torvetix

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/** Aplicação Hilt do app; nada é injetado nela. */
@HiltAndroidApp
class TorveTixApp : Hilt_TorveTixApp()
