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
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Shop screen with a nav host (homeFragment), a cart badge fed by ProductViewModel, and a floating
 * menu: the main button toggles a cart button and an orders button.
 */
public final class ShopMainActivity extends AppCompatActivity {
    public FloatingActionButton firstFloatButton;
    /**
     * Starts false. Each menu handler passes the current value to both setters and then negates
     * it, so true means the secondary buttons were last shown and made clickable.
     */
    public boolean floatingMenuOpen;
    public ImageView backButton;

    public FloatingActionButton mainFloatButton;
    public ProductViewModel productViewModel;
    public FloatingActionButton secondFloatButton;
    public TextView cartAmountText;


    /**
     * The badge counts list entries, not item quantities. Three stored rows show "3" and an empty
     * list shows "0". It runs on every LiveData change while the activity is active.
     */
    public static final void updateCartBadge(ShopMainActivity this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        TextView cartAmount = this$0.cartAmountText;
        if (cartAmount == null) {
            // Reached only if called before onCreate has bound the badge view.
            Intrinsics.throwUninitializedPropertyAccessException("cartAmount");
            throw null;
        } else {
            cartAmount.setText(String.valueOf(list.size()));
        }
    }

    // Hides both secondary buttons when the menu is open, shows them otherwise.
    public final void setFloatButtonsVisibility(boolean z) {
        FloatingActionButton floatingActionButton;
        int i2 = 0;
        if (!z) {
            floatingActionButton = this.firstFloatButton;
            if (floatingActionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firstFloat");
                throw null;
            }
        } else {
            floatingActionButton = this.firstFloatButton;
            if (floatingActionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firstFloat");
                throw null;
            }
            i2 = 4;
        }
        floatingActionButton.setVisibility(i2);
        if (!z) {
            FloatingActionButton floatingActionButton2 = this.secondFloatButton;
            if (floatingActionButton2 != null) {
                floatingActionButton2.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("secondFloat");
                throw null;
            }
        } else {
            FloatingActionButton floatingActionButton3 = this.secondFloatButton;
            if (floatingActionButton3 != null) {
                floatingActionButton3.setVisibility(4);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("secondFloat");
                throw null;
            }
        }
    }

    /**
     * Always call this with the same flag as setFloatButtonsVisibility. Both buttons are then
     * clickable exactly when they were made visible, and unclickable when hidden.
     */
    public final void setFloatButtonsClickable(boolean z) {
        FloatingActionButton floatingActionButton;
        boolean z2 = true;
        if (!z) {
            floatingActionButton = this.firstFloatButton;
            if (floatingActionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firstFloat");
                throw null;
            }
        } else {
            floatingActionButton = this.firstFloatButton;
            if (floatingActionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firstFloat");
                throw null;
            }
            z2 = false;
        }
        floatingActionButton.setClickable(z2);
        if (!z) {
            FloatingActionButton floatingActionButton2 = this.secondFloatButton;
            if (floatingActionButton2 != null) {
                floatingActionButton2.setClickable(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("secondFloat");
                throw null;
            }
        } else {
            FloatingActionButton floatingActionButton3 = this.secondFloatButton;
            if (floatingActionButton3 != null) {
                floatingActionButton3.setClickable(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("secondFloat");
                throw null;
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_shop_main);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        View findViewById = findViewById(R.id.shopBackBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.shopBackBtn)");
        this.backButton = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.badgeTV);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.badgeTV)");
        this.cartAmountText = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.mainFloatBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.mainFloatBtn)");
        this.mainFloatButton = (FloatingActionButton) findViewById3;

        View findViewById4 = findViewById(R.id.firstFloat);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.firstFloat)");
        this.firstFloatButton = (FloatingActionButton) findViewById4;

