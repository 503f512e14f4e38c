/*
 * Base of the two blood tabs: subclasses supply the paged request and say whether rows open
 * details, while this class owns the list, paging and filter state. onCreateView builds the list
 * and loads the first page. A drag arms isLoading, and the next scroll step that shows the last
 * row clears it and calls loadList. Each answer appends its page and moves pageOffset on by the
 * page size, and search restarts from offset zero.
 */
package app.ui.common.fragment.blood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.BloodDonation.BloodDonationActivity;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListData;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.adapter.BloodListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tab of BloodDonationActivity: a list of 10 per page, loaded further when the user drags to
 * its end, filtered by the blood group the activity hands to onSearchQuery ("All" is no filter).
 * Scrolling tells the activity, which slides its action bar.
 */
public abstract class BloodListFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    public BloodListAdapter adapter;
    public SebaghorApiService apiService;
    /**
     * The current filter, sent with each page request; search maps All to an empty group.
     */
    public String bloodGroup = "";
    /**
     * The number of rows received so far, sent as the start of the next page.
     */
    public int pageOffset = 0;
    /**
     * Set when the user starts a drag and cleared as the load is triggered, so each drag loads at
     * most one page.
     */
    public boolean isLoading = false;

    /** The page request of this tab. */
    abstract Call<BloodListResponse> request(String start, String limit, String bloodGroup);

    abstract boolean opensDetails();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_list, container, false);
        recyclerView = view.findViewById(R.id.bloodRecyclerview);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        progressBar = view.findViewById(R.id.progress_bar);
        apiService = AppConfig.getRetrofit(requireContext()).create(SebaghorApiService.class);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BloodListAdapter(getContext(), new ArrayList<>(), opensDetails());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isLoading = true;
                }
                // Every scroll state, not only dragging, is passed on so the activity can slide
                // its action bar. In any other host activity this step is skipped.
                if (getActivity() instanceof BloodDonationActivity) {
                    ((BloodDonationActivity) getActivity()).changeRequestView(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // End check: rows shown plus the first visible position reach the item count. For
                // example, 10 rows with 4 shown from position 6 gives 10 >= 10.
                if (isLoading && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition()
                        >= layoutManager.getItemCount()) {
                    isLoading = false;
                    loadList();
                }
            }
        });
        loadList();
        return view;
    }

    /** A new filter: the list starts again from its first page. */
    public void search(String group) {
        bloodGroup = "All".equalsIgnoreCase(group) ? "" : group;
        pageOffset = 0;
        // Rows are cleared and the change is shown before the load, so the old filter's rows never
        // mix with the new ones.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        loadList();
    }

    public void loadList() {
        progressBar.setVisibility(View.VISIBLE);
        // The filter is captured for this request so that its answer can be matched against
        // bloodGroup when it arrives.
        String group = bloodGroup;
        request(String.valueOf(pageOffset), "10", group).enqueue(new Callback<BloodListResponse>() {
            @Override
            public void onResponse(Call<BloodListResponse> call, Response<BloodListResponse> response) {
                progressBar.setVisibility(View.GONE);
                // an answer for a filter that has since changed is dropped
                if (!group.equals(bloodGroup) || response.body() == null || response.body().getStatusCode() == null
                        || response.body().getStatusCode() != 1 || response.body().getData() == null) {
                    return;
                }
                List<BloodListData> page = response.body().getData();
                adapter.items.addAll(page);
                adapter.notifyDataSetChanged();
                // Advances by what arrived, not by the 10 asked for: pages of 10 then 7 leave the
                // offset at 17. An empty page leaves it unchanged, so the next drag asks for the
                // same offset.
                pageOffset += page.size();
                // The empty view shows only after a successful answer leaves no rows; a failed or
                // dropped answer leaves visibility as it was.
                noDataLayout.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<BloodListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
