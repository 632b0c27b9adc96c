// Stand-in for Tencent COS v4 SDK: a client that keeps each bucket as a folder under the app's
// files dir and answers through the request's listener before the call returns.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.DeleteObjectRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSClient {
  public static final int ERR_SIGN = -1;
  public static final int ERR_NOT_FOUND = -2;
  public static final int ERR_IO = -3;
  private final Context context;
  private final String appid;

  public COSClient(Context context, String appid, COSConfig config, String persistenceId) {
    // config and persistenceId are ignored in this stub; the SDK configures its client from them.
    this.context = context;
    this.appid = appid;
  }

  public void putObject(PutObjectRequest request) {
    File source = new File(request.srcPath);
    File object = object(request);
    if (object == null) {
      return;
    }
    if (!source.isFile()) {
      request.listener.onFailed(request, new COSResult(ERR_NOT_FOUND, "no such file: " + source));
      return;
    }
    try {
      object.getParentFile().mkdirs();
      Files.copy(source.toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      request.listener.onFailed(request, new COSResult(ERR_IO, e.toString()));
      return;
    }
    ((IUploadTaskListener) request.listener).onProgress(request, object.length(), source.length());
    request.listener.onSuccess(request, new PutObjectResult(object.toURI().toString(), resourcePath(request)));
  }

  public void deleteObject(DeleteObjectRequest request) {
    File object = object(request);
    if (object == null) {
      return;
    }
    if (object.delete()) {
      request.listener.onSuccess(request, new COSResult(0, "OK"));
    } else {
      request.listener.onFailed(request, new COSResult(ERR_NOT_FOUND, "no such object: " + request.cosPath));
    }
  }

  private String resourcePath(COSRequest request) {
    return "/" + appid + "/" + request.bucket + "/" + request.cosPath;
  }

  /** The object's file, or null after telling the listener that the request has no sign. */
  private File object(COSRequest request) {
    if (request.sign == null || request.sign.isEmpty()) {
      request.listener.onFailed(request, new COSResult(ERR_SIGN, "sign is required"));
      return null;
    }
    return new File(context.getFilesDir(), resourcePath(request));
  }
}
