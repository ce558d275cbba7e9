package com.dalretec.resine;

/** Generated-Injectors are installed on Application. */
public interface ResineApp_GeneratedInjector {
  /**
   * Called once with the application instance so its injected fields are filled from the singleton
   * component.
   */
  void injectResineApp(ResineApp uiApplication);
}
