package com.dordato.action.udaipur;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
