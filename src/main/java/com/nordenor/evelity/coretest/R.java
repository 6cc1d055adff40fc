package com.nordenor.evelity.coretest;

public final class R {
  private R() {
  }

  public static final class string {
      public static int leak_canary_test_class_name=2132017549;

    private string() {
    }
  }
}
