// Stand-in for React Native's JavaScriptModule: a JS-side module that Java can call.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
