/*
 * Supplies XttsClient objects using its no-argument constructor. The factory needs no
 * dependencies, so create() returns one shared factory, while get() builds a new client on every
 * call.
 */
package br.com.torvetix.radio;

import dagger.internal.Factory;

public final class XttsClient_Factory implements Factory<XttsClient> {
  @Override
  public XttsClient get() {
    return newInstance();
  }

  public static XttsClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XttsClient newInstance() {
    return new XttsClient();
  }

  /**
   * The holder defers building INSTANCE until create() first uses it, relying on the JVM's
   * once-only class initialisation.
   */
  private static final class InstanceHolder {
    static final XttsClient_Factory INSTANCE = new XttsClient_Factory();
  }
}
