/*
 * Lists health blog posts grouped into category tabs, fetched through the Retrofit service.
 * onCreate binds the views and requests the category list. When the list arrives, each category is
 * stored in blogCat and added as a tab in the same order, so a tab's position indexes its
 * category. Selecting a tab shows a progress dialog and fetches that category's posts, which
 * replace the list's adapter.
 */
package com.quameza.sebaghor.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.SebaBlogAdapter;
import com.quameza.sebaghor.modelClass.blogModel.blogCategoryModel.BlogCategoryResponse;
import com.quameza.sebaghor.modelClass.blogModel.blogCategoryModel.DataItem;
import com.quameza.sebaghor.modelClass.blogModel.sebaBlogModel.SebaBlogResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.google.android.material.tabs.TabLayout;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SebaHealthActivity extends AppCompatActivity {
    @BindView(R.id.document_toolbar)
    Toolbar documentToolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.recyclerViewItem)
    RecyclerView recyclerViewItem;
    /**
     * Indexed by tab position and filled only by tabCategory's response.
     */
    ArrayList<DataItem> blogCat;
    SebaghorService sebaghorService;
    /**
     * Shown on each tab selection and dismissed on every outcome of the post request: success, an
     * unreadable body or a failure.
     */
    SpotsDialog spotsDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seba_health);
        // tint the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Must follow setContentView so the bound ids exist, and must precede setSupportActionBar,
        // which needs documentToolbar.
        ButterKnife.bind(this);
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        spotsDialog = new SpotsDialog(this, R.style.Custom);
        setSupportActionBar(documentToolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        blogCat = new ArrayList<>();

        recyclerViewItem.setLayoutManager(new LinearLayoutManager(this));
        // Returns at once; tabs appear only when the asynchronous category request answers.
        tabCategory();

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                spotsDialog.show();
                // Selecting the third tab, for example, reads blogCat.get(2) and requests posts
                // for that category's slug.
                sebaBlog(blogCat.get(tab.getPosition()).getCatSlug());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Fetches posts for one category slug and shows them by replacing the list adapter; a failed
     * or unreadable reply leaves the previous list in place.
     */
    private void sebaBlog(String catSlug) {
        sebaghorService.sebaBlog(catSlug).enqueue(new Callback<SebaBlogResponse>() {
            @Override
            public void onResponse(Call<SebaBlogResponse> call, Response<SebaBlogResponse> response) {
                try {
                    // Dismissed first, so the dialog closes even if reading the body throws below.
                    spotsDialog.dismiss();
                    Log.d("pppp", "onResponse: " + response.body().getMessage());
                    List<com.quameza.sebaghor.modelClass.blogModel.sebaBlogModel.DataItem> data = response.body().getData();
                    SebaBlogAdapter sebaBlogAdapter = new SebaBlogAdapter(SebaHealthActivity.this, data);
                    // A new adapter is built per reply, so switching tabs fully replaces the posts
                    // on screen.
                    recyclerViewItem.setAdapter(sebaBlogAdapter);
                } catch (Exception e) {
                    spotsDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<SebaBlogResponse> call, Throwable t) {
                spotsDialog.dismiss();
            }
        });
    }

    /**
     * Requests the category list once; a network failure leaves the tab bar empty, with no retry
     * or message.
     */
    private void tabCategory() {
        sebaghorService.blogCategory().enqueue(new Callback<BlogCategoryResponse>() {
            @Override
            public void onResponse(Call<BlogCategoryResponse> call, Response<BlogCategoryResponse> response) {
                // Must run before addTab, because adding the first tab selects it and the listener
                // then reads blogCat at that position. An error reply has no body; it throws here
                // into the catch.
                try {
                    blogCat.addAll(response.body().getData());
                    // Reads the same list that was just added to blogCat, so tab i and blogCat
                    // entry i name the same category.
                    for (int i =0; i<response.body().getData().size(); i++){
                        tablayout.addTab(tablayout.newTab().setText(response.body().getData().get(i).getCatName()));
                    }
                } catch (Exception e) {
                    Log.d("pppp", "onResponse: "+e.getLocalizedMessage());
                }

            }

            @Override
            public void onFailure(Call<BlogCategoryResponse> call, Throwable t) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
