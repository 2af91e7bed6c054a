// Stand-in for ML Kit's Barcode (its native scanner cannot run here): one decoded value.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
  public static final int FORMAT_CODE_128 = 1;
  public static final int FORMAT_QR_CODE = 256;

  private final String displayValue;

  public Barcode(String displayValue) {
    this.displayValue = displayValue;
  }

  public String getDisplayValue() {
    return displayValue;
  }
}
