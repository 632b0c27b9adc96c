// Stand-in for Tencent IM SDK: a sound element; sending stores a copy of the file.
package com.tencent.imsdk;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class TIMSoundElem extends TIMElem {
  private static final AtomicLong tasks = new AtomicLong();
  private String path;
  private long duration;
  private String uuid;
  private long taskId;

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }

  public String getUuid() {
    return uuid;
  }

  public long getTaskId() {
    return taskId;
  }

  @Override
  void store(TIMManager manager) throws IOException {
    uuid = manager.store(path).getName();
    taskId = tasks.incrementAndGet();
  }
}
