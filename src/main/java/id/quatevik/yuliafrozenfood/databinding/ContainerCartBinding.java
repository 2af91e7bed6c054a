/*
 * Wraps one cart-item layout: a check box, a quantity field with minus and plus images, a photo,
 * and text views for name, note, price and unit. inflate() creates the view tree and hands it to
 * bind(). bind() resolves all nine child views by id before it constructs the binding, so a
 * returned instance never holds a null field. Callers then read and write these views through the
 * public final fields, and getRoot() gives the top-level view.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.container_cart; bind() throws if one is missing.
 */
public final class ContainerCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final ImageView ivMin;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private, so the only caller is bind(), which passes views it has already checked for null; the
   * fields are final and fixed for the life of the binding.
   */
  private ContainerCartBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull EditText etQty, @NonNull ImageView ivMin, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPlus, @NonNull TextView tvName, @NonNull TextView tvNote,
      @NonNull TextView tvPrice1, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.etQty = etQty;
    this.ivMin = ivMin;
    this.ivPhoto = ivPhoto;
    this.ivPlus = ivPlus;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvPrice1 = tvPrice1;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent even with attachToParent false still lets the inflater turn the root's layout_
   * attributes into LayoutParams of parent's type; addView then does the attaching.
   */
  @NonNull
  public static ContainerCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.container_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerCartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; control
    // cannot fall out of the block's end, because the block ends in a return.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.ivMin;
      ImageView ivMin = ViewBindings.findChildViewById(rootView, id);
      if (ivMin == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ContainerCartBinding((LinearLayout) rootView, cbCheck, etQty, ivMin, ivPhoto,
          ivPlus, tvName, tvNote, tvPrice1, tvUnit);
    }
    // Example: if etQty is absent, cbCheck has already been found, the later views are never
    // searched, and id still holds R.id.etQty, so the message ends in id/etQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
