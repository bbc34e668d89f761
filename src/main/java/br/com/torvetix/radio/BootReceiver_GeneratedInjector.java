/*
 * Declares the method that a component implements to inject a BootReceiver's fields.
 */
package br.com.torvetix.radio;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
