// Stand-in for ML Kit's BarcodeScanning (its native scanner cannot run here): decodes frames with
// ZXing instead.
package com.google.mlkit.vision.barcode;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanning {
  private BarcodeScanning() {
  }

  /** A scanner for the formats of [options]; the answer Task is already complete. */
  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    List<BarcodeFormat> formats = new ArrayList<>();
    for (int format : options.formats) {
      // Any format other than QR becomes CODE_128 here, while ML Kit decodes each format it is
      // given, such as EAN or PDF417.
      formats.add(format == Barcode.FORMAT_QR_CODE ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128);
    }
    return image -> {
      try {
        // Decoding runs inside process() and the Task is already finished on return, unlike ML
        // Kit, which completes it later. The rotation is ignored.
        return Tasks.forResult(decode(luminance(image.getMediaImage()), formats));
      } catch (RuntimeException e) {
        return Tasks.forException(e);
      }
    };
  }

  /** Grey levels of an RGBA_8888 frame, or of the Y plane of a YUV_420_888 frame. */
  static LuminanceSource luminance(Image image) {
    int width = image.getWidth();
    int height = image.getHeight();
    Image.Plane plane = image.getPlanes()[0];
    ByteBuffer buffer = plane.getBuffer();
    int rowStride = plane.getRowStride();
    int pixelStride = plane.getPixelStride();
    int format = image.getFormat();
    if (format == PixelFormat.RGBA_8888) {
      int[] argb = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          int i = y * rowStride + x * pixelStride;
          argb[y * width + x] = 0xFF000000 | (buffer.get(i) & 0xFF) << 16
              | (buffer.get(i + 1) & 0xFF) << 8 | (buffer.get(i + 2) & 0xFF);
        }
      }
      return new RGBLuminanceSource(width, height, argb);
    }
    if (format == ImageFormat.YUV_420_888) {
      byte[] grey = new byte[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          grey[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
        }
      }
      return new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false);
    }
    throw new IllegalArgumentException("Unsupported image format: " + format);
  }

  /** The barcode of [formats] ZXing finds in the grey levels, or an empty list when there is none. */
  static List<Barcode> decode(LuminanceSource source, List<BarcodeFormat> formats) {
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    try {
      Result result = new MultiFormatReader().decode(
          new BinaryBitmap(new HybridBinarizer(source)), hints);
      // Gives at most one barcode per frame, while ML Kit can report several.
      return Collections.singletonList(new Barcode(result.getText()));
    } catch (ReaderException e) {
      return Collections.emptyList();
    }
  }
}
