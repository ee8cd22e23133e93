/*
 * Holds three public static int arrays of fixed values, with eight, one and seven entries. The
 * class has no methods.
 */
package com.tellavex.oldphone.ringtone;

public final class AttributeIds {

  public static final int[] styleableFirst = new int[] {
    2130968624,
    2130968626,
    2130968655,
    2130968656,
    2130968658,
    2130969123,
    2130969124,
    2130969259
  };

  public static final int[] styleableSecond = new int[] {
    2130969120
  };

  /**
   * These seven values are consecutive integers.
   */
  public static final int[] styleableThird = new int[] {
    2130969243,
    2130969244,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249
  };
}
