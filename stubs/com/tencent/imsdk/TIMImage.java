// Stand-in for Tencent IM SDK: one stored image of an image element.
package com.tencent.imsdk;

public class TIMImage {
  private final long size;
  private final long width;
  private final long height;
  private final String uuid;
  private final String url;

  TIMImage(long size, long width, long height, String uuid, String url) {
    this.size = size;
    this.width = width;
    this.height = height;
    this.uuid = uuid;
    this.url = url;
  }

  public long getSize() {
    return size;
  }

  public long getWidth() {
    return width;
  }

  public long getHeight() {
    return height;
  }

  public String getUuid() {
    return uuid;
  }

  public String getUrl() {
    return url;
  }
}
