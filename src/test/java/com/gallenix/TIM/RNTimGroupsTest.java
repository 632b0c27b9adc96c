/*
 * Tests the TIM module's group calls. Each test logs in a new owner and creates a group through
 * createGroup, then lists it, reads its info, and invites, joins, quits or dissolves it. Invites,
 * joins, quits and dissolves resolve a message string for both success and failure, so failures
 * are told apart by the message prefix. Only createGroup rejects, and it puts the SDK code in the
 * message as "code:N,msg:".
 */
package com.gallenix.TIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallenix.HostTestBase;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RNTimGroupsTest extends HostTestBase {
  private String owner;

  /**
   * Every call logs in a new owner and overwrites the owner field, so a second create changes who
   * is logged in. It returns the group id that createGroup resolves.
   */
  private String create(String groupId, String... members) {
    owner = login("owner");
    return resolved(p -> tim.createGroup(js("name", "Club", "faceURL", "face", "introduction", "intro",
        "groupID", groupId, "members", List.of(members), "ownerID", owner), p));
  }

  private List<Map<String, Object>> groupList() {
    return resolved(p -> tim.getGroupList(p));
  }

  private Map<String, Object> info(String groupId) {
    // getGroupInfo resolves a list of groups, and only the first entry is read.
    return ((List<Map<String, Object>>) resolved(p -> tim.getGroupInfo(groupId, p))).get(0);
  }

  @Test
  public void createGroup() {
    String groupId = unique("club");
    // The given id is returned as is, even though "ann" is listed twice as a member.
    assertEquals(groupId, create(groupId, "ann", "ann"));
    // With a null groupID, the group gets a generated id starting with "@TGS#".
    assertTrue(create(null).startsWith("@TGS#"));
  }

  @Test
  public void getGroupListAndInfo() {
    String groupId = create(null, "ann", "bob");
    // memberNum 3.0 counts the owner plus ann and bob. The numbers are Double because they went
    // through the bridge conversion.
    Map<String, Object> group = Map.of("id", groupId, "groupName", "Club", "owner", owner, "maxMemberNum", 2000.0,
        "memberNum", 3.0, "notification", "", "introduction", "intro", "faceURL", "face");
    assertEquals(List.of(group), groupList());
    assertEquals(group, info(groupId));
    Map<?, ?>[] byId = new Map<?, ?>[1];
    // getGroupInfoById answers through a Java callback, not a promise. Its map is not converted by
    // the bridge, so memberNum is read as the Long 3 rather than 3.0. If the call fails, onError
    // leaves byId[0] null.
    tim.getGroupInfoById(groupId, new TIMValueCallBack<Map>() {
      @Override
      public void onError(int code, String desc) {
      }

      @Override
      public void onSuccess(Map res) {
        byId[0] = res;
      }
    });
    // The callback is delivered through the main looper, so it must be drained before byId is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3L, byId[0].get("memberNum"));
  }

  @Test
  public void addMemebers() {
    String groupId = create(null);
    assertEquals("邀请用户入群成功", resolved(p -> tim.addMemebers(js("groupId", groupId, "members", List.of("cid", "dan")), p)));
    // The owner plus cid and dan gives 3.0 members.
    assertEquals(3.0, info(groupId).get("memberNum"));
    // An unknown group id still resolves rather than rejects, with the error-prefixed message.
    assertTrue(((String) resolved(p -> tim.addMemebers(js("groupId", "none", "members", List.of("cid")), p)))
        .startsWith("邀请用户入群有错误"));
  }

  @Test
  public void joinGroup() {
    String groupId = create(null);
    login("guest");
    assertEquals("申请加入群成功", resolved(p -> tim.joinGroup(groupId, p)));
    assertEquals(groupId, groupList().get(0).get("id"));
    // A second join by the same user resolves with the error-prefixed message.
    assertTrue(((String) resolved(p -> tim.joinGroup(groupId, p))).startsWith("申请加入群有错误"));
  }

  @Test
  public void quitGroup() {
    String member = unique("ann");
    String groupId = create(null, member);
    // Switching the login to the member makes quitGroup act for them. Afterwards only the owner
    // remains, so memberNum is 1.0.
    loginAs(member);
    assertEquals("退出群组成功", resolved(p -> tim.quitGroup(groupId, p)));
    assertEquals(1.0, info(groupId).get("memberNum"));
    assertTrue(((String) resolved(p -> tim.quitGroup(groupId, p))).startsWith("退出群组有错误"));
  }

  @Test
  public void deleteGroup() {
    String groupId = create(null);
    assertEquals("解散群组成功", resolved(p -> tim.deleteGroup(groupId, p)));
    assertEquals(List.of(), groupList());
  }

  @Test
  public void refusedCases() {
    String groupId = create(unique("club"));
    // A duplicate groupID is rejected with code 1004 and an empty name with code 1001. Both codes
    // sit in the message text, not in the promise code.
    assertTrue(call(p -> tim.createGroup(js("name", "Again", "groupID", groupId), p)).message.startsWith("code:1004,msg:"));
    assertTrue(call(p -> tim.createGroup(js("name", ""), p)).message.startsWith("code:1001,msg:"));
    // The owner cannot quit their own group, and another logged-in user cannot dissolve it. Both
    // calls resolve with error-prefixed messages.
    assertTrue(((String) resolved(p -> tim.quitGroup(groupId, p))).startsWith("退出群组有错误"));
    login("other");
    assertTrue(((String) resolved(p -> tim.deleteGroup(groupId, p))).startsWith("解散群组有错误"));
  }
}
