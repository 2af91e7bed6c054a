// Stand-in for ML Kit's InputImage (its native scanner cannot run here): wraps a camera frame.
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
  private final Image mediaImage;
  private final int rotationDegrees;

  private InputImage(Image mediaImage, int rotationDegrees) {
    this.mediaImage = mediaImage;
    this.rotationDegrees = rotationDegrees;
  }

  public static InputImage fromMediaImage(Image image, int rotationDegrees) {
    if (image == null) {
      throw new NullPointerException("image");
    }
    return new InputImage(image, rotationDegrees);
  }

  public Image getMediaImage() {
    return mediaImage;
  }

  public int getRotationDegrees() {
    return rotationDegrees;
  }
}
