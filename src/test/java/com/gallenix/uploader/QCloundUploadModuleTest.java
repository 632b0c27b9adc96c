/*
 * Tests the COS upload module against the COSClient stub, which copies each file into a folder per
 * bucket under the app's files dir. It covers uploads, removals, and the COS error codes that the
 * module passes on as promise codes in string form.
 */
package com.gallenix.uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.HostPromise;
import com.gallenix.HostTestBase;
import com.tencent.cos.COSClient;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class QCloundUploadModuleTest extends HostTestBase {
  private File source(String text) throws Exception {
    File file = File.createTempFile("upload", ".txt");
    Files.writeString(file.toPath(), text);
    return file;
  }

  private Map<String, Object> upload(File file, String fileName, String index) {
    // The module takes a sign, the local image path, a dir and a fileName. The queueIndex is
    // echoed back in the result.
    return resolved(p -> upload.upload(js("sign", "sig", "image", file.getPath(), "dir", "photos",
        "fileName", fileName, "queueIndex", index), p));
  }

  @Test
  public void uploadStoresEachFile() throws Exception {
    for (String name : new String[] {"a", "b"}) {
      File file = source("bytes of " + name);
      Map<String, Object> result = upload(file, name + ".txt", name);
      // sourceURL is the stub's resource path, "/" + appid + "/" + bucket + "/" + cosPath. Dir
      // photos and file a.txt give the cosPath photos/a.txt under the module's app id and bucket.
      assertEquals("/YOUR_COS_APP_ID/acme/photos/" + name + ".txt", result.get("sourceURL"));
      assertEquals(name, result.get("queueIndex"));
      // accessUrl is a file URI of the stored copy, so its bytes must match the source file.
      assertArrayEquals(Files.readAllBytes(file.toPath()),
          Files.readAllBytes(new File(new URI((String) result.get("accessUrl"))).toPath()));
    }
  }

  @Test
  public void removeImage() throws Exception {
    // The file is uploaded first, so removeImage with the same dir and fileName finds the object.
    File stored = new File(new URI((String) upload(source("x"), "gone.txt", "0").get("accessUrl")));
    // A removal resolves only a message, "OK", and deletes the stored file.
    assertEquals(Map.of("message", "OK"),
        resolved(p -> upload.removeImage(js("sign", "sig", "dir", "photos", "fileName", "gone.txt"), p)));
    assertFalse(stored.exists());
  }

  @Test
  public void refusedCases() throws Exception {
    // A missing source file is rejected with ERR_NOT_FOUND as a string.
    HostPromise missingFile = call(p -> upload.upload(js("sign", "sig", "image", "/no/such/file", "dir", "d",
        "fileName", "f", "queueIndex", "0"), p));
    assertEquals(COSClient.ERR_NOT_FOUND + "", missingFile.code);
    String image = source("x").getPath();
    HostPromise noSign = call(p -> upload.upload(js("sign", "", "image", image, "dir", "d",
        "fileName", "f", "queueIndex", "0"), p));
    // An empty sign is refused before any file is touched, with ERR_SIGN.
    assertEquals(COSClient.ERR_SIGN + "", noSign.code);
    HostPromise missingObject = call(p -> upload.removeImage(js("sign", "sig", "dir", "d", "fileName", "none"), p));
    // Removing an object that was never stored is rejected with ERR_NOT_FOUND.
    assertEquals(COSClient.ERR_NOT_FOUND + "", missingObject.code);
  }
}
