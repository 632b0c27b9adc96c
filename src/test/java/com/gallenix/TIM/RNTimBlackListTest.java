/*
 * Checks the TIM module's black list. Ids added while logged in come back from getBlackList, and a
 * read after logout is rejected with the SDK's not-logged-in code.
 */
package com.gallenix.TIM;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.gallenix.HostTestBase;
import com.tencent.imsdk.TIMManager;

import java.util.List;

import org.junit.Test;

public class RNTimBlackListTest extends HostTestBase {
  @Test
  public void addedIdsAreOnTheBlackList() {
    login("amy");
    // The ids go in as a bridge array, the way JS passes a list, and the call resolves "OK".
    assertEquals("OK", resolved(p -> tim.addBlackList(Arguments.makeNativeArray(List.of("bo", "cy")), p)));
    assertEquals(List.of("bo", "cy"), resolved(p -> tim.getBlackList(p)));
  }

  @Test
  public void refusedWithNobodyLoggedIn() {
    login("dee");
    resolved(p -> tim.logout(p));
    // Promise codes are strings, so the SDK's int error code is compared as text.
    assertEquals(TIMManager.ERR_NOT_LOGGED_IN + "", call(p -> tim.getBlackList(p)).code);
  }
}
