// Stand-in for CameraX's ImageInfo (no camera device here): frame metadata.
package androidx.camera.core;

public interface ImageInfo {
  int getRotationDegrees();
}
