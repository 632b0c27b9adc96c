// Stand-in for Tencent IM SDK: the SDK's settings, kept as given.
package com.tencent.imsdk;

public class TIMSdkConfig {
  final int appId;
  TIMLogLevel logLevel;
  boolean crashReport;
  boolean logPrint;

  public TIMSdkConfig(int appId) {
    this.appId = appId;
  }

  public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
    this.logLevel = logLevel;
    return this;
  }

  public TIMSdkConfig enableCrashReport(boolean crashReport) {
    this.crashReport = crashReport;
    return this;
  }

  public TIMSdkConfig enableLogPrint(boolean logPrint) {
    this.logPrint = logPrint;
    return this;
  }
}
