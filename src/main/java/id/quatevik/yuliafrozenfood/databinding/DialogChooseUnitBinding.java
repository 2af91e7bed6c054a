/*
 * Gives typed access to the views of the dialog_choose_unit layout, so callers skip repeated
 * lookups by id. Both inflate methods end in bind, and a caller can also pass an already inflated
 * root straight to bind. bind looks up 24 child views by resource id in a fixed order. If it finds
 * them all, it builds the binding around the root, cast to ConstraintLayout. The first id it
 * cannot find ends the search and is named in a NullPointerException.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.quatevik.yuliafrozenfood.R;

/**
 * Every field is final and set once by the private constructor. bind checks each view for null
 * before that constructor runs, so an instance never holds a missing view.
 */
public final class DialogChooseUnitBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same root view that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btAdd;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LinearLayout llPrice1;

  @NonNull
  public final LinearLayout llPrice2;

  @NonNull
  public final LinearLayout llPrice3;

  @NonNull
  public final LinearLayout llPrice4;

  @NonNull
  public final LinearLayout llPrice5;

  @NonNull
  public final RecyclerView rvUnit;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPrice4;

  @NonNull
  public final TextView tvPrice5;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvlPrice1;

  @NonNull
  public final TextView tvlPrice2;

  @NonNull
  public final TextView tvlPrice3;

  @NonNull
  public final TextView tvlPrice4;

  @NonNull
  public final TextView tvlPrice5;

  @NonNull
  public final View view1;

  /**
   * Private, so bind is the only way to build an instance, and both inflate overloads lead to it.
   */
  private DialogChooseUnitBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btAdd,
      @NonNull EditText etNote, @NonNull ImageView ivClose, @NonNull AppCompatImageView ivPhoto,
      @NonNull LinearLayout llPrice1, @NonNull LinearLayout llPrice2, @NonNull LinearLayout llPrice3,
      @NonNull LinearLayout llPrice4, @NonNull LinearLayout llPrice5, @NonNull RecyclerView rvUnit,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvPrice3, @NonNull TextView tvPrice4,
      @NonNull TextView tvPrice5, @NonNull TextView tvUnit, @NonNull TextView tvlPrice1,
      @NonNull TextView tvlPrice2, @NonNull TextView tvlPrice3, @NonNull TextView tvlPrice4,
      @NonNull TextView tvlPrice5, @NonNull View view1) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.etNote = etNote;
    this.ivClose = ivClose;
    this.ivPhoto = ivPhoto;
    this.llPrice1 = llPrice1;
    this.llPrice2 = llPrice2;
    this.llPrice3 = llPrice3;
    this.llPrice4 = llPrice4;
    this.llPrice5 = llPrice5;
    this.rvUnit = rvUnit;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPrice4 = tvPrice4;
    this.tvPrice5 = tvPrice5;
    this.tvUnit = tvUnit;
    this.tvlPrice1 = tvlPrice1;
    this.tvlPrice2 = tvlPrice2;
    this.tvlPrice3 = tvlPrice3;
    this.tvlPrice4 = tvlPrice4;
    this.tvlPrice5 = tvlPrice5;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is the concrete ConstraintLayout rather than View, so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogChooseUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root stays detached and gets no layout params
    // from a parent. The caller must put it into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, even when the caller asks for it. With false, the inflater
    // returns the layout's own root rather than the parent, which is the view bind needs; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_choose_unit, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseUnitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the missing
    // view's id. A full success returns inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.btAdd;
      // The lookup result is cast to the declared type when it is assigned. A view with this id
      // but an unrelated class throws ClassCastException instead of taking the missing-id path.
      MaterialButton btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.llPrice1;
      LinearLayout llPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice1 == null) {
        break missingId;
      }

      id = R.id.llPrice2;
      LinearLayout llPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice2 == null) {
        break missingId;
      }

      id = R.id.llPrice3;
      LinearLayout llPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice3 == null) {
        break missingId;
      }

      id = R.id.llPrice4;
      LinearLayout llPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice4 == null) {
        break missingId;
      }

      id = R.id.llPrice5;
      LinearLayout llPrice5 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice5 == null) {
        break missingId;
      }

      id = R.id.rvUnit;
      RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvUnit == null) {
        break missingId;
      }

      // Example: if btAdd through rvUnit are all found but tvLabel1 is absent, the break happens
      // with id equal to R.id.tvLabel1, and the exception names that resource.
      id = R.id.tvLabel1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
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

      id = R.id.tvPrice4;
      TextView tvPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice4 == null) {
        break missingId;
      }

      id = R.id.tvPrice5;
      TextView tvPrice5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice5 == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvlPrice1;
      TextView tvlPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvlPrice1 == null) {
        break missingId;
      }

      id = R.id.tvlPrice2;
      TextView tvlPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvlPrice2 == null) {
        break missingId;
      }

      id = R.id.tvlPrice3;
      TextView tvlPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvlPrice3 == null) {
        break missingId;
      }

      id = R.id.tvlPrice4;
      TextView tvlPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvlPrice4 == null) {
        break missingId;
      }

      id = R.id.tvlPrice5;
      TextView tvlPrice5 = ViewBindings.findChildViewById(rootView, id);
      if (tvlPrice5 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of another type throws
      // ClassCastException here, even after all children were found.
      return new DialogChooseUnitBinding((ConstraintLayout) rootView, btAdd, etNote, ivClose,
          ivPhoto, llPrice1, llPrice2, llPrice3, llPrice4, llPrice5, rvUnit, tvLabel1, tvLabel2,
          tvPrice1, tvPrice2, tvPrice3, tvPrice4, tvPrice5, tvUnit, tvlPrice1, tvlPrice2, tvlPrice3,
          tvlPrice4, tvlPrice5, view1);
    }
    // getResourceName turns the numeric id into the "package:type/entry" form, so the message says
    // which view is missing. It throws Resources.NotFoundException if the root's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that catches binding failures
    // should expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
