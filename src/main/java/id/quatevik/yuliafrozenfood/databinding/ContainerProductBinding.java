/*
 * Binds a card layout that holds a delete image, a product image, name and promo text, and three
 * price text views. inflate() creates the card tree and passes it to bind(). bind() resolves the
 * seven children by id in declaration order and only then calls the private constructor, so every
 * public field is non-null once an instance exists. getRoot() exposes the card root with its
 * MaterialCardView type.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.container_product; bind() throws if one is missing.
 */
public final class ContainerProductBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView rather than View, so callers of getRoot() can use card features
   * without casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPromo;

  /**
   * Only bind() calls this, and only after every lookup has succeeded.
   */
  private ContainerProductBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btDelete,
      @NonNull ImageView imageView, @NonNull TextView tvName, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvPrice3, @NonNull TextView tvPromo) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.imageView = imageView;
    this.tvName = tvName;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPromo = tvPromo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.container_product, parent, false);
    if (attachToParent) {
      // Needs a non-null parent here; with attachToParent true and a null parent this throws
      // NullPointerException before bind() runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerProductBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order. If both tvPrice2 and tvPromo are absent, only tvPrice2 is
    // reported, because the break happens at the first null.
    missingId: {
      id = R.id.btDelete;
      ImageView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a MaterialCardView.
      return new ContainerProductBinding((MaterialCardView) rootView, btDelete, imageView, tvName,
          tvPrice1, tvPrice2, tvPrice3, tvPromo);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource entry; otherwise
    // the missing view is reported by name rather than by its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
