// Stand-in for Tencent COS v4 SDK: where an uploaded object can be read.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
  public String access_url;
  public String resource_path;
  public String url;

  public PutObjectResult(String access_url, String resource_path) {
    super(0, "OK");
    this.access_url = access_url;
    this.resource_path = resource_path;
    this.url = access_url;
  }
}
