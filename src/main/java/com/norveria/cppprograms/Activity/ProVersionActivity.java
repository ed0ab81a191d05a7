/*
 * Lets the user buy or restore the pro upgrade through the in-app billing BillingProcessor. Both
 * buttons only show a wait message until onBillingInitialized sets readyToPurchase. A successful
 * purchase or restore stores isPurchased in the shared MyPreference file and in the isPurchased
 * field. Leaving by back or by the toolbar's up arrow returns that field as the result extra,
 * which MainActivity reads to hide its upgrade button.
 */
package com.norveria.cppprograms.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.norveria.cppprograms.MyUtility;
import com.norveria.cppprograms.R;

import java.util.List;

public class ProVersionActivity extends AppCompatActivity implements View.OnClickListener,
        BillingProcessor.IBillingHandler {

    /**
     * Created in onCreate with this activity as its handler and released in onDestroy.
     */
    BillingProcessor bp;
    private Context context;
    private Toolbar cppToolbar;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private TextView btnPurchase;
    private TextView btnRestore;

    /**
     * Set to true only in onBillingInitialized; until then both buttons show a wait message.
     */
    private boolean readyToPurchase = false;
    /**
     * Returned to the caller as the result extra; it reflects only purchases or restores made
     * during this visit.
     */
    private Boolean isPurchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_version);

        context = ProVersionActivity.this;

        bp = new BillingProcessor(this, MyUtility.LICENSE_KEY, this);

        pref = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        editor = pref.edit();

        initComponent();

        // When billing is unavailable both buttons are disabled, though their listeners are still
        // attached below.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            MyUtility.showToast(context, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG);
            btnPurchase.setEnabled(false);
            btnRestore.setEnabled(false);
        }

        btnPurchase.setOnClickListener(this);
        btnRestore.setOnClickListener(this);

        btnPurchase.setBackgroundResource(R.drawable.shuffle_button_selector_view);
        GradientDrawable shape = (GradientDrawable) btnPurchase.getBackground();
        shape.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    private void initComponent() {
        btnPurchase = findViewById(R.id.activity_pro_version_purchase);
        btnRestore = findViewById(R.id.activity_pro_version_restore);

        cppToolbar = findViewById(R.id.activity_pro_toolbar);
        setSupportActionBar(cppToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        cppToolbar.setTitleTextColor(Color.WHITE);
        // The up arrow finishes with the same result as onBackPressed, so both exits report
        // isPurchased.
        cppToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", isPurchased);
                setResult(123, intent);
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v == btnPurchase) {
            if (readyToPurchase) {
            bp.purchase(this, MyUtility.IAP_CPP_PRO_VERSION_ID);
            } else {
                MyUtility.showToast(context, "Wait a moment, InApp Initializing...!",Toast.LENGTH_LONG);
            }
        } else if (v == btnRestore) {
            if (readyToPurchase) {
            // Compares owned product IDs case-insensitively; the first match stores the flag and
            // returns, and with no match the not-found message follows the loop.
            List<String> productIds = bp.listOwnedProducts();
                for (String productId : productIds) {
                    if (productId.equalsIgnoreCase(MyUtility.IAP_CPP_PRO_VERSION_ID)) {
                        editor.putBoolean("isPurchased", true).apply();
                        isPurchased = true;
                        MyUtility.showToast(context, "Your purchase restored successfully..!",Toast.LENGTH_LONG);
                        return;
                    }
                }
                MyUtility.showToast(context, "No data found for you purchase. Please conform your Play Store Email Id when you have purchase this item.!",Toast.LENGTH_LONG);
            } else {
                MyUtility.showToast(context, "Wait a moment, InApp Initializing...!",Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        // Ignores callbacks for other products and callbacks with no purchase details.
        if (details == null || !MyUtility.IAP_CPP_PRO_VERSION_ID.equalsIgnoreCase(productId)) {
            return;
        }
        editor.putBoolean("isPurchased", true).apply();
        isPurchased = true;
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is torn down.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("result", isPurchased);
        // Uses 123 as the result code; MainActivity ignores it and matches on its own request
        // code.
        setResult(123, intent);
        finish();
    }
}
