/*
 * Bridges image uploads and deletions from React Native JavaScript to a COS object storage client.
 * The constructor builds one COSClient for the Guangzhou endpoint over https, and both exposed
 * methods share it and the fixed bucket. Each method reads its options map, builds the object path
 * as dir + "/" + fileName, attaches a listener and hands the request to the client. The JavaScript
 * promise is settled from that listener's callback, not when the method returns.
 */
package com.gallenix.uploader;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.DeleteObjectRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.cos.task.listener.IUploadTaskListener;

public class QCloundUploadModule   extends ReactContextBaseJavaModule {

  String appid = "YOUR_COS_APP_ID";
  String persistenceId = "acme_acme";
  COSClient cos;
  COSConfig config;
  String bucket = "acme";


  /**
   * The client is built once here, so every call to this module instance reuses the same
   * configured COSClient.
   */
  public QCloundUploadModule(ReactApplicationContext reactContext) {
    super(reactContext);

    Context context = this.getReactApplicationContext();

    config = new COSConfig();
    //对象存储，广州区域
    config.setEndPoint(COSEndPoint.COS_GZ);
    //配置请求的协议
    config.setHttpProtocol("https://");
    //新建COSClient
    cos = new COSClient(context, appid, config, persistenceId);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up by this string, so renaming it breaks existing callers.
    return "QCloundUpload";
  }

  @ReactMethod
  public void upload(final ReadableMap options, final Promise promise) {

    // The signature comes from the caller unchanged; this module computes none itself.
    final String sign = options.getString("sign");

    final String image = options.getString("image");


    String dir = options.getString("dir");
    String fileName = options.getString("fileName");
    PutObjectRequest putObjectRequest = new PutObjectRequest();
    putObjectRequest.setBucket(bucket);
    // For dir "photos" and fileName "a.jpg" the object path is "photos/a.jpg"; a missing dir
    // concatenates as "null/a.jpg".
    putObjectRequest.setCosPath(dir+"/"+fileName);
    // The source path is a local file path on the device, read by the client when it uploads.
    putObjectRequest.setSrcPath(image);
    putObjectRequest.setSign(sign);
    IUploadTaskListener uploadTaskListener = new IUploadTaskListener() {
      @Override
      public void onProgress(COSRequest cosRequest, long l, long l1) {

      }

      @Override
      public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
        // The cast assumes the client passes a PutObjectResult to upload success callbacks.
        PutObjectResult putObjectResult = (PutObjectResult)cosResult;
        String access_url = putObjectResult.access_url;
        String resource_path = putObjectResult.resource_path;
        Log.w("上传结果 ",access_url +"  "+resource_path +"   " +putObjectResult.url);
        //返回access_url
        WritableMap map = Arguments.createMap();
        map.putString("accessUrl", access_url);
        map.putString("sourceURL", resource_path);
        // queueIndex is copied unchanged from the request options, so each resolved result carries
        // the caller's own index.
        map.putString("queueIndex", options.getString("queueIndex"));
        promise.resolve(map);
      }

      @Override
      public void onFailed(COSRequest cosRequest, COSResult cosResult) {
        // The numeric result code becomes a string because the promise's reject takes a string
        // error code.
        promise.reject(cosResult.code + "",cosResult.msg);
      }

      @Override
      public void onCancel(COSRequest cosRequest, COSResult cosResult) {

      }
    };

    //设置返回结果回调
    putObjectRequest.setListener(uploadTaskListener);
    //调用上传接口，结果在回调中返回
    cos.putObject(putObjectRequest);


  }

  @ReactMethod
  public void removeImage(ReadableMap options, final Promise promise) {
    final String sign = options.getString("sign");

    // This builds the path the same way as upload, so passing the same dir and fileName targets
    // the object that upload created.
    String file_path = options.getString("dir")+"/"+options.getString("fileName");
    DeleteObjectRequest removeObjectRequest = new DeleteObjectRequest();
    removeObjectRequest.setBucket(bucket);
    removeObjectRequest.setCosPath(file_path);
    removeObjectRequest.setSign(sign);

    //设置返回结果回调
    removeObjectRequest.setListener(new ICmdTaskListener() {
      @Override
      public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
          WritableMap map = Arguments.createMap();
          map.putString("message", "OK");
          promise.resolve(map);
      }

      @Override
      public void onFailed(COSRequest cosRequest, COSResult cosResult) {
        promise.reject(cosResult.code + "", cosResult.msg);
      }
    });

    // The call returns at once; the listener above resolves or rejects the promise later.
    cos.deleteObject(removeObjectRequest);

  }
}
