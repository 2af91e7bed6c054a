// Stand-in for CameraX's ProcessCameraProvider (no camera device here): binding an ImageAnalysis
// makes FileCamera deliver one frame from the image file named by -Dyf.camera.image.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FileCamera;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

  private ProcessCameraProvider() {
  }

  /** Returns an already completed future; its listeners run on the executor they name. */
  public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
    return Futures.immediateFuture(INSTANCE);
  }

  /** Each bound ImageAnalysis gets one frame from the image file, if the property names one. */
  public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector,
      UseCase... useCases) {
    // One frame per bind here, while CameraX keeps feeding frames while the owner is started.
    for (UseCase useCase : useCases) {
      if (useCase instanceof ImageAnalysis) {
        FileCamera.deliverFrame((ImageAnalysis) useCase, owner);
      }
    }
    return new Camera() {
    };
  }
}
