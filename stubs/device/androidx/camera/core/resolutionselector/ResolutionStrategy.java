// Stand-in for CameraX's ResolutionStrategy (no camera device here): a value the stand-in camera ignores.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionStrategy {
  public static final int FALLBACK_RULE_CLOSEST_HIGHER = 2;

  public ResolutionStrategy(Size boundSize, int fallbackRule) {
  }
}
