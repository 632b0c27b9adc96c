// Stand-in for React Native's ReactApplicationContext. As the host's side, its device event
// emitter records each emit, name and payload, in order, in events.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
  public final List<Object[]> events = new ArrayList<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
      (eventName, data) -> events.add(new Object[] {eventName, data});

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    // Only RCTDeviceEventEmitter casts here; React Native proxies any JS module.
    return jsInterface.cast(emitter);
  }
}
