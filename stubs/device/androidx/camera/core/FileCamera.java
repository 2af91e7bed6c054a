// Stand-in for the camera device (none here): turns the image file named by the system property
// yf.camera.image into one frame for a bound ImageAnalysis.
package androidx.camera.core;

import android.graphics.PixelFormat;
import android.media.Image;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;

public final class FileCamera {
  /** System property holding the path of a PNG/JPEG that the camera "sees". */
  public static final String IMAGE_PROPERTY = "yf.camera.image";

  private FileCamera() {
  }

  /**
   * Reads the file named by {@link #IMAGE_PROPERTY} and posts one frame to the analysis's
   * analyzer through its executor. Does nothing when no analyzer is set, the property is unset,
   * or the file cannot be read as an image. The frame is dropped if the owner is no longer
   * started when the executor runs it.
   */
  public static void deliverFrame(ImageAnalysis analysis, LifecycleOwner owner) {
    final Executor executor = analysis.getExecutor();
    final ImageAnalysis.Analyzer analyzer = analysis.getAnalyzer();
    String path = System.getProperty(IMAGE_PROPERTY);
    if (executor == null || analyzer == null || path == null || path.isEmpty()) {
      return;
    }
    BufferedImage picture;
    try {
      picture = ImageIO.read(new File(path));
    } catch (IOException e) {
      picture = null;
    }
    if (picture == null) {
      System.err.println("FileCamera: cannot read image " + path);
      return;
    }
    final FrameProxy frame = new FrameProxy(new FrameImage(picture));
    executor.execute(() -> {
      if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
        analyzer.analyze(frame);
      } else {
        frame.close();
      }
    });
  }

  /** An RGBA_8888 image with a single plane holding the file's pixels. */
  static final class FrameImage extends Image {
    private final int width;
    private final int height;
    private final long timestamp = System.nanoTime();
    private final Plane[] planes;

    FrameImage(BufferedImage picture) {
      width = picture.getWidth();
      height = picture.getHeight();
      int[] argb = picture.getRGB(0, 0, width, height, null, 0, width);
      final ByteBuffer rgba = ByteBuffer.allocate(argb.length * 4);
      for (int p : argb) {
        rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
      }
      rgba.rewind();
      planes = new Plane[] {
        new Plane() {
          @Override
          public int getRowStride() {
            return width * 4;
          }

          @Override
          public int getPixelStride() {
            return 4;
          }

          @Override
          public ByteBuffer getBuffer() {
            return rgba.duplicate();
          }
        }
      };
      mIsImageValid = true;
    }

    @Override
    public int getFormat() {
      return PixelFormat.RGBA_8888;
    }

    @Override
    public int getWidth() {
      return width;
    }

    @Override
    public int getHeight() {
      return height;
    }

    @Override
    public long getTimestamp() {
      return timestamp;
    }

    @Override
    public int getTransform() {
      return 0;
    }

    @Override
    public int getScalingMode() {
      return 0;
    }

    @Override
    public Plane[] getPlanes() {
      throwISEIfImageIsInvalid();
      return planes;
    }

    @Override
    public void close() {
      mIsImageValid = false;
    }
  }

  /** The frame as the analyzer sees it; rotation is always 0. */
  static final class FrameProxy implements ImageProxy, ImageInfo {
    private final FrameImage image;

    FrameProxy(FrameImage image) {
      this.image = image;
    }

    @Override
    public Image getImage() {
      return image;
    }

    @Override
    public ImageInfo getImageInfo() {
      return this;
    }

    @Override
    public int getRotationDegrees() {
      return 0;
    }

    @Override
    public void close() {
      image.close();
    }
  }
}
