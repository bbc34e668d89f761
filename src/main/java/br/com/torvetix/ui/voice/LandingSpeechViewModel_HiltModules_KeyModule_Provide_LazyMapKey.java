/*
 * Records the map key for LandingSpeechViewModel's KeyModule entry.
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
public final class LandingSpeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds LandingSpeechViewModel's fully qualified name as a string.
  public static String lazyClassKeyName = "br.com.torvetix.ui.voice.LandingSpeechViewModel";

  // Never read; it only ties this class to the LandingSpeechViewModel type.
  @SuppressWarnings("unused")
  static LandingSpeechViewModel keepFieldType;
}
