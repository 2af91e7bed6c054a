/*
 * Binds the dialog_edit_qty layout: a LinearLayoutCompat root with an EditText for the quantity,
 * two buttons and a title. Both inflate overloads end in bind. bind finds btNo, btYes, etQty and
 * tvTitle in that order and builds the binding only if none is missing. The first missing view
 * stops the search, and its id is named in a NullPointerException.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.quatevik.yuliafrozenfood.R;

public final class DialogEditQtyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btNo;

  @NonNull
  public final MaterialButton btYes;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final TextView tvTitle;

  private DialogEditQtyBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton btNo,
      @NonNull MaterialButton btYes, @NonNull EditText etQty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btNo = btNo;
    this.btYes = btYes;
    this.etQty = etQty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditQtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditQtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind receives the layout's
    // own root. Attaching, if requested, is done next with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_qty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditQtyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Example: with btNo, btYes and etQty present and tvTitle absent, id equals R.id.tvTitle when
    // the block is left, and the exception message names it.
    missingId: {
      id = R.id.btNo;
      MaterialButton btNo = ViewBindings.findChildViewById(rootView, id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.btYes;
      MaterialButton btYes = ViewBindings.findChildViewById(rootView, id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayoutCompat; any other root class throws
      // ClassCastException at this cast.
      return new DialogEditQtyBinding((LinearLayoutCompat) rootView, btNo, btYes, etQty, tvTitle);
    }
    // Runs only after a break, so id is always the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
