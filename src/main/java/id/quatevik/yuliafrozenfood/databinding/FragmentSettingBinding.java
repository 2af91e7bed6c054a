/*
 * Exposes the settings layout's download button, OTP field and two version labels as typed fields.
 * The two inflate overloads both end in bind, which looks the four children up by id in a fixed
 * order. The first id not found stops the lookups, and its resource name goes into a
 * NullPointerException. When all four are found, the root is cast to LinearLayout and the instance
 * is built; the private constructor leaves bind as the only way to get one.
 */
package id.quatevik.yuliafrozenfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.quatevik.yuliafrozenfood.R;

/**
 * Holds the views of R.layout.fragment_setting; bind() throws if one is missing.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; a caller such as a fragment returns it as the fragment's view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btDownload;

  @NonNull
  public final EditText etOTP;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNewVersion;

  /**
   * Private, so every instance has passed bind's checks and no field can be null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btDownload,
      @NonNull EditText etOTP, @NonNull TextView tvCurrentVersion, @NonNull TextView tvNewVersion) {
    this.rootView = rootView;
    this.btDownload = btDownload;
    this.etOTP = etOTP;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNewVersion = tvNewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build the root's layout params from the XML attributes,
   * so they are dropped until the view is added somewhere.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A labelled block: any break jumps past the return to the throw, with id still holding the
    // failed lookup.
    missingId: {
      // The lookup order decides which id is reported when several are missing: btDownload, then
      // etOTP, tvCurrentVersion and tvNewVersion.
      id = R.id.btDownload;
      MaterialButton btDownload = ViewBindings.findChildViewById(rootView, id);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.etOTP;
      EditText etOTP = ViewBindings.findChildViewById(rootView, id);
      if (etOTP == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvNewVersion;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSettingBinding((LinearLayout) rootView, btDownload, etOTP,
          tvCurrentVersion, tvNewVersion);
    }
    // getResourceName returns the "package:type/entry" form, such as an id ending in "id/etOTP",
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
