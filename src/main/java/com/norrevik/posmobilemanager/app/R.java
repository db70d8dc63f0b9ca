package com.norrevik.posmobilemanager.app;

public final class R
{
  public static final class styleable
  {
    public static final int[] AutofitTextView = { 2130903249, 2130903273, 2130903316 };

    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
  }
}
