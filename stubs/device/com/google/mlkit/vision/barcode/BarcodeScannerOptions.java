// Stand-in for ML Kit's BarcodeScannerOptions (its native scanner cannot run here): the formats
// are accepted and ignored.
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {
  private BarcodeScannerOptions() {
  }

  public static final class Builder {
    public Builder setBarcodeFormats(int format, int... moreFormats) {
      return this;
    }

    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions();
    }
  }
}
