/*
 * Builds the seba-package tab once, when its view is created, from the JSON saved under
 * PATIENT_PACKAGE rather than from a network call. Each package becomes a row of its name and a
 * line with the buy date and remaining appointments, and the tap position indexes back into the
 * same list to choose which package is serialized for InvoicePreviewActivity. Changes to the saved
 * JSON appear only after the view is rebuilt.
 */
package app.core.impl.fragment.packages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.InvoicePreviewActivity;
import com.quameza.sebaghor.modelClass.patientPackage.PatientPackageResponse;
import com.quameza.sebaghor.modelClass.patientPackage.SebaPackageData;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import app.core.impl.adapter.PackageListAdapter;

/**
 * My packages, first tab: the seba health packages stored under PATIENT_PACKAGE; a tap opens the
 * package's invoice.
 */
public class SebaPackageFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.packageRecyclerView);
        TextView emptyText = view.findViewById(R.id.noPackageText);
        // Nothing saved, or a reply without a sebapackage list, both lead to an empty list below.
        PatientPackageResponse packages = new Gson().fromJson(SharedPref.read("PATIENT_PACKAGE", ""), PatientPackageResponse.class);
        List<SebaPackageData> list = packages == null || packages.getSebapackage() == null ? new ArrayList<>() : packages.getSebapackage();
        List<String[]> rows = new ArrayList<>();
        for (SebaPackageData data : list) {
            // The detail reads as the date, a middle dot, the translated label and the count; with
            // the label "Remaining" and 3 left it ends in "· Remaining 3".
            rows.add(new String[]{data.getPackageName(), data.getBuyDate() + " · " + getString(R.string.remaining_appointment) + " " + data.getRemaining_appointment()});
        }
        // The empty text shows only when there are no rows; the list still gets an adapter either
        // way.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // rows and list share order and length, so the tapped position picks the matching package;
        // only the type extra differs from the doctor package tab.
        recyclerView.setAdapter(new PackageListAdapter(rows, position -> startActivity(new Intent(getContext(), InvoicePreviewActivity.class)
                .putExtra("from", "package")
                .putExtra("type", "sebaPackageData")
                .putExtra("invoice", new Gson().toJson(list.get(position))))));
        return view;
    }
}
