/*
 * Binds the scan layout. inflate builds R.layout.activity_scan, and bind finds a TextView, a
 * CameraX PreviewView and five plain Views by ID, throwing on the first one missing. Fields are
 * final and set only by the private constructor, so a returned binding always holds every view.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.quatevik.yuliafrozenfood.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TVjudul;

  @NonNull
  public final View imgQrBox;

  /**
   * The binding only holds this PreviewView. This class starts no camera use and sets no surface
   * on it.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final View shadowBottom;

  @NonNull
  public final View shadowLeft;

  @NonNull
  public final View shadowRight;

  @NonNull
  public final View shadowTop;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TVjudul,
      @NonNull View imgQrBox, @NonNull PreviewView previewView, @NonNull View shadowBottom,
      @NonNull View shadowLeft, @NonNull View shadowRight, @NonNull View shadowTop) {
    this.rootView = rootView;
    this.TVjudul = TVjudul;
    this.imgQrBox = imgQrBox;
    this.previewView = previewView;
    this.shadowBottom = shadowBottom;
    this.shadowLeft = shadowLeft;
    this.shadowRight = shadowRight;
    this.shadowTop = shadowTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself only when asked. A true flag with a
   * null parent fails at addView.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID in `id` for the error message.
    int id;
    missingId: {
      id = R.id.TVjudul;
      TextView TVjudul = ViewBindings.findChildViewById(rootView, id);
      if (TVjudul == null) {
        break missingId;
      }

      // Several layout IDs here are snake_case while fields are camelCase, so img_qr_box binds to
      // imgQrBox. Renaming one side requires updating the lookup as well.
      id = R.id.img_qr_box;
      View imgQrBox = ViewBindings.findChildViewById(rootView, id);
      if (imgQrBox == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.shadow_bottom;
      View shadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadowBottom == null) {
        break missingId;
      }

      id = R.id.shadow_left;
      View shadowLeft = ViewBindings.findChildViewById(rootView, id);
      if (shadowLeft == null) {
        break missingId;
      }

      id = R.id.shadow_right;
      View shadowRight = ViewBindings.findChildViewById(rootView, id);
      if (shadowRight == null) {
        break missingId;
      }

      id = R.id.shadow_top;
      View shadowTop = ViewBindings.findChildViewById(rootView, id);
      if (shadowTop == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout. Five
      // arguments are plain Views, so putting them out of order would compile and attach the wrong
      // views.
      return new ActivityScanBinding((ConstraintLayout) rootView, TVjudul, imgQrBox, previewView,
          shadowBottom, shadowLeft, shadowRight, shadowTop);
    }
    // Turns the numeric id left by the failed lookup into a resource name. The message therefore
    // names the earliest missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
