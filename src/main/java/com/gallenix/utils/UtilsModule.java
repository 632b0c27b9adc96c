/*
 * Registers a React Native module named UtilsModule that declares no React methods, so JavaScript
 * sees an empty module.
 */
package com.gallenix.utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class UtilsModule extends ReactContextBaseJavaModule {

  private final String moduleName = "UtilsModule";

  public UtilsModule(ReactApplicationContext reactContext){
    super(reactContext);
  }

  @Override
  public String getName() {
    return moduleName;
  }

}
