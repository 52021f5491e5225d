/*
 * Styleable table for ChatPlayBtn with one attribute, read at index 0.
 */
package com.jalmetro.yizhong;

public final class ChatPlayBtnStyleable {
  public static final int[] ChatPlayBtn = {0x7f010000};
  public static final int ChatPlayBtn_left = 0;
}
