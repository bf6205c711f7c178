package com.telvemex.soundrecorder.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.adapters.FileViewerAdapter;

/**
 * The list of saved recordings, read again each time the user comes back to it.
 */
public class FileViewerFragment extends Fragment {
    public FileViewerAdapter mFileViewerAdapter;

    /** position is the page the list stands on; this app has one page. */
    public static FileViewerFragment newInstance(int position) {
        return new FileViewerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_viewer, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFileViewerAdapter = new FileViewerAdapter(getActivity());
        recyclerView.setAdapter(mFileViewerAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mFileViewerAdapter.refresh();
    }
}
