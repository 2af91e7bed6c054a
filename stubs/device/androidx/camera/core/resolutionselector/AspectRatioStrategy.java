// Stand-in for CameraX's AspectRatioStrategy (no camera device here): a value the stand-in camera ignores.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
  public static final AspectRatioStrategy RATIO_16_9_FALLBACK_AUTO_STRATEGY =
      new AspectRatioStrategy();

  private AspectRatioStrategy() {
  }
}
