/*
 * Declares the method that a component implements to inject a DespertadorReceiver's fields.
 */
package br.com.torvetix.radio;

public interface DespertadorReceiver_GeneratedInjector {
  void injectDespertadorReceiver(DespertadorReceiver despertadorReceiver);
}
