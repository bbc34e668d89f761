package br.com.torvetix.location

import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

/**
 * Última posição do GPS como state Compose (null até o primeiro fix).
 */
@Stable
class LocationHolder {
    val location: MutableState<Location?> = mutableStateOf(null)
}
