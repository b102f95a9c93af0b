/*
 * Wraps the visitor screen layout, a LinearLayout root, with references to two text views named
 * for today and total, an empty-state text view and an XRecyclerView. inflate builds the tree and
 * delegates to bind. bind resolves the four children in order and throws if any is missing, so a
 * returned holder has every field set.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.XRecyclerView;

public final class ActivityVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * The constructor is private, so the only way to get a holder is through bind, where the
   * presence checks run.
   */
  private ActivityVisitorBinding(@NonNull LinearLayout rootView, @NonNull TextView todayText, @NonNull TextView totalText, @NonNull TextView emptyView, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.todayText = todayText;
    this.totalText = totalText;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the layout root, not the parent, reaches
    // bind. Adding it by hand afterwards still lets callers attach it. This needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so it always names the view being looked for. The exception
      // below therefore reports the first ID the layout lacks, in the order today_text,
      // total_text, empty_view, recycler_view.
      id = R.id.today_text;
      TextView todayText = rootView.findViewById(id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityVisitorBinding((LinearLayout) rootView, todayText, totalText, emptyView, recyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. This
    // code is reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
