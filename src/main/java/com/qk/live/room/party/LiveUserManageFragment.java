/*
 * Shows one list of room users, chosen by a type and style passed through fragment arguments.
 * newInstance stores both values in a Bundle, and onCreate reads them back and inflates the
 * binding. initView, which depends on both, builds a horizontal LiveUserManageAdapter from them
 * and the current listener, then loads the list in the background. Type 4 asks for perform guests
 * and shows list_party. Every other type asks by type and shows list. A null result, a null list
 * or an empty list reveals the empty-list text instead.
 */
package com.qk.live.room.party;

import android.os.Bundle;
import android.view.View;

import com.qk.lib.common.base.BaseFragment;
import com.qk.live.bean.LivePerformGuestsBean;
import com.qk.live.databinding.LiveFragmentUserManageBinding;

import unnamed.AsyncLoadTask;
import unnamed.LayoutManagers;
import unnamed.LiveRoomRepository;
import unnamed.StringCallback;

public class LiveUserManageFragment extends BaseFragment {

    public LiveFragmentUserManageBinding binding;
    public int type;
    public int style;
    public StringCallback listener;
    public LiveUserManageAdapter adapter;

    /**
     * Static accessors for code outside the fragment.
     */
    public static LiveUserManageAdapter adapterOf(LiveUserManageFragment fragment) {
        return fragment.adapter;
    }

    public static LiveFragmentUserManageBinding bindingOf(LiveUserManageFragment fragment) {
        return fragment.binding;
    }

    public static int typeOf(LiveUserManageFragment fragment) {
        return fragment.type;
    }

    /**
     * Example: newInstance(2, 1) stores type 2 and style 1 under "type" and "style", and onCreate
     * reads them back.
     */
    public static LiveUserManageFragment newInstance(int type, int style) {
        LiveUserManageFragment emptyFragment = new LiveUserManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("style", style);
        emptyFragment.setArguments(bundle);
        return emptyFragment;
    }

    @Override
    public void initView() {
        // Needs binding from onCreate, and type, style and listener already set.
        LayoutManagers.createHorizontalLayoutManager(binding.rcvUserManage, true);
        // The adapter copies listener at this point, so a setListener call made later never
        // reaches it.
        adapter = new LiveUserManageAdapter(activity, type, style, listener);
        binding.rcvUserManage.setAdapter(adapter);

        if (type == 4) {
            // Type 4 uses a different request from the other types and reads list_party instead of
            // list.
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getPerformGuests(0L);
                }

                @Override
                public void loadOK(View view, Object obj) {
                    LivePerformGuestsBean dataBean = (LivePerformGuestsBean) obj;
                    // A null result, a null list and an empty list all show tvListNo. Only a
                    // non-empty list reaches the adapter.
                    if (dataBean != null && dataBean.list_party != null) {
                        if (dataBean.list_party.size() > 0) {
                            adapter.loadData(dataBean.list_party);
                        } else {
                            binding.tvListNo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.tvListNo.setVisibility(View.VISIBLE);
                    }
                }
            };
        } else {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    // type is read when the task runs, so it is the value set in onCreate.
                    return LiveRoomRepository.getInstance().getPerformGuestsOfType(type);
                }

                @Override
                public void loadOK(View view, Object obj) {
                    LivePerformGuestsBean dataBean = (LivePerformGuestsBean) obj;
                    if (dataBean != null && dataBean.list != null) {
                        if (dataBean.list.size() > 0) {
                            adapter.loadData(dataBean.list);
                        } else {
                            binding.tvListNo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.tvListNo.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments both values stay 0. initView then requests type 0, and the adapter
            // hides every action button.
            type = bundle.getInt("type");
            style = bundle.getInt("style");
        }

        // binding is created here and initView reads it.
        binding = LiveFragmentUserManageBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    /**
     * Takes effect only if called before initView, where the adapter copies the listener.
     */
    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
