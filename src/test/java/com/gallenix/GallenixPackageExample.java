/*
 * Walks through the modules the way a host and a JS caller would, printing instead of asserting.
 * It builds the modules through GallenixPackage on a Robolectric application and prints each
 * module's JS name and the TIM module's constants. It then logs a user in, sends a text to a peer
 * and reads the conversation list. Each call gets a new HostPromise, and printing it shows whether
 * the module resolved or rejected it, and with what value.
 */
package com.gallenix;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.HostPromise;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.gallenix.TIM.RNTimModule;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: takes the modules as React Native would and calls them as JS does. */
@RunWith(RobolectricTestRunner.class)
public class GallenixPackageExample {
  @Test
  public void run() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    List<NativeModule> modules = new GallenixPackage().createNativeModules(context);
    for (NativeModule module : modules) {
      System.out.println("module " + module.getName());
    }
    // Index 0 is RNTimModule only because createNativeModules lists it first.
    RNTimModule tim = (RNTimModule) modules.get(0);
    System.out.println("RNTimManager constants " + tim.getConstants());

    HostPromise login = new HostPromise();
    tim.loginForBoweiUser(Arguments.makeNativeMap(Map.of("identifier", "alice", "userSig", "sig")), login);
    // Unlike HostTestBase.call, this never idles the main looper. Anything the module posts to the
    // main thread may not have run yet, so the promise can print as unsettled.
    System.out.println("login " + login);
    HostPromise post = new HostPromise();
    // Type 1 is the C2C code from the module's TIMConversationType constant, and bob is the peer.
    tim.postText("hello bob", 1, "bob", post);
    System.out.println("postText " + post);
    HostPromise list = new HostPromise();
    tim.getConversationList(list);
    System.out.println("getConversationList " + list);
  }
}
