/*
 * Exercises the TIM module's login, sending and conversation calls. TIMManager.deliver injects
 * incoming messages, standing for the service pushing another user's message into the logged-in
 * user's conversations. Sends go through the module's post methods and resolve a status plus
 * message maps, each holding a data list of typed elements. The helpers unwrap a send's messages
 * and an element body, and look up a conversation in getConversationList by its sender field.
 * Values pass through the bridge conversion, so numbers read as Double.
 */
package com.gallenix.TIM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.HostPromise;
import com.facebook.react.bridge.ReadableNativeMap;
import com.gallenix.HostTestBase;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;

public class RNTimModuleTest extends HostTestBase {
  /** Another user's message, delivered by the service into the login user's conversation. */
  private static void deliver(TIMConversationType type, String peer, String from, String text) {
    TIMMessage msg = new TIMMessage();
    TIMTextElem elem = new TIMTextElem();
    elem.setText(text);
    msg.addElement(elem);
    // The sender profile supplies what the module later reports for that user: from "ned" gives
    // nickName "Nick ned" and faceURL "face:ned".
    TIMManager.getInstance().deliver(type, peer, new TIMUserProfile(from, "Nick " + from, "face:" + from), msg);
  }

  private List<Map<String, Object>> messages(Map<String, Object> posted) {
    // A send resolves a map whose status must be "OK". A refused send resolves status "fail"
    // instead, as sendsThatTheServiceRefuses shows.
    assertEquals("OK", posted.get("status"));
    return (List<Map<String, Object>>) posted.get("messages");
  }

  /** The body of the message's first element. */
  private <T> T body(Map<String, Object> message) {
    // data holds the message's elements, and only the first one's body is read.
    return (T) ((List<Map<String, Object>>) message.get("data")).get(0).get("body");
  }

  private Map<String, Object> conversation(String peer) {
    Map<String, Object> list = resolved(p -> tim.getConversationList(p));
    for (Map<String, Object> conv : (List<Map<String, Object>>) list.get("list")) {
      // Conversations are matched on "sender", which holds the peer id, a user id or a group id.
      // The helper gives null when there is no match.
      if (peer.equals(conv.get("sender"))) {
        return conv;
      }
    }
    return null;
  }

  @Test
  public void loginAndLogout() {
    // An empty identifier is rejected with this message.
    HostPromise refused = call(p -> tim.loginForBoweiUser(js("identifier", "", "userSig", "sig"), p));
    assertEquals("identifier and userSig are required", refused.message);
    login("ann");
    assertEquals("OK", resolved(p -> tim.logout(p)));
    // A second logout, with nobody logged in, is rejected with the message "Error".
    assertEquals("Error", call(p -> tim.logout(p)).message);
  }

  @Test
  public void isLoginByUser() {
    String user = login("ben");
    assertEquals(true, resolved(p -> tim.isLoginByUser(user, p)));
    // Only the logged-in user gives true, and after logout even that user gives false.
    assertEquals(false, resolved(p -> tim.isLoginByUser("someone else", p)));
    resolved(p -> tim.logout(p));
    assertEquals(false, resolved(p -> tim.isLoginByUser(user, p)));
  }

  @Test
  public void postText() {
    String user = login("cat");
    long before = System.currentTimeMillis();
    // Type 1 is C2C. The resulting message carries cid as the peer, sender as the logged-in user,
    // isSelf true, status as the string "2" and a generated msgId.
    Map<String, Object> message = messages(resolved(p -> tim.postText("hi", 1, "dan", p))).get(0);
    assertEquals("dan", message.get("cid"));
    assertEquals(user, message.get("sender"));
    assertEquals(true, message.get("isSelf"));
    assertEquals("2", message.get("status"));
    assertNotNull(message.get("msgId"));
    double timestamp = (Double) message.get("timestamp");
    // The timestamp is in milliseconds, read as Double. It may be up to a second earlier than the
    // start of the test.
    assertTrue(timestamp > before - 1000 && timestamp <= System.currentTimeMillis());
    // The single text element repeats the message's timestamp next to its type and body.
    assertEquals(Map.of("body", "hi", "type", "text", "timestamp", timestamp),
        ((List<?>) message.get("data")).get(0));
  }

