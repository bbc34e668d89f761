/*
 * Records the map key for LitoraneaSpeechViewModel's BindsModule entry.
 */
package br.com.torvetix.ui.voice;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LitoraneaSpeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds LitoraneaSpeechViewModel's fully qualified name as a string.
  public static String lazyClassKeyName = "br.com.torvetix.ui.voice.LitoraneaSpeechViewModel";

  // Never read; it only ties this class to the LitoraneaSpeechViewModel type.
  @SuppressWarnings("unused")
  static LitoraneaSpeechViewModel keepFieldType;
}
