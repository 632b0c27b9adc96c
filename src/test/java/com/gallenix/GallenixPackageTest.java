/*
 * Checks the JS names the package's modules register under, in list order, and the
 * conversation-type codes that the TIM module exports and maps back to SDK types.
 */
package com.gallenix;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GallenixPackageTest extends HostTestBase {
  @Test
  public void givesTheModulesUnderTheirJsNamesAndTheConversationTypeCodes() {
    List<String> names = new ArrayList<>();
    for (NativeModule module : modules) {
      names.add(module.getName());
    }
    assertEquals(List.of("RNTimManager", "QCloundUpload", "UtilsModule"), names);
    // getConstants is read directly rather than through the bridge, so the codes stay Integer
    // instead of becoming Double.
    assertEquals(Map.of("C2C", 1, "GROUP", 2), tim.getConstants().get("TIMConversationType"));
    // Code 2, the GROUP constant, maps back to the SDK's Group type.
    assertEquals("Group", tim.getConversationType(2).name());
  }
}