  @Test
  public void postImage() throws Exception {
    login("eve");
    File png = File.createTempFile("photo", ".png");
    // A 3×2 PNG is written so the reported width and height can be checked. Those come back as the
    // strings "3" and "2".
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
    Map<String, Object> data = (Map<String, Object>) ((List<?>) messages(
        resolved(p -> tim.postImage("file://" + png, 1, "fay", p))).get(0).get("data")).get(0);
    assertEquals("image", data.get("type"));
    Map<String, Object> image = ((List<Map<String, Object>>) data.get("body")).get(0);
    // size is the file's byte length as a string.
    assertEquals(png.length() + "", image.get("size"));
    assertEquals("3", image.get("width"));
    assertEquals("2", image.get("height"));
    assertNotNull(image.get("uuid"));
    // url is a file URI of a stored copy whose bytes match the source file.
    assertArrayEquals(Files.readAllBytes(png.toPath()),
        Files.readAllBytes(new File(new URI((String) image.get("url"))).toPath()));
  }

  @Test
  public void postLocation() {
    login("gus");
    Map<String, Object> message = messages(resolved(p -> tim.postLocation(
        js("desc", "home", "latitude", 23.1, "longitude", 113.3), 1, "hal", p))).get(0);
    // The location body keeps desc and both coordinates as doubles.
    assertEquals(Map.of("desc", "home", "latitude", 23.1, "longitude", 113.3), this.<Map<?, ?>>body(message));
  }

  @Test
  public void postSound() throws Exception {
    login("ida");
    File sound = File.createTempFile("voice", ".amr");
    Files.write(sound.toPath(), new byte[] {1, 2, 3});
    Map<String, Object> body = body(messages(resolved(
        p -> tim.postSound(js("path", sound.getPath(), "second", 7), 1, "jim", p))).get(0));
    assertEquals(sound.getPath(), body.get("path"));
    // second comes back as the string "7", beside the path as given, a uuid and a taskId other
    // than "0".
    assertEquals("7", body.get("second"));
    assertNotNull(body.get("uuid"));
    assertFalse("0".equals(body.get("taskId")));
  }

  @Test
  public void sendsThatTheServiceRefuses() {
    login("kim");
    // A missing image or sound file resolves with status "fail" rather than rejecting.
    assertEquals("fail", ((Map<?, ?>) resolved(p -> tim.postImage("file:///no/such.png", 1, "lee", p))).get("status"));
    assertEquals("fail", ((Map<?, ?>) resolved(
        p -> tim.postSound(js("path", "/no/such.amr", "second", 1), 1, "lee", p))).get("status"));
    resolved(p -> tim.logout(p));
    // After logout a text send also resolves "fail", with the not-logged-in code as a string.
    assertEquals(Map.of("status", "fail", "code", TIMManager.ERR_NOT_LOGGED_IN + ""),
        resolved(p -> tim.postText("hi", 1, "lee", p)));
  }

  @Test
  public void getConversationGivesNewestFirstAndMarksRead() {
    login("max");
    deliver(TIMConversationType.C2C, "ned", "ned", "one");
    deliver(TIMConversationType.C2C, "ned", "ned", "two");
    // Two delivered messages leave 2.0 unread in that conversation.
    assertEquals(2.0, conversation("ned").get("unread"));
    // isFirstPage "1" starts from the newest message, so "two" comes first. Reading the page marks
    // the conversation read and drops unread to 0.0.
    List<Map<String, Object>> page = resolved(p -> tim.getConversation(js("isFirstPage", "1"), 1, "ned", p));
    assertEquals("two", body(page.get(0)));
    assertEquals(false, page.get(1).get("isSelf"));
    // Incoming messages carry the sender's nickname from the delivered profile.
    assertEquals("Nick ned", page.get(1).get("nickName"));
    assertEquals(0.0, conversation("ned").get("unread"));
  }