        View findViewById5 = findViewById(R.id.secondFloat);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.secondFloat)");
        this.secondFloatButton = (FloatingActionButton) findViewById5;


        // Scoped to this activity, so the view model and its observed data survive configuration
        // changes.
        ViewModel viewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[…uctViewModel::class.java]");
        ProductViewModel productViewModel2 = (ProductViewModel) viewModel;
        this.productViewModel = productViewModel2;
        // Must run before the click listeners are attached, because onProfileClick reads
        // PATIENT_ID from SharedPref.
        SharedPref.init(this);
        if (productViewModel2 != null) {
            // Observing with the activity as lifecycle owner stops the updates on destroy, so no
            // manual removal is needed.
            productViewModel2.getReadAllData().observe(this, list -> updateCartBadge(this, list));
            Navigation.findNavController(this, R.id.homeFragment);

            FloatingActionButton floatingActionButton = this.mainFloatButton;
            if (floatingActionButton != null) {
                floatingActionButton.setOnClickListener(view -> onMainFloatButtonClick(this, view));

                FloatingActionButton floatingActionButton2 = this.firstFloatButton;
                if (floatingActionButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firstFloat");
                    throw null;
                } else {
                    floatingActionButton2.setOnClickListener(view -> onShoppingCartClick(this, view));
                }

                FloatingActionButton secondFloatButton = this.secondFloatButton;
                if (secondFloatButton != null) {
                    secondFloatButton.setOnClickListener(view -> onProfileClick(this, view));
                    ImageView backButtonView = this.backButton;
                    if (backButtonView != null) {
                        backButtonView.setOnClickListener(view -> onBackClick(this, view));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("backBtn");
                        throw null;
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("secondFloat");
                    throw null;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mainFloatBtn");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
            throw null;
        }
    }

    /**
     * Any stored PATIENT_ID other than the read default opens OrdersActivity. Otherwise the login
     * dialog is shown.
     */
    public static final void onProfileClick(ShopMainActivity shopMainActivity, View view) {
        Intrinsics.checkNotNullParameter(shopMainActivity, "this$0");
        if (!Intrinsics.areEqual(SharedPref.read("PATIENT_ID", ""), "")) {
            Intent intent = new Intent(shopMainActivity, OrdersActivity.class);
            shopMainActivity.startActivity(intent);
        } else {
            ApplicationClass.showLoginDialog(shopMainActivity);
        }
        // The menu toggles whichever branch ran. Both setters must read the old flag before it is
        // negated, or the buttons and the flag fall out of step.
        shopMainActivity.setFloatButtonsVisibility(shopMainActivity.floatingMenuOpen);
        shopMainActivity.setFloatButtonsClickable(shopMainActivity.floatingMenuOpen);
        shopMainActivity.floatingMenuOpen = !shopMainActivity.floatingMenuOpen;
    }

    public static final void onMainFloatButtonClick(ShopMainActivity shopMainActivity, View view) {
        Intrinsics.checkNotNullParameter(shopMainActivity, "this$0");
        shopMainActivity.setFloatButtonsVisibility(shopMainActivity.floatingMenuOpen);
        shopMainActivity.setFloatButtonsClickable(shopMainActivity.floatingMenuOpen);
        shopMainActivity.floatingMenuOpen = !shopMainActivity.floatingMenuOpen;
    }

    public static final void onShoppingCartClick(ShopMainActivity shopMainActivity, View view) {
        Intrinsics.checkNotNullParameter(shopMainActivity, "this$0");
        // Navigation goes through the nav host's controller, not a fragment transaction, so the
        // nav back stack records the cart screen.
        Navigation.findNavController(shopMainActivity, R.id.homeFragment).navigate(R.id.shoppingCartFragment, null);
        shopMainActivity.setFloatButtonsVisibility(shopMainActivity.floatingMenuOpen);
        shopMainActivity.setFloatButtonsClickable(shopMainActivity.floatingMenuOpen);
        shopMainActivity.floatingMenuOpen = !shopMainActivity.floatingMenuOpen;
    }

    public static final void onBackClick(ShopMainActivity shopMainActivity, View view) {
        Intrinsics.checkNotNullParameter(shopMainActivity, "this$0");
        shopMainActivity.onBackPressed();
    }
}
