/*
 * Hilt view model that only holds the injected AppLockManager and AppLockStore as public
 * properties.
 */
package br.com.torvetix.navigation

import androidx.lifecycle.ViewModel
import br.com.torvetix.security.lock.AppLockManager
import br.com.torvetix.security.lock.AppLockStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LockGateVm @Inject constructor(
  val manager: AppLockManager,
  val store: AppLockStore
) : ViewModel()
