// Stand-in for CameraX's ImageProxy (no camera device here): one frame handed to an analyzer.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
  @ExperimentalGetImage
  Image getImage();

  ImageInfo getImageInfo();

  /** Releases the frame; calling it again does nothing. */
  @Override
  void close();
}
