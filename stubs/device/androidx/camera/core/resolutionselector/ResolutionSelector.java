// Stand-in for CameraX's ResolutionSelector (no camera device here): a value the stand-in camera ignores.
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
  private ResolutionSelector() {
  }

  public static final class Builder {
    public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
      return this;
    }

    public Builder setResolutionStrategy(ResolutionStrategy strategy) {
      return this;
    }

    public ResolutionSelector build() {
      return new ResolutionSelector();
    }
  }
}
