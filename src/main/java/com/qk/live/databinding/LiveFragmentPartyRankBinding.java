/*
 * Binds the live_fragment_party_rank layout so code reaches its eight child views through final
 * fields instead of repeated lookups. Both inflate methods build the layout from resources and
 * hand its root to bind. bind finds each child by id, stops at the first one missing and reports
 * that id's resource name, and only calls the constructor once every view is found. A binding is
 * therefore either complete, with every field non-null, or never created.
 */
package com.qk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.R;

public final class LiveFragmentPartyRankBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivHead;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final View vGold;

  @NonNull
  public final LinearLayout vMine;

  @NonNull
  public final TextView vRankEmpty;

  @NonNull
  public final XRecyclerView xrvLiveRank;

  public LiveFragmentPartyRankBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivHead, @NonNull TextView tvCount, @NonNull TextView tvName,
      @NonNull TextView tvRank, @NonNull View vGold, @NonNull LinearLayout vMine,
      @NonNull TextView vRankEmpty, @NonNull XRecyclerView xrvLiveRank) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.vGold = vGold;
    this.vMine = vMine;
    this.vRankEmpty = vRankEmpty;
    this.xrvLiveRank = xrvLiveRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentPartyRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached, and it gets no layout parameters from a container;
    // the caller adds it to a view tree later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentPartyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it.
    // Attaching is done separately below, so inflate returns the layout's own root rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.live_fragment_party_rank, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException even though the parameter is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentPartyRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first id not
    // found. For example, if tv_name is absent, iv_head and tv_count are found, the error names
    // tv_name, and the later views are never searched.
    missingId: {
      id = R.id.iv_head;
      SimpleDraweeView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.v_gold;
      View vGold = rootView.findViewById(id);
      if (vGold == null) {
        break missingId;
      }

      id = R.id.v_mine;
      LinearLayout vMine = rootView.findViewById(id);
      if (vMine == null) {
        break missingId;
      }

      id = R.id.v_rank_empty;
      TextView vRankEmpty = rootView.findViewById(id);
      if (vRankEmpty == null) {
        break missingId;
      }

      id = R.id.xrv_live_rank;
      XRecyclerView xrvLiveRank = rootView.findViewById(id);
      if (xrvLiveRank == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type throws a ClassCastException
      // here, after all the children were found.
      return new LiveFragmentPartyRankBinding((RelativeLayout) rootView, ivHead, tvCount, tvName,
          tvRank, vGold, vMine, vRankEmpty, xrvLiveRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
