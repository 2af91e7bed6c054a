/*
 * Binds the home screen layout: a product search field, favorite, logout and left/right arrow
 * images, a dots container, category and product lists, address and name text, and a ViewPager2
 * pager. inflate() builds the tree and calls bind(). bind() resolves the eleven views by id in a
 * fixed order and throws at the first one that is absent, so a returned binding has every field
 * non-null. Callers then configure the lists, the pager and listeners through the public final
 * fields, and getRoot() gives the top-level LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.fragment_home; bind() throws if one is missing.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchProduct;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivRight;

  /**
   * If the view under this id is not a LinearLayout, the typed assignment in bind() throws
   * ClassCastException rather than yielding null; the same holds for every typed field here.
   */
  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind() is the only caller, and it supplies views it has already checked for null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchProduct,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivLeft, @NonNull ImageView ivLogout,
      @NonNull ImageView ivRight, @NonNull LinearLayout layoutDots,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvProduct,
      @NonNull TextView tvAddress, @NonNull TextView tvName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.etSearchProduct = etSearchProduct;
    this.ivFavorite = ivFavorite;
    this.ivLeft = ivLeft;
    this.ivLogout = ivLogout;
    this.ivRight = ivRight;
    this.layoutDots = layoutDots;
    this.rvCategory = rvCategory;
    this.rvProduct = rvProduct;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment. The root then gets no
    // LayoutParams from its layout_ attributes until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent. The view is added
      // as the last child, with the LayoutParams built during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Order matters only for which absence is reported: with ivLeft and viewPager both missing,
    // the lookup stops at ivLeft, the third of the eleven views.
    missingId: {
      id = R.id.etSearchProduct;
      EditText etSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProduct == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivLogout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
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

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, etSearchProduct, ivFavorite, ivLeft,
          ivLogout, ivRight, layoutDots, rvCategory, rvProduct, tvAddress, tvName, viewPager);
    }
    // getResourceName gives the package:type/entry form, for example a string ending in
    // id/viewPager when the pager is the missing view; it throws Resources.NotFoundException if id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
