// Stand-in for CameraX's UseCase (no camera device here): common base of Preview and ImageAnalysis.
package androidx.camera.core;

public abstract class UseCase {
}
