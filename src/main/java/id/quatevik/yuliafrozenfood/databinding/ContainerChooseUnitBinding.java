package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.container_choose_unit; bind() throws if one is missing.
 */
public final class ContainerChooseUnitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvUnit;

  @NonNull
  public final TextView tvName;

  /**
   * The root type is FrameLayout, and getRoot() returns that type so callers need no cast.
   */
  private ContainerChooseUnitBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvUnit, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvUnit = cvUnit;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerChooseUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's LayoutParams are left unset until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerChooseUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.container_choose_unit, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerChooseUnitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cvUnit;
      // A view under cvUnit that is not a MaterialCardView throws ClassCastException at this
      // assignment.
      MaterialCardView cvUnit = ViewBindings.findChildViewById(rootView, id);
      if (cvUnit == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ContainerChooseUnitBinding((FrameLayout) rootView, cvUnit, tvName);
    }
    // Only the first absent view is named. If cvUnit is missing, tvName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
