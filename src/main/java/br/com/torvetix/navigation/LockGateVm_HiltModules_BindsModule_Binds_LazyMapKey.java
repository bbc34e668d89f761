/*
 * Records LockGateVm's fully qualified name as the lazy key for BindsModule's binding.
 */
package br.com.torvetix.navigation;

public final class LockGateVm_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.navigation.LockGateVm";
  static LockGateVm keepFieldType;
}
