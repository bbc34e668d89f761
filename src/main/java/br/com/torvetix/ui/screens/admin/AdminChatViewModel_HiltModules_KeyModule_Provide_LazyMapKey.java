package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminChatViewModel";

  /**
   * Always null; the field only references the AdminChatViewModel type.
   */
  static AdminChatViewModel keepFieldType = null;
}
