// Stand-in for CameraX's Camera (no camera device here): the handle bindToLifecycle returns.
package androidx.camera.core;

public interface Camera {
}
