// Stand-in for CameraX's ImageAnalysis (no camera device here): holds the analyzer that
// FileCamera feeds when the use case is bound.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
  public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

  /** Receives frames; it must close each ImageProxy when done with it. */
  public interface Analyzer {
    void analyze(ImageProxy image);
  }

  private Executor executor;
  private Analyzer analyzer;

  private ImageAnalysis() {
  }

  /**
   * An analyzer set after binding gets no frame here, unlike CameraX.
   */
  public void setAnalyzer(Executor executor, Analyzer analyzer) {
    this.executor = executor;
    this.analyzer = analyzer;
  }

  Executor getExecutor() {
    return executor;
  }

  Analyzer getAnalyzer() {
    return analyzer;
  }

  public static final class Builder {
    // The stand-in camera ignores resolution and backpressure: it delivers one frame per bind.
    public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
      return this;
    }

    public Builder setBackpressureStrategy(int strategy) {
      return this;
    }

    public ImageAnalysis build() {
      return new ImageAnalysis();
    }
  }
}
