/*
 * Holds only static int ids. Names that share a value, such as listener and ringHandler at 4,
 * cannot be told apart at run time by code that compares ids.
 */
package com.tellavex.oldphone.ringtone;

/**
 * Binding variable ids, as the binding classes and setVariable callers use them. Several names share
 * an id: each binding class reads its own variable under it.
 */
public class BR {
  public static final int _all = 0;

  public static final int info = 3;

  public static final int listener = 4;

  public static final int ringHandler = 4;

  public static final int ringtone = 5;

  public static final int viewModel = 6;

  public static final int policyHandler = 6;

  public static final int item = 7;
}
