// Stand-in for ML Kit's BarcodeScanner (its native scanner cannot run here).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import java.util.List;

public interface BarcodeScanner {
  /** Completes with the barcodes found (empty when none), or fails on an unreadable image. */
  Task<List<Barcode>> process(InputImage image);

  /** Releases the scanner; this one holds nothing to release. */
  default void close() {
  }
}
