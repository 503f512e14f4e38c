/*
 * Shows pill taken/missed records, read from a local SQLite helper, in a vertical list. The view
 * is inflated and bound, and the adapter is attached to the RecyclerView. The list field is then
 * refilled from the database and the adapter is notified. The binding is released when the view is
 * destroyed.
 */
package com.quameza.sebaghor.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.PillTakeMissAdapter;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelperPillTAKEMISS;
import com.quameza.sebaghor.sqliteDatabase.PillTakenMissed;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PillInfoFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * This list lives as long as the fragment, not its view, so it is cleared before each refill;
     * without that, coming back to this screen would append a second copy of every record.
     */
    private List<PillTakenMissed> pillList = new ArrayList<>();
    private PillTakeMissAdapter mAdapter;
    private DatabaseHelperPillTAKEMISS db;

    public PillInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pill_info, container, false);
        // This must run before recyclerView is used below, because the field stays null until
        // binding fills it.
        unbinder = ButterKnife.bind(this, view);
        db = new DatabaseHelperPillTAKEMISS(getActivity());
        mAdapter = new PillTakeMissAdapter(getActivity(), pillList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        pillList.clear();
        pillList.addAll(db.getAllPillsTakenMissed());
        Log.d("poii", "onCreateView: " + new Gson().toJson(pillList));
        mAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
