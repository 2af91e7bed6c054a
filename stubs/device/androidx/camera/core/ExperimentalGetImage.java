// Stand-in for CameraX's ExperimentalGetImage opt-in marker (guards ImageProxy.getImage()).
package androidx.camera.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.RequiresOptIn;

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalGetImage {
}
