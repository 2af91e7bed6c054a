// Stand-in for CameraX's PreviewView (no camera device here): an empty FrameLayout.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
  public enum ImplementationMode {
    PERFORMANCE,
    COMPATIBLE
  }

  private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
  };
  private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;

  public PreviewView(Context context) {
    super(context);
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ImplementationMode getImplementationMode() {
    return implementationMode;
  }

  public void setImplementationMode(ImplementationMode implementationMode) {
    this.implementationMode = implementationMode;
  }

  /**
   * Unlike CameraX, whose provider hands camera frames to a surface, this provider is empty and
   * nothing is drawn.
   */
  public Preview.SurfaceProvider getSurfaceProvider() {
    return surfaceProvider;
  }
}
