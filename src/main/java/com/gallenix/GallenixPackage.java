/*
 * Hands a React Native host this library's three native modules and no views. Each call to
 * createNativeModules builds new module instances on the context it is given. The tests pick
 * modules out of the list by position, so its order is part of the contract.
 */
package com.gallenix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.gallenix.TIM.RNTimModule;
import com.gallenix.uploader.QCloundUploadModule;
import com.gallenix.utils.UtilsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The package an app adds to React Native's package list, handing it this library's modules.
 */
public class GallenixPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Order matters: HostTestBase and GallenixPackageExample cast get(0) to RNTimModule and get(1)
    // to QCloundUploadModule. Arrays.asList gives a fixed-size list, so adding to it throws
    // UnsupportedOperationException.
    return Arrays.<NativeModule>asList(new RNTimModule(reactContext),
        new QCloundUploadModule(reactContext), new UtilsModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return new ArrayList<>();
  }
}
