/*
 * Records LockGateVm's fully qualified name as the lazy key for KeyModule's entry.
 */
package br.com.torvetix.navigation;

public final class LockGateVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.navigation.LockGateVm";
  static LockGateVm keepFieldType;
}
