/*
 * Exposes typed references into the activity_search layout. inflate creates the tree, and bind
 * looks up eight child ids in sequence before building the holder. Five of those views plus the
 * root are kept as final fields. A missing id ends the sequence with a NullPointerException naming
 * it, and a root other than RootLinearLayout fails the cast.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qk.freshsound.R;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.RootLinearLayout;

/**
 * Fields are assigned once in the constructor; firstLayout holds the view with id
 * searchFirstLayout.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalMenuView menuView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Arguments follow the lookup order in bind. With two ImageView and two LinearLayout parameters,
   * a swapped pair compiles silently, so keep the call in bind aligned with this order.
   */
  public ActivitySearchBinding(@NonNull RootLinearLayout rootView, @NonNull EditText editText,
      @NonNull RecyclerView recyclerView, @NonNull ImageView searchClearButton,
      @NonNull HorizontalMenuView menuView, @NonNull ImageView imageView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.menuView = menuView;
    this.firstLayout = firstLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches via addView only when requested, so
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The clear button is found under the commonImage id, which is also looked up in another
      // layout; each lookup only sees its own root's subtree.
      id = R.id.commonImage;
      ImageView searchClearButton = rootView.findViewById(id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.menuView;
      HorizontalMenuView menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.searchImageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.searchFirstLayout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.searchSecondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The view under this id must be a MyViewPager; a view of another class throws
      // ClassCastException on this assignment.
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RootLinearLayout) rootView, editText, recyclerView,
          searchClearButton, menuView, imageView, firstLayout, secondLayout, viewPager);
    }
    // If searchSecondLayout is absent, id is R.id.searchSecondLayout, and the exception text ends
    // in id/searchSecondLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
