package br.com.torvetix;

import br.com.torvetix.data.repository.AuthRepository;
import br.com.torvetix.security.lock.AppLockManager;

/**
 * Sets MainActivity's injected fields; the activity component calls these static setters.
 */
public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  public static void injectLockManager(MainActivity instance, AppLockManager lockManager) {
    instance.lockManager = lockManager;
  }

  public static void injectAuthRepo(MainActivity instance, AuthRepository authRepo) {
    instance.authRepo = authRepo;
  }
}
