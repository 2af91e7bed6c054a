/*
 * Gives typed, non-null access to the 18 id'd views of the confirmation-order layout: one
 * CheckBox, four MaterialCardViews, five ImageViews and eight TextViews under a LinearLayout root.
 * Both inflate overloads end in bind, which looks each view up by id in a fixed order and passes
 * them all to the private constructor, so an instance exists only when every view was found. The
 * fields are final and set once, and callers read them directly.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.activity_confirmation_order; bind() throws if one is missing.
 */
public final class ActivityConfirmationOrderBinding implements ViewBinding {
  /**
   * The root of the inflated tree; bind casts the view it is given to LinearLayout before it is
   * stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field, never null: bind refuses to build the binding when the lookup
   * for its id fails.
   */
  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final MaterialCardView cv1Outlet1;

  @NonNull
  public final MaterialCardView cv2Outlet1;

  @NonNull
  public final MaterialCardView cvCenter1;

  @NonNull
  public final MaterialCardView cvCenter2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMapCenter1;

  @NonNull
  public final ImageView ivMapCenter2;

  @NonNull
  public final ImageView ivMapOutlet1;

  @NonNull
  public final ImageView ivMapOutlet2;

  /**
   * Fields, constructor parameters and bind's lookups all follow the same alphabetical order of
   * ids.
   */
  @NonNull
  public final TextView tvLcenter1;

  @NonNull
  public final TextView tvLcenter2;

  @NonNull
  public final TextView tvLoutlet1;

  @NonNull
  public final TextView tvLoutlet2;

  @NonNull
  public final TextView tvWaCenter1;

  @NonNull
  public final TextView tvWaCenter2;

  @NonNull
  public final TextView tvWaOutlet1;

  @NonNull
  public final TextView tvWaOutlet2;

  /**
   * Private, so instances come only from bind; the arguments are stored as given, relying on bind
   * having found each one.
   */
  private ActivityConfirmationOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbFavorite, @NonNull MaterialCardView cv1Outlet1,
      @NonNull MaterialCardView cv2Outlet1, @NonNull MaterialCardView cvCenter1,
      @NonNull MaterialCardView cvCenter2, @NonNull ImageView ivBack,
      @NonNull ImageView ivMapCenter1, @NonNull ImageView ivMapCenter2,
      @NonNull ImageView ivMapOutlet1, @NonNull ImageView ivMapOutlet2,
      @NonNull TextView tvLcenter1, @NonNull TextView tvLcenter2, @NonNull TextView tvLoutlet1,
      @NonNull TextView tvLoutlet2, @NonNull TextView tvWaCenter1, @NonNull TextView tvWaCenter2,
      @NonNull TextView tvWaOutlet1, @NonNull TextView tvWaOutlet2) {
    this.rootView = rootView;
    this.cbFavorite = cbFavorite;
    this.cv1Outlet1 = cv1Outlet1;
    this.cv2Outlet1 = cv2Outlet1;
    this.cvCenter1 = cvCenter1;
    this.cvCenter2 = cvCenter2;
    this.ivBack = ivBack;
    this.ivMapCenter1 = ivMapCenter1;
    this.ivMapCenter2 = ivMapCenter2;
    this.ivMapOutlet1 = ivMapOutlet1;
    this.ivMapOutlet2 = ivMapOutlet2;
    this.tvLcenter1 = tvLcenter1;
    this.tvLcenter2 = tvLcenter2;
    this.tvLoutlet1 = tvLoutlet1;
    this.tvLoutlet2 = tvLoutlet2;
    this.tvWaCenter1 = tvWaCenter1;
    this.tvWaCenter2 = tvWaCenter2;
    this.tvWaOutlet1 = tvWaOutlet1;
    this.tvWaOutlet2 = tvWaOutlet2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call: the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.activity_confirmation_order, parent, false);
    // A true attachToParent requires a non-null parent; the root is added before bind runs, so a
    // missing view throws with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the exception below; reaching the
    // return means all 18 views exist.
    missingId: {
      // Because lookups run in field order, when several views are missing only the first in that
      // order is reported.
      id = R.id.cbFavorite;
      CheckBox cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.cv1Outlet1;
      MaterialCardView cv1Outlet1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1Outlet1 == null) {
        break missingId;
      }

      id = R.id.cv2Outlet1;
      MaterialCardView cv2Outlet1 = ViewBindings.findChildViewById(rootView, id);
      if (cv2Outlet1 == null) {
        break missingId;
      }

      id = R.id.cvCenter1;
      MaterialCardView cvCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (cvCenter1 == null) {
        break missingId;
      }

      id = R.id.cvCenter2;
      MaterialCardView cvCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (cvCenter2 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assigned type decides the cast: a view with this id
      // that is not an ImageView throws ClassCastException here rather than reaching the
      // missing-view exception.
      id = R.id.ivMapCenter1;
      ImageView ivMapCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCenter1 == null) {
        break missingId;
      }

      id = R.id.ivMapCenter2;
      ImageView ivMapCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCenter2 == null) {
        break missingId;
      }

      id = R.id.ivMapOutlet1;
      ImageView ivMapOutlet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMapOutlet1 == null) {
        break missingId;
      }

      id = R.id.ivMapOutlet2;
      ImageView ivMapOutlet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMapOutlet2 == null) {
        break missingId;
      }

      id = R.id.tvLcenter1;
      TextView tvLcenter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLcenter1 == null) {
        break missingId;
      }

      id = R.id.tvLcenter2;
      TextView tvLcenter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLcenter2 == null) {
        break missingId;
      }

      id = R.id.tvLoutlet1;
      TextView tvLoutlet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLoutlet1 == null) {
        break missingId;
      }

      id = R.id.tvLoutlet2;
      TextView tvLoutlet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLoutlet2 == null) {
        break missingId;
      }

      id = R.id.tvWaCenter1;
      TextView tvWaCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWaCenter1 == null) {
        break missingId;
      }

      id = R.id.tvWaCenter2;
      TextView tvWaCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWaCenter2 == null) {
        break missingId;
      }

      id = R.id.tvWaOutlet1;
      TextView tvWaOutlet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWaOutlet1 == null) {
        break missingId;
      }

      id = R.id.tvWaOutlet2;
      TextView tvWaOutlet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWaOutlet2 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityConfirmationOrderBinding((LinearLayout) rootView, cbFavorite, cv1Outlet1,
          cv2Outlet1, cvCenter1, cvCenter2, ivBack, ivMapCenter1, ivMapCenter2, ivMapOutlet1,
          ivMapOutlet2, tvLcenter1, tvLcenter2, tvLoutlet1, tvLoutlet2, tvWaCenter1, tvWaCenter2,
          tvWaOutlet1, tvWaOutlet2);
    }
    // getResourceName gives package:type/entry, so a missing tvWaOutlet2 yields "Missing required
    // view with ID: " followed by the app package and id/tvWaOutlet2.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned or partly built when a view is missing; the failure surfaces as a
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
