/*
 * Shows an offer with a button that starts a StoreBilling subscription for the monthly SKU, with
 * this activity as the purchase listener. On success it stores is_prime_month as true in default
 * shared preferences, broadcasts update_status so listening screens refresh, and closes. On
 * failure it only shows a toast and stays open.
 */
package com.ss.camera.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.store.billing.StoreBilling;

/**
 * The prime offer. A paid month sets is_prime_month, which unlocks the prime filters.
 */
public class PrimeActivity extends Activity implements StoreBilling.PurchaseListener {

    static final String SKU_MONTH = "prime_month";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView offer = new TextView(this);
        offer.setText("Prime: all filters unlocked, no ads");
        Button subscribe = new Button(this);
        subscribe.setText("Subscribe monthly");
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBilling.subscribe(PrimeActivity.this, SKU_MONTH, PrimeActivity.this);
            }
        });
        layout.addView(offer);
        layout.addView(subscribe);
        setContentView(layout);
    }

    @Override
    public void onPurchased(String sku) {
        // apply saves in the background, but reads through the same preferences already see the
        // new value when the broadcast arrives.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
        sendBroadcast(new Intent("update_status"));
        finish();
    }

    @Override
    public void onPurchaseFailed(String sku) {
        Toast.makeText(this, "Not subscribed: the payment did not go through", Toast.LENGTH_SHORT).show();
    }
}
