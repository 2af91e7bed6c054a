// Stand-in for ML Kit's BarcodeScannerOptions (its native scanner cannot run here): the formats a
// scanner decodes.
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {
  final int[] formats;

  private BarcodeScannerOptions(int[] formats) {
    this.formats = formats;
  }

  public static final class Builder {
    private int[] formats = new int[0];

    public Builder setBarcodeFormats(int format, int... moreFormats) {
      formats = new int[moreFormats.length + 1];
      formats[0] = format;
      System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
      return this;
    }

    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions(formats);
    }
  }
}
