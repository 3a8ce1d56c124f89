/*
 * Binding-variable ids; the only one, _all, is 0, which DataBinderMapperImpl's InnerBrLookup turns
 * back into "_all".
 */
package com.dalravik.converter.mp3converter.aac.videotomp3;

public class BR {
  public static final int _all = 0;
}
