/*
 * Hosts an OrderListFragment in orderListFrameLayout under an action bar titled with the my_orders
 * string. Back presses, including the action bar's up arrow, pop the fragment back stack while
 * more than one entry remains and otherwise fall through to the default handling.
 */
package com.quameza.sebaghor.ShebaShop;

import android.os.Bundle;
import android.view.MenuItem;

import app.shop.ui.main.orders.OrderListFragment;

import com.quameza.sebaghor.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrdersActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // Pops the fragment back stack while more than one entry remains.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // getSupportActionBar returns null when the theme supplies no action bar, so each setting
        // is guarded.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
        }
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.my_orders));
        }

        // A recreated activity keeps the order list that the fragment manager restores.
        if (savedInstanceState != null) {
            return;
        }
        OrderListFragment orderListFragment = new OrderListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // This runs on the first onCreate only, so the container gets one OrderListFragment.
        transaction.replace(R.id.orderListFrameLayout, orderListFragment, "OrderListFragment");
        // The replace is committed without addToBackStack, so it adds no entry to the count that
        // onBackPressed checks.
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The up arrow is treated like the system back button, and the default handling then still
        // runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
