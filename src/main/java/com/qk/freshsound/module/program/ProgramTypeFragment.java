/*
 * Shows the programs of one category inside the category pager. newInstance puts the category id
 * in the arguments. onCreate reads it into the inherited pageEnterTime field and inflates the
 * binding. initView sets up the list with a refresh listener. The first load and every refresh
 * fetch the same list by that id and hand it to preProcess. onLoadMore is empty, so this fragment
 * never requests further pages.
 */
package com.qk.freshsound.module.program;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qk.freshsound.databinding.PublicXrvLoadingNoTitleBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.ProgramRepository;

public class ProgramTypeFragment extends MyFragment {

    public TypeProgramListAdapter adapter;
    public PublicXrvLoadingNoTitleBinding binding;

    public static ProgramTypeFragment newInstance(long id) {
        ProgramTypeFragment fragment = new ProgramTypeFragment();
        Bundle args = new Bundle();
        // The id goes into the arguments rather than a field so that it is still there when the
        // system recreates the fragment.
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        adapter = new TypeProgramListAdapter(activity2, false);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                new ListLoadTask(activity2, binding.recyclerView, true) {
                    @Override
                    public Object doInBackground() {
                        return ProgramRepository.getInstance().getTypeProgramsById(pageEnterTime);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Refresh results go through preProcess, so a refresh feeds the adapter
                        // the same way the first load does.
                        preProcess(data);
                    }
                };
            }
        });
    }

    @Override
    public void initData() {
        loadAsync(null);
    }

    @Override
    public Object loadFragmentData() {
        return ProgramRepository.getInstance().getTypeProgramsById(pageEnterTime);
    }

    @Override
    public void preProcess(Object data) {
        adapter.loadData((List) data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, pageEnterTime keeps its inherited value, and both fetches use that
        // value as the id.
        if (bundle != null) {
            pageEnterTime = bundle.getLong("id");
        }
        // The binding is created here because initView reads binding.recyclerView and so must run
        // after onCreate.
        binding = PublicXrvLoadingNoTitleBinding.inflate(getLayoutInflater());
        bindLayout(binding);
    }
}
