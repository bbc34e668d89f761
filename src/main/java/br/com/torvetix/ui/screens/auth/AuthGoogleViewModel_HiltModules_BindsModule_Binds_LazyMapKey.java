/*
 * Keeps the full class name of AuthGoogleViewModel as the lazy map key string.
 */
package br.com.torvetix.ui.screens.auth;

public final class AuthGoogleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthGoogleViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.auth.AuthGoogleViewModel";
}
