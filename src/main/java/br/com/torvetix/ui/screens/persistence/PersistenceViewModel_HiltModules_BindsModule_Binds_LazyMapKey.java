/*
 * Holds the string key for the BindsModule map entry; it must equal PersistenceViewModel's fully
 * qualified name.
 */
package br.com.torvetix.ui.screens.persistence;

public final class PersistenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.persistence.PersistenceViewModel";

  static PersistenceViewModel keepFieldType;
}
