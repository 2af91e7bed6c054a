/*
 * Gives typed, non-null access to the four id'd views of the favorites layout: an EditText, two
 * ImageViews and a RecyclerView under a LinearLayout root. inflate passes the new tree to bind,
 * which looks up each id in order and builds the binding only if all four exist.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.activity_favorite; bind() throws if one is missing.
 */
public final class ActivityFavoriteBinding implements ViewBinding {
  /**
   * Returned by getRoot(); stored after bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchProduct;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * Reached only from bind, with all four views already found.
   */
  private ActivityFavoriteBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchProduct,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmpty, @NonNull RecyclerView rvProduct) {
    this.rootView = rootView;
    this.etSearchProduct = etSearchProduct;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.rvProduct = rvProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The first failed lookup breaks out of this block with id set to that view's id.
    missingId: {
      id = R.id.etSearchProduct;
      EditText etSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProduct == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityFavoriteBinding((LinearLayout) rootView, etSearchProduct, ivBack, ivEmpty,
          rvProduct);
    }
    // A missing ivEmpty, for instance, gives "Missing required view with ID: " followed by the app
    // package and id/ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
