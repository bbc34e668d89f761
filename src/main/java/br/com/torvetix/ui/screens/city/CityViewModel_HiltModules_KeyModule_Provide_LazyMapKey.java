/*
 * Holds the CityViewModel class name string naming the key module's map key.
 */
package br.com.torvetix.ui.screens.city;

public final class CityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CityViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.city.CityViewModel";
}
