/*
 * Binds the receipt layout to typed fields. Either inflate method builds R.layout.activity_receipt
 * and hands the new view to bind. bind finds every required child by ID and passes them all to the
 * private constructor. The only state is the set of final view references, fixed once at
 * construction, so callers read them directly after inflating. bind stops at the first ID it
 * cannot find and throws, so a binding object exists only when every listed view is present. The
 * root must be a ConstraintLayout, because bind casts it before building the object.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.quatevik.yuliafrozenfood.R;

/**
 * Instances are holders of final references. Nothing here changes a field after construction, and
 * each field name matches the layout ID it was looked up with.
 */
public final class ActivityReceiptBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout CLreceipt;

  @NonNull
  public final LinearLayout LLbottom;

  /**
   * This class attaches no listeners to either button, so click handling belongs to the code that
   * holds the binding.
   */
  @NonNull
  public final MaterialButton btCopy;

  @NonNull
  public final MaterialButton btNext;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llQty;

  @NonNull
  public final LinearLayout llTotal;

  /**
   * Only the RecyclerView widget is bound here. This class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFooter1;

  @NonNull
  public final TextView tvFooter2;

  @NonNull
  public final TextView tvFooter3;

  @NonNull
  public final TextView tvFooter4;

  @NonNull
  public final TextView tvHeader1;

  @NonNull
  public final TextView tvHeader2;

  @NonNull
  public final TextView tvHeader3;

  @NonNull
  public final TextView tvHeader4;

  @NonNull
  public final TextView tvLLcode;

  @NonNull
  public final TextView tvLLdate;

  @NonNull
  public final TextView tvLLname;

  @NonNull
  public final TextView tvLcode;

  @NonNull
  public final TextView tvLdate;

  @NonNull
  public final TextView tvLname;

  @NonNull
  public final TextView tvLqty;

  @NonNull
  public final TextView tvLreceipt;

  @NonNull
  public final TextView tvLtotal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTotal;

  /**
   * The viewLine fields are plain View references. The binding only requires that they exist and
   * does nothing else with them.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Private, so bind is the only way to build a binding. It stores its arguments without checking
   * them and relies on bind having already rejected every null.
   */
  private ActivityReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout CLreceipt, @NonNull LinearLayout LLbottom,
      @NonNull MaterialButton btCopy, @NonNull MaterialButton btNext, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llName, @NonNull LinearLayout llQty,
      @NonNull LinearLayout llTotal, @NonNull RecyclerView rvData,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvCode, @NonNull TextView tvDate,
      @NonNull TextView tvFooter1, @NonNull TextView tvFooter2, @NonNull TextView tvFooter3,
      @NonNull TextView tvFooter4, @NonNull TextView tvHeader1, @NonNull TextView tvHeader2,
      @NonNull TextView tvHeader3, @NonNull TextView tvHeader4, @NonNull TextView tvLLcode,
      @NonNull TextView tvLLdate, @NonNull TextView tvLLname, @NonNull TextView tvLcode,
      @NonNull TextView tvLdate, @NonNull TextView tvLname, @NonNull TextView tvLqty,
      @NonNull TextView tvLreceipt, @NonNull TextView tvLtotal, @NonNull TextView tvName,
      @NonNull TextView tvQty, @NonNull TextView tvTotal, @NonNull View viewLine1,
      @NonNull View viewLine2, @NonNull View viewLine3) {
    this.rootView = rootView;
    this.CLreceipt = CLreceipt;
    this.LLbottom = LLbottom;
    this.btCopy = btCopy;
    this.btNext = btNext;
    this.llCode = llCode;
    this.llDate = llDate;
    this.llName = llName;
    this.llQty = llQty;
    this.llTotal = llTotal;
    this.rvData = rvData;
    this.scrollView = scrollView;
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvFooter1 = tvFooter1;
    this.tvFooter2 = tvFooter2;
    this.tvFooter3 = tvFooter3;
    this.tvFooter4 = tvFooter4;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
    this.tvHeader3 = tvHeader3;
    this.tvHeader4 = tvHeader4;
    this.tvLLcode = tvLLcode;
    this.tvLLdate = tvLLdate;
    this.tvLLname = tvLLname;
    this.tvLcode = tvLcode;
    this.tvLdate = tvLdate;
    this.tvLname = tvLname;
    this.tvLqty = tvLqty;
    this.tvLreceipt = tvLreceipt;
    this.tvLtotal = tvLtotal;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.tvTotal = tvTotal;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself. Because of this, bind
   * always receives the inflated layout rather than the parent. When a parent is given, it only
   * supplies layout params during inflation.
   */
  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipt, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and returns only when all are found. For example, if both
   * tvDate and tvName were absent, the error would name tvDate, since it is checked earlier.
   */
  @NonNull
  public static ActivityReceiptBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID in `id` for the error message.
    int id;
    // The labeled block keeps each lookup flat instead of nesting ifs. Its normal exit is the
    // return at its end, so the code after the block runs only when a lookup failed.
    missingId: {
      id = R.id.CLreceipt;
      // findChildViewById returns null rather than throwing when the ID is not found under
      // rootView, and that null is what triggers the break. Its result is cast to the declared
      // local type, so an ID on a view of another class fails with ClassCastException here.
      LinearLayout CLreceipt = ViewBindings.findChildViewById(rootView, id);
      if (CLreceipt == null) {
        break missingId;
      }

      id = R.id.LLbottom;
      LinearLayout LLbottom = ViewBindings.findChildViewById(rootView, id);
      if (LLbottom == null) {
        break missingId;
      }

      id = R.id.btCopy;
      MaterialButton btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.btNext;
      MaterialButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llQty;
      LinearLayout llQty = ViewBindings.findChildViewById(rootView, id);
      if (llQty == null) {
        break missingId;
      }

      id = R.id.llTotal;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFooter1;
      TextView tvFooter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter1 == null) {
        break missingId;
      }

      id = R.id.tvFooter2;
      TextView tvFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter2 == null) {
        break missingId;
      }

      id = R.id.tvFooter3;
      TextView tvFooter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter3 == null) {
        break missingId;
      }

      id = R.id.tvFooter4;
      TextView tvFooter4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter4 == null) {
        break missingId;
      }

      id = R.id.tvHeader1;
      TextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      id = R.id.tvHeader2;
      TextView tvHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2 == null) {
        break missingId;
      }

      id = R.id.tvHeader3;
      TextView tvHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader3 == null) {
        break missingId;
      }

      id = R.id.tvHeader4;
      TextView tvHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader4 == null) {
        break missingId;
      }

      id = R.id.tvLLcode;
      TextView tvLLcode = ViewBindings.findChildViewById(rootView, id);
      if (tvLLcode == null) {
        break missingId;
      }

      id = R.id.tvLLdate;
      TextView tvLLdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLLdate == null) {
        break missingId;
      }

      id = R.id.tvLLname;
      TextView tvLLname = ViewBindings.findChildViewById(rootView, id);
      if (tvLLname == null) {
        break missingId;
      }

      id = R.id.tvLcode;
      TextView tvLcode = ViewBindings.findChildViewById(rootView, id);
      if (tvLcode == null) {
        break missingId;
      }

      id = R.id.tvLdate;
      TextView tvLdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLdate == null) {
        break missingId;
      }

      id = R.id.tvLname;
      TextView tvLname = ViewBindings.findChildViewById(rootView, id);
      if (tvLname == null) {
        break missingId;
      }

      id = R.id.tvLqty;
      TextView tvLqty = ViewBindings.findChildViewById(rootView, id);
      if (tvLqty == null) {
        break missingId;
      }

      id = R.id.tvLreceipt;
      TextView tvLreceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvLreceipt == null) {
        break missingId;
      }

      id = R.id.tvLtotal;
      TextView tvLtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLtotal == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. Arguments
      // must follow the constructor's parameter order: many share the TextView or LinearLayout
      // type, so a swap would still compile and silently bind the wrong views.
      return new ActivityReceiptBinding((ConstraintLayout) rootView, CLreceipt, LLbottom, btCopy,
          btNext, llCode, llDate, llName, llQty, llTotal, rvData, scrollView, tvCode, tvDate,
          tvFooter1, tvFooter2, tvFooter3, tvFooter4, tvHeader1, tvHeader2, tvHeader3, tvHeader4,
          tvLLcode, tvLLdate, tvLLname, tvLcode, tvLdate, tvLname, tvLqty, tvLreceipt, tvLtotal,
          tvName, tvQty, tvTotal, viewLine1, viewLine2, viewLine3);
    }
    // getResourceName turns the numeric ID into its resource name, so the message is readable. It
    // can itself throw Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not an inflation error, so any caller
    // guarding against a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
