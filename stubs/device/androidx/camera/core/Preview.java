// Stand-in for CameraX's Preview (no camera device here): keeps the surface provider, shows nothing.
package androidx.camera.core;

public final class Preview extends UseCase {
  /** Where preview frames would be drawn; the stand-in camera draws none. */
  public interface SurfaceProvider {
  }

  private SurfaceProvider surfaceProvider;

  private Preview() {
  }

  public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
  }

  public static final class Builder {
    public Preview build() {
      return new Preview();
    }
  }
}