  @Test
  public void getConversationPagesBackAndKeepsItsAnchorOnAnEmptyPage() {
    login("oli");
    // Twenty-five sends: the first page holds 20, the next holds the remaining 5, and later pages
    // are empty. An empty page keeps the anchor instead of starting again from the newest message.
    for (int i = 0; i < 25; i++) {
      resolved(p -> tim.postText("text", 1, "pat", p));
    }
    assertEquals(20, ((List<?>) resolved(p -> tim.getConversation(js("isFirstPage", "1"), 1, "pat", p))).size());
    assertEquals(5, ((List<?>) resolved(p -> tim.getConversation(js(), 1, "pat", p))).size());
    assertEquals(0, ((List<?>) resolved(p -> tim.getConversation(js(), 1, "pat", p))).size());
    assertEquals(0, ((List<?>) resolved(p -> tim.getConversation(js(), 1, "pat", p))).size());
    resolved(p -> tim.logout(p));
    // Paging while logged out is rejected with the not-logged-in code.
    assertEquals(TIMManager.ERR_NOT_LOGGED_IN + "", call(p -> tim.getConversation(js(), 1, "pat", p)).code);
  }

  @Test
  public void getConversationList() {
    login("quin");
    deliver(TIMConversationType.C2C, "rob", "rob", "hello");
    deliver(TIMConversationType.Group, "@TGS#room", "sam", "all");
    Map<String, Object> list = resolved(p -> tim.getConversationList(p));
    // The list-level unread count adds up the conversations: 1 from rob plus 1 from the group
    // gives 2.0.
    assertEquals(2.0, list.get("unread"));
    // A C2C entry reports its type as "1", the last text as msg, its element type, and the peer as
    // sender along with the peer's nickname and face.
    assertEquals(Map.of("unread", 1.0, "msg", "hello", "item_type", "text", "sender", "rob", "type", "1",
        "nickName", "Nick rob", "faceURL", "face:rob"), conversation("rob"));
    // A group conversation has type "2". Its nickName comes from the last sender, sam, not from
    // the group.
    assertEquals("2", conversation("@TGS#room").get("type"));
    assertEquals("Nick sam", conversation("@TGS#room").get("nickName"));
  }

  @Test
  public void setReadMessage() {
    login("tom");
    deliver(TIMConversationType.C2C, "uma", "uma", "hello");
    // A conversation is named by its type code as a string plus its peer id, and the call resolves
    // a fixed message.
    assertEquals("设置为已读", resolved(p -> tim.setReadMessage(js("type", "1", "id", "uma"), p)));
    assertEquals(0.0, conversation("uma").get("unread"));
  }

  @Test
  public void removeMsg() {
    login("val");
    resolved(p -> tim.postText("keep", 1, "wes", p));
    resolved(p -> tim.postText("drop", 1, "wes", p));
    List<Map<String, Object>> page = resolved(p -> tim.getConversation(js("isFirstPage", "1"), 1, "wes", p));
    // The page is newest first, so entry 0 is "drop". Removing it resolves status "OK" and the
    // messages that remain under data.
    Map<String, Object> removed = resolved(p -> tim.removeMsg((String) page.get(0).get("msgId"), p));
    assertEquals("OK", removed.get("status"));
    assertEquals(page.subList(1, 2), removed.get("data"));
    assertEquals(page.subList(1, 2), resolved(p -> tim.getConversation(js("isFirstPage", "1"), 1, "wes", p)));
    // An unknown id resolves a map with no status key but with a list key.
    Map<String, Object> unknown = resolved(p -> tim.removeMsg("no such id", p));
    assertFalse(unknown.containsKey("status"));
    assertTrue(unknown.containsKey("list"));
  }

  @Test
  public void deleteConversationAndMessages() {
    login("xia");
    resolved(p -> tim.postText("bye", 1, "yan", p));
    assertNotNull(conversation("yan"));
    // Here the type is passed as the string "1", while the post methods take it as an int.
    assertEquals("OK", resolved(p -> tim.deleteConversationAndMessages("1", "yan", p)));
    assertEquals(null, conversation("yan"));
  }

  @Test
  public void newMessagesAreEmittedOnce() {
    login("zed");
    // Registering twice still emits each new message only once.
    tim.onNewMessage();
    tim.onNewMessage();
    deliver(TIMConversationType.C2C, "amy", "amy", "ping");
    // The stub context records each emit as a name and payload pair.
    assertEquals(1, context.events.size());
    Object[] event = context.events.get(0);
    assertEquals("onNewMessage", event[0]);
    Map<String, Object> data = ((ReadableNativeMap) event[1]).toHashMap();
    assertEquals("ping", body(((List<Map<String, Object>>) data.get("data")).get(0)));
  }
}
