/*
 * Runs the shop's main screen, which holds a navigation host, a cart badge and a small floating
 * menu. The badge follows ProductViewModel's product list and is rewritten whenever that list
 * emits. The main button toggles the two secondary buttons, one for the cart and one for orders or
 * login. floatingMenuOpen is the state the click handlers share, and the cart and profile handlers
 * also flip it, just as the main button does.
 */
package com.quameza.sebaghor.ShebaShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ShopMainActivity extends AppCompatActivity {
    public FloatingActionButton firstFloatButton;
    /**
     * Starts false. Every handler except onBackClick passes it to the two setters and then negates
     * it.
     */
    public boolean floatingMenuOpen;
    public ImageView backButton;

    public FloatingActionButton mainFloatButton;
    public ProductViewModel productViewModel;
    public FloatingActionButton secondFloatButton;
    public TextView cartAmountText;


    /**
     * Shows the number of entries in the list, so three stored products display as "3".
     */
    public static final void updateCartBadge(ShopMainActivity activity, List list) {
        activity.cartAmountText.setText(String.valueOf(list.size()));
    }

    // Hides both secondary buttons when the menu is open, shows them otherwise.
    public final void setFloatButtonsVisibility(boolean menuOpen) {
        int visibility = View.VISIBLE;
        if (menuOpen) {
            visibility = View.INVISIBLE;
        }
        this.firstFloatButton.setVisibility(visibility);
        if (!menuOpen) {
            this.secondFloatButton.setVisibility(View.VISIBLE);
        } else {
            this.secondFloatButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors setFloatButtonsVisibility, so hidden buttons also stop taking clicks.
     */
    public final void setFloatButtonsClickable(boolean menuOpen) {
        boolean clickable = true;
        if (menuOpen) {
            clickable = false;
        }
        this.firstFloatButton.setClickable(clickable);
        if (!menuOpen) {
            this.secondFloatButton.setClickable(true);
        } else {
            this.secondFloatButton.setClickable(false);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shop_main);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        this.backButton = findViewById(R.id.shopBackBtn);
        this.cartAmountText = findViewById(R.id.badgeTV);

        this.mainFloatButton = findViewById(R.id.mainFloatBtn);

        this.firstFloatButton = findViewById(R.id.firstFloat);

        this.secondFloatButton = findViewById(R.id.secondFloat);


        // Scoped to this activity, so the ViewModel survives configuration changes while the
        // observer below is registered again on each onCreate.
        this.productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        // Initialised here, before any click handler that reads SharedPref can run.
        SharedPref.init(this);
        this.productViewModel.getReadAllData().observe(this, list -> updateCartBadge(this, list));
        Navigation.findNavController(this, R.id.homeFragment);

        this.mainFloatButton.setOnClickListener(view -> onMainFloatButtonClick(this, view));

        this.firstFloatButton.setOnClickListener(view -> onShoppingCartClick(this, view));

        this.secondFloatButton.setOnClickListener(view -> onProfileClick(this, view));
        this.backButton.setOnClickListener(view -> onBackClick(this, view));
    }

    public static final void onProfileClick(ShopMainActivity shopMainActivity, View view) {
        // A missing or empty PATIENT_ID shows the login dialog instead of opening OrdersActivity.
        if (!SharedPref.read("PATIENT_ID", "").isEmpty()) {
            shopMainActivity.startActivity(new Intent(shopMainActivity, OrdersActivity.class));
        } else {
            ApplicationClass.showLoginDialog(shopMainActivity);
        }
        shopMainActivity.setFloatButtonsVisibility(shopMainActivity.floatingMenuOpen);
        shopMainActivity.setFloatButtonsClickable(shopMainActivity.floatingMenuOpen);
        shopMainActivity.floatingMenuOpen = !shopMainActivity.floatingMenuOpen;
    }

    public static final void onMainFloatButtonClick(ShopMainActivity shopMainActivity, View view) {
        // Passing the flag before negating it inverts it. With the flag false, the buttons become
        // visible and clickable and the flag becomes true, and the next click hides them and sets
        // it back to false.
        shopMainActivity.setFloatButtonsVisibility(shopMainActivity.floatingMenuOpen);
        shopMainActivity.setFloatButtonsClickable(shopMainActivity.floatingMenuOpen);
        shopMainActivity.floatingMenuOpen = !shopMainActivity.floatingMenuOpen;
    }

    public static final void onShoppingCartClick(ShopMainActivity shopMainActivity, View view) {
        // Navigates the controller hosted in the homeFragment view to the cart destination, then
        // toggles the menu as the main button does.
        Navigation.findNavController(shopMainActivity, R.id.homeFragment).navigate(R.id.shoppingCartFragment, null);
        shopMainActivity.setFloatButtonsVisibility(shopMainActivity.floatingMenuOpen);
        shopMainActivity.setFloatButtonsClickable(shopMainActivity.floatingMenuOpen);
        shopMainActivity.floatingMenuOpen = !shopMainActivity.floatingMenuOpen;
    }

    public static final void onBackClick(ShopMainActivity shopMainActivity, View view) {
        // Delegates to onBackPressed and leaves floatingMenuOpen unchanged.
        shopMainActivity.onBackPressed();
    }
}
