// Stand-in for React Native's ViewManager; the modules here have no views.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
