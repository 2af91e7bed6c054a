/*
 * Binds the product search layout to typed fields. inflate builds
 * R.layout.activity_search_product, and bind looks up its chips, chip group, search EditText,
 * scroll view, images and two RecyclerViews by ID before calling the private constructor. Lookups
 * run in a fixed order, and the first missing ID ends bind with a NullPointerException naming it,
 * so no partly filled binding is ever returned. The fields never change after construction, and
 * this class attaches no listeners or adapters to them; wiring them up is left to the caller.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import id.quatevik.yuliafrozenfood.R;

public final class ActivitySearchProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  @NonNull
  public final Chip chipCategory;

  /**
   * Typed as ChipGroup rather than Chip, unlike the fields around it. The lookup in bind assigns
   * to the same type, so a layout change to a different view class fails with ClassCastException
   * there.
   */
  @NonNull
  public final ChipGroup chipSort;

  @NonNull
  public final Chip chipSubCategory;

  /**
   * This ConstraintLayout is found as a descendant by ID, so it is a separate view from rootView
   * even though both share the type.
   */
  @NonNull
  public final ConstraintLayout clTop;

  /**
   * This class adds no text watcher. Reading or reacting to the search text happens through this
   * reference elsewhere.
   */
  @NonNull
  public final EditText etSearchProduct;

  @NonNull
  public final HorizontalScrollView hrScroll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivQR;

  /**
   * Two separate RecyclerViews, and this class sets no adapter or layout manager on either of
   * them.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * Private and reached only from bind, which passes views already checked for null.
   */
  private ActivitySearchProductBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chip1,
      @NonNull Chip chip2, @NonNull Chip chip3, @NonNull Chip chipCategory,
      @NonNull ChipGroup chipSort, @NonNull Chip chipSubCategory, @NonNull ConstraintLayout clTop,
      @NonNull EditText etSearchProduct, @NonNull HorizontalScrollView hrScroll,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmpty, @NonNull ImageView ivQR,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvProduct) {
    this.rootView = rootView;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chipCategory = chipCategory;
    this.chipSort = chipSort;
    this.chipSubCategory = chipSubCategory;
    this.clTop = clTop;
    this.etSearchProduct = etSearchProduct;
    this.hrScroll = hrScroll;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivQR = ivQR;
    this.rvCategory = rvCategory;
    this.rvProduct = rvProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root only when attachToParent is true.
   * That path needs a non-null parent, or addView throws.
   */
  @NonNull
  public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchProductBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID in `id` for the error message.
    int id;
    // Ends early through a break on the first null lookup. When chip2 and ivQR are both missing,
    // chip2 is reported because it is looked up first.
    missingId: {
      id = R.id.chip1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chipCategory;
      Chip chipCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipCategory == null) {
        break missingId;
      }

      id = R.id.chipSort;
      ChipGroup chipSort = ViewBindings.findChildViewById(rootView, id);
      if (chipSort == null) {
        break missingId;
      }

      id = R.id.chipSubCategory;
      Chip chipSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipSubCategory == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.etSearchProduct;
      EditText etSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProduct == null) {
        break missingId;
      }

      id = R.id.hrScroll;
      HorizontalScrollView hrScroll = ViewBindings.findChildViewById(rootView, id);
      if (hrScroll == null) {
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

      id = R.id.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout. Several
      // arguments share the Chip, ImageView or RecyclerView types, so they must stay in
      // constructor order to land in the right fields.
      return new ActivitySearchProductBinding((ConstraintLayout) rootView, chip1, chip2, chip3,
          chipCategory, chipSort, chipSubCategory, clTop, etSearchProduct, hrScroll, ivBack, ivEmpty,
          ivQR, rvCategory, rvProduct);
    }
    // getResourceName converts the failing numeric id to its resource name for the message. It
    // throws Resources.NotFoundException if that id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
