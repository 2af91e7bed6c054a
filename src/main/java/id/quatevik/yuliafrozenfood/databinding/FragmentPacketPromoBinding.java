package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.fragment_packet_promo; bind() throws if one is missing.
 */
public final class FragmentPacketPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvData;

  private FragmentPacketPromoBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPacketPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and its layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPacketPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_packet_promo, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPacketPromoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // etSearch is checked before rvData; the first one missing ends the block and is the only id
    // named.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentPacketPromoBinding((LinearLayout) rootView, etSearch, rvData);
    }
    // Only a break reaches this line, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
