/*
 * Gives typed, non-null access to the 20 id'd views of the product detail layout: one
 * MaterialButton, four ImageViews and fifteen TextViews under a ConstraintLayout root. The two
 * inflate methods create the tree and pass it to bind, which searches for each id in alphabetical
 * order. bind either returns a binding holding them all through the private constructor or throws
 * for the first id it cannot find. Every field is final and set once.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.activity_detail_product; bind() throws if one is missing.
 */
public final class ActivityDetailProductBinding implements ViewBinding {
  /**
   * A ConstraintLayout root, so getRoot() returns that type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btAdd is resolved first in bind, so a layout missing it reports btAdd even if other views are
   * missing too.
   */
  @NonNull
  public final MaterialButton btAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCart;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvBarcode;

  /**
   * The three tvBeforePrice and three tvPrice fields are separate lookups; each numbered id must
   * exist on its own.
   */
  @NonNull
  public final TextView tvBeforePrice1;

  @NonNull
  public final TextView tvBeforePrice2;

  @NonNull
  public final TextView tvBeforePrice3;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvSpecial1;

  @NonNull
  public final TextView tvSpecial2;

  /**
   * Stores the root and 20 views without checks; only bind reaches it.
   */
  private ActivityDetailProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btAdd, @NonNull ImageView ivBack, @NonNull ImageView ivCart,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivPhoto, @NonNull TextView tvBarcode,
      @NonNull TextView tvBeforePrice1, @NonNull TextView tvBeforePrice2,
      @NonNull TextView tvBeforePrice3, @NonNull TextView tvCategoryName, @NonNull TextView tvCount,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvNote,
      @NonNull TextView tvPrice1, @NonNull TextView tvPrice2, @NonNull TextView tvPrice3,
      @NonNull TextView tvPromo, @NonNull TextView tvSpecial1, @NonNull TextView tvSpecial2) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.ivBack = ivBack;
    this.ivCart = ivCart;
    this.ivFavorite = ivFavorite;
    this.ivPhoto = ivPhoto;
    this.tvBarcode = tvBarcode;
    this.tvBeforePrice1 = tvBeforePrice1;
    this.tvBeforePrice2 = tvBeforePrice2;
    this.tvBeforePrice3 = tvBeforePrice3;
    this.tvCategoryName = tvCategoryName;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPromo = tvPromo;
    this.tvSpecial1 = tvSpecial1;
    this.tvSpecial2 = tvSpecial2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.activity_detail_product, parent, false);
    // A true attachToParent requires a non-null parent; the root is attached before bind runs, so
    // a missing view throws with the root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailProductBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup leaves this block with id naming the missing view; falling through to the
    // return means all twenty were found.
    missingId: {
      id = R.id.btAdd;
      // findChildViewById is generic, so the assigned type decides the cast: a view with this id
      // that is not a MaterialButton throws ClassCastException rather than the missing-view
      // exception.
      MaterialButton btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCart;
      ImageView ivCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      TextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvBeforePrice1;
      TextView tvBeforePrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforePrice1 == null) {
        break missingId;
      }

      id = R.id.tvBeforePrice2;
      TextView tvBeforePrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforePrice2 == null) {
        break missingId;
      }

      id = R.id.tvBeforePrice3;
      TextView tvBeforePrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforePrice3 == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Like each TextView field, tvCount only has to exist with a compatible type; its content is
      // not read here.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvSpecial1;
      TextView tvSpecial1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecial1 == null) {
        break missingId;
      }

      id = R.id.tvSpecial2;
      TextView tvSpecial2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecial2 == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout, and only after all
      // twenty child lookups have succeeded.
      return new ActivityDetailProductBinding((ConstraintLayout) rootView, btAdd, ivBack, ivCart,
          ivFavorite, ivPhoto, tvBarcode, tvBeforePrice1, tvBeforePrice2, tvBeforePrice3,
          tvCategoryName, tvCount, tvDate, tvName, tvNote, tvPrice1, tvPrice2, tvPrice3, tvPromo,
          tvSpecial1, tvSpecial2);
    }
    // Without tvSpecial2, for example, the message reads "Missing required view with ID: "
    // followed by the app package and id/tvSpecial2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
