/*
 * Binds the fragment_cart layout: a ConstraintLayout root holding top and bottom sections, a
 * search field, a select-all checkbox, a cart list, total labels, an order button and two images.
 * Callers get the binding by inflating through inflate, or by passing an already inflated root to
 * bind. bind looks up ten child views by id in a fixed order. It returns a binding only when each
 * is found, and otherwise throws a NullPointerException naming the first missing id.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.quatevik.yuliafrozenfood.R;

/**
 * The fields are final and non-null once built, because the only constructor is private and is
 * called by bind after every lookup has succeeded.
 */
public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btOrder;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final EditText etSearchProduct;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final TextView tvInfoTotal;

  @NonNull
  public final TextView tvTotal;

  private FragmentCartBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btOrder,
      @NonNull CheckBox cbAll, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clTop, @NonNull EditText etSearchProduct,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivReset, @NonNull RecyclerView rvCart,
      @NonNull TextView tvInfoTotal, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btOrder = btOrder;
    this.cbAll = cbAll;
    this.clBottom = clBottom;
    this.clTop = clTop;
    this.etSearchProduct = etSearchProduct;
    this.ivEmpty = ivEmpty;
    this.ivReset = ivReset;
    this.rvCart = rvCart;
    this.tvInfoTotal = tvInfoTotal;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the root exactly as passed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the result is the layout root and not the parent. This
    // matters because bind casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Example: if btOrder, cbAll and clBottom are found but clTop is not, id is R.id.clTop at the
    // break, and the six later lookups are skipped.
    missingId: {
      id = R.id.btOrder;
      MaterialButton btOrder = ViewBindings.findChildViewById(rootView, id);
      if (btOrder == null) {
        break missingId;
      }

      id = R.id.cbAll;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.clBottom;
      // Nested sections are found by id like any other child, so a ConstraintLayout here is held
      // as a separate field from the root.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.etSearchProduct;
      // Each lookup result is cast to its declared type on assignment, so a view with this id but
      // an unrelated class throws ClassCastException rather than reaching the missing-id path.
      EditText etSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProduct == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.rvCart;
      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      id = R.id.tvInfoTotal;
      TextView tvInfoTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTotal == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other class throws
      // ClassCastException even though every child was found.
      return new FragmentCartBinding((ConstraintLayout) rootView, btOrder, cbAll, clBottom, clTop,
          etSearchProduct, ivEmpty, ivReset, rvCart, tvInfoTotal, tvTotal);
    }
    // getResourceName gives the id in "package:type/entry" form for the message. It throws
    // Resources.NotFoundException if the root's resources do not contain the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
