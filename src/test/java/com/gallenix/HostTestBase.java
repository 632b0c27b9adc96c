/*
 * Shared setup for the module tests. Before each test it builds fresh modules through
 * GallenixPackage on a new Robolectric context and keeps the TIM and upload modules by list
 * position. The helpers turn key/value pairs into bridge maps, run a module method against a
 * HostPromise and drain the main looper, then unwrap the resolved value into plain Java
 * collections. The login helpers log in through the TIM module and fail the test unless the module
 * resolves "OK".
 */
package com.gallenix;

import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.HostPromise;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.gallenix.TIM.RNTimModule;
import com.gallenix.uploader.QCloundUploadModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the tests: the modules as GallenixPackage gives them to React Native. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
  protected ReactApplicationContext context;
  protected List<NativeModule> modules;
  protected RNTimModule tim;
  protected QCloundUploadModule upload;

  @Before
  public void createModules() {
    context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    modules = new GallenixPackage().createNativeModules(context);
    // These positions follow the order of GallenixPackage.createNativeModules; reordering that
    // list makes these casts throw ClassCastException.
    tim = (RNTimModule) modules.get(0);
    upload = (QCloundUploadModule) modules.get(1);
  }

  /** A JS object of keys and values, as the bridge hands it to a module. */
  protected static ReadableNativeMap js(Object... keysAndValues) {
    Map<String, Object> map = new HashMap<>();
    // Arguments are read in pairs, key then value. With an odd count the last key throws
    // ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
    // key keeps its last value. For example, js("a", 1, "b", List.of(2)) gives a map with a nested
    // array.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return Arguments.makeNativeMap(map);
  }

  /** Calls a module's method with a new promise of the host's, then lets the main thread's answers run. */
  protected static HostPromise call(Consumer<HostPromise> method) {
    HostPromise promise = new HostPromise();
    method.accept(promise);
    // Idling runs everything queued on the main looper, so a module that settles the promise from
    // a posted callback is done before the caller reads it.
    shadowOf(Looper.getMainLooper()).idle();
    return promise;
  }

  /** The value that the call resolved, as JS sees it. */
  @SuppressWarnings("unchecked")
  protected static <T> T resolved(Consumer<HostPromise> method) {
    HostPromise promise = call(method);
    // A rejected or never-settled call fails here, with the promise's text, such as "rejected -1:
    // sign is required", as the message.
    if (!promise.resolved) {
      throw new AssertionError("not resolved: " + promise);
    }
    Object value = promise.value;
    // Nested numbers come back as Double through the stub's conversion, so a member count of 3
    // reads as 3.0. A top-level Boolean, String or number is returned as it was given.
    if (value instanceof ReadableNativeMap) {
      return (T) ((ReadableNativeMap) value).toHashMap();
    }
    return (T) (value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value);
  }

  protected static String unique(String name) {
    // A random UUID suffix keeps users and groups apart between tests and runs; for example,
    // unique("ann") gives "ann-" followed by a new UUID.
    return name + "-" + UUID.randomUUID();
  }

  /** Logs a new user in through RNTimManager and gives the user's id. */
  protected String login(String name) {
    return loginAs(unique(name));
  }

  protected String loginAs(String user) {
    // The identifier is used as given, with the fixed userSig "sig", and the result is returned so
    // the test can compare sender and owner fields.
    assertEquals("OK", resolved(p -> tim.loginForBoweiUser(js("identifier", user, "userSig", "sig"), p)));
    return user;
  }
}
