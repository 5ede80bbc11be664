/*
 * Shows how to pay by bank transfer for one order: it puts the order id into an instruction text,
 * then lists each transfer destination that came with the intent as a bank logo followed by a
 * four-row table of name, bank, branch and account number. onCreate sets the layout, toolbar and
 * instruction text, and only then calls renderDestinations, because that method looks up
 * layoutDestinations in the inflated layout. The destinations come only from the
 * ARG_BANK_TRANSFER_DESTINATIONS extra, so the screen never changes after it is built.
 */
package com.valnodor.digital.views.checkout.payment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnodor.digital.R;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.BankTransferDestination;

import logging.Logger;

import java.util.ArrayList;

import app.common.DimenUtils;
import app.common.FontCache;

import app.res2.DeepLinkActivity;

public class AboutBankTransferActivity extends DeepLinkActivity {

    /**
     * Found by initViews; onCreate must call initViews before it sets the instruction text.
     */
    private TextView instructionText;

    private void renderDestinations(){
        Logger.debug("renderDestinations");
        // Null when the extra is absent, and then no logo or table is added and the list area
        // stays empty.
        ArrayList<BankTransferDestination> destinations = getIntent().getParcelableArrayListExtra("ARG_BANK_TRANSFER_DESTINATIONS");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutDestinations);
        if(destinations != null){
            for (BankTransferDestination destination : destinations) {
                ImageView imageView = new ImageView(this);
                // Only two bank codes map to a logo drawable; any other destination still gets an
                // ImageView with the fixed height but no image.
                if(destination.getBank().equals("BCA")){
                    imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bank_central_asia_1));
                }
                else if(destination.getBank().equals("Mandiri")){
                    imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bank_mandiri));
                }
                // The height is fixed by the height_bank dimension and the width wraps; together
                // with CENTER_INSIDE and adjustViewBounds the logo scales to that height and keeps
                // its aspect ratio.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,getResources().getDimensionPixelSize(R.dimen.height_bank));
                params.setMargins(0, 0, 0, DimenUtils.dpToPx(8));
                params.gravity = Gravity.LEFT;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setAdjustViewBounds(true);
                linearLayout.addView(imageView);

                // Create a TableLayout and the rows for the Table Layout
                TableLayout tableLayout = new TableLayout(this);
                // The table spans the full width, and its bottom margin of
                // activity_vertical_margin separates one destination block from the logo of the
                // next.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
                tableLayout.setLayoutParams(params2);
                TableRow tableRow1 = new TableRow(this);
                TableRow tableRow2 = new TableRow(this);
                TableRow tableRow3 = new TableRow(this);
                TableRow tableRow4 = new TableRow(this);
                // Apply a layout to the rows
                TableLayout.LayoutParams rowLayout = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT);
                // One LayoutParams instance is shared by all four rows, so changing it here
                // changes the spacing of every row.
                rowLayout.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_8dp));
                tableRow1.setLayoutParams(rowLayout);
                tableRow2.setLayoutParams(rowLayout);
                tableRow3.setLayoutParams(rowLayout);
                tableRow4.setLayoutParams(rowLayout);
                // Create the row contents
                TextView tRvl1Rl1 = new TextView(this); //Column 1, Row 1
                TextView tRvl2Rl1 = new TextView(this); //Column 2, Row 1
                TextView tRvl1Rl2 = new TextView(this); //Column 1, Row 2
                TextView tRvl2Rl2 = new TextView(this); //Column 2, Row 2
                TextView tRvl1Rl3 = new TextView(this); //Column 1, Row 3
                TextView tRvl2Rl3 = new TextView(this); //Column 2, Row 3
                TextView tRvl1Rl4 = new TextView(this); //Column 1, Row 4
                TextView tRvl2Rl4 = new TextView(this); //Column 2, Row 4
                // Both columns have width 0 and split the row by weight, 3 to 7: in a 1000 px row
                // the label column gets 300 px and the value column 700 px. The two params objects
                // are shared by every row, which keeps the columns aligned.
                TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.weight = 3;
                TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.weight = 7;
                tRvl1Rl1.setLayoutParams(layoutParams1);
                tRvl2Rl1.setLayoutParams(layoutParams2);
                tRvl1Rl2.setLayoutParams(layoutParams1);
                tRvl2Rl2.setLayoutParams(layoutParams2);
                tRvl1Rl3.setLayoutParams(layoutParams1);
                tRvl2Rl3.setLayoutParams(layoutParams2);
                tRvl1Rl4.setLayoutParams(layoutParams1);
                tRvl2Rl4.setLayoutParams(layoutParams2);
                // Labels in the left column use the medium face and values in the right column use
                // the book face.
                tRvl1Rl1.setTypeface(FontCache.loadTypeface("valnodor_sans_medium", this));
                tRvl1Rl2.setTypeface(FontCache.loadTypeface("valnodor_sans_medium", this));
                tRvl1Rl3.setTypeface(FontCache.loadTypeface("valnodor_sans_medium", this));
                tRvl1Rl4.setTypeface(FontCache.loadTypeface("valnodor_sans_medium", this));
                tRvl2Rl1.setTypeface(FontCache.loadTypeface("valnodor_sans_book", this));
                tRvl2Rl2.setTypeface(FontCache.loadTypeface("valnodor_sans_book", this));
                tRvl2Rl3.setTypeface(FontCache.loadTypeface("valnodor_sans_book", this));
                tRvl2Rl4.setTypeface(FontCache.loadTypeface("valnodor_sans_book", this));
                // Labels come from string resources and values come from the destination's
                // getters, one pair per row.
                tRvl1Rl1.setText(getString(R.string.name_colon));
                tRvl2Rl1.setText(destination.getAccountName());
                tRvl1Rl2.setText(getString(R.string.bank_colon));
                tRvl2Rl2.setText(destination.getBank());
                tRvl1Rl3.setText(getString(R.string.branch_colon));
                tRvl2Rl3.setText(destination.getBranch());
                tRvl1Rl4.setText(getString(R.string.account_no_colon));
                tRvl2Rl4.setText(destination.getAccountNumber());
// Add the TextViews in the rows
                tableRow1.addView(tRvl1Rl1);
                tableRow1.addView(tRvl2Rl1);
                tableRow2.addView(tRvl1Rl2);
                tableRow2.addView(tRvl2Rl2);
                tableRow3.addView(tRvl1Rl3);
                tableRow3.addView(tRvl2Rl3);
                tableRow4.addView(tRvl1Rl4);
                tableRow4.addView(tRvl2Rl4);
// Add the row to the Table Layout
                tableLayout.addView(tableRow1);
                tableLayout.addView(tableRow2);
                tableLayout.addView(tableRow3);
                tableLayout.addView(tableRow4);
                linearLayout.addView(tableLayout);
            }
        }
    }

    private void initViews(){
        instructionText = (TextView) findViewById(R.id.textInstructionRed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bank_transfer);

        setupToolbar();
        setCloseIcon();
        setToolbarTitleRes(R.string.about_bank_transfer);
        initViews();
        // The order id is formatted into the bank_transfer_instruction_5 resource string, which
        // serves as the format pattern.
        String orderNo = getIntent().getStringExtra("ARG_ORDER_ID");
        String langString = getString(R.string.bank_transfer_instruction_5);
        Logger.debug("formatByCountryCode string is " + langString);
        instructionText.setText(String.format(langString, orderNo));
        renderDestinations();
    }


    @Override
    protected void onResume()
    {
        setScreenName("Bank Transfer - Information");
        super.onResume();
    }
}
