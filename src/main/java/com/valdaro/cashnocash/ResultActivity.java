/*
 * Lists the ATM results stored in comman by MainActivity in a RecyclerView, colouring each row by
 * its working status and picking an ATM or bank icon from its type. Tapping a row stores that
 * entry in comman, opens MapsActivity and finishes this screen. Banner and interstitial ads are
 * requested from Glob when the screen is created.
 */
package com.valdaro.cashnocash;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ResultActivity extends AppCompatActivity {

    RecyclerView rl_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        rl_list = (RecyclerView) findViewById(R.id.rl_list);



    /* Add ADs */

        Glob.GetBannerAds(ResultActivity.this);
        Glob.GetInterstitialAds(ResultActivity.this);



        // Relies on MainActivity having stored the list in comman before starting this activity.
        AtmAdapter mAtmAdapter = new AtmAdapter(ResultActivity.this, comman.getmAtmDataList());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rl_list.setLayoutManager(mLayoutManager);
        rl_list.setItemAnimator(new DefaultItemAnimator());
        rl_list.setAdapter(mAtmAdapter);
    }


    /**
     * Binds AtmData entries to rows of adaper_result_list; the list is held by reference, so it
     * shows whatever the shared list contains.
     */
    public class AtmAdapter extends RecyclerView.Adapter<AtmAdapter.MyViewHolder> {

        private Context mContext;
        private List<AtmData> atmDataList;

        /**
         * Caches the row's child views once per inflated row so binding does not repeat
         * findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_woking_status, txt_bank_name, txt_address;
            public ImageView img_location, img_bank_atm;
            public CardView card_view;

            public MyViewHolder(View view) {
                super(view);
                txt_woking_status = (TextView) view.findViewById(R.id.txt_woking_status);
                txt_bank_name = (TextView) view.findViewById(R.id.txt_bank_name);
                txt_address = (TextView) view.findViewById(R.id.txt_address);
                img_location = (ImageView) view.findViewById(R.id.img_location);
                img_bank_atm = (ImageView) view.findViewById(R.id.img_bank_atm);
                card_view = (CardView) view.findViewById(R.id.card_view);
            }
        }

        public AtmAdapter(Context mContext, List<AtmData> atmDataList) {
            this.mContext = mContext;
            this.atmDataList = atmDataList;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so layout parameters are applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_result_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AtmData mAtmData = atmDataList.get(position);

            holder.txt_woking_status.setText(mAtmData.getWorkingStatus());
            holder.txt_bank_name.setText(mAtmData.getName());
            // Address followed by the coordinates, e.g. "MG Road-19.076,72.8777", using Double's
            // own string form.
            holder.txt_address.setText(mAtmData.getAddress() + "-" + mAtmData.getLatitude() + "," + mAtmData.getLongitude());

            // Case-insensitive, so "atm" or "Atm" also get the ATM icon; any other type shows the
            // bank icon.
            if (mAtmData.getType().equalsIgnoreCase("ATM")) {
                holder.img_bank_atm.setImageDrawable(ResultActivity.this.getResources().getDrawable(R.drawable.atm));
            } else {
                holder.img_bank_atm.setImageDrawable(ResultActivity.this.getResources().getDrawable(R.drawable.bank));
            }

            // Case-sensitive exact match: "CASH", "NO CASH" and "WAIT" each get their own colour
            // on both pin and text, and every other value, including lowercase spellings, gets the
            // no-data colour.
            switch (mAtmData.getWorkingStatus()) {
                case "CASH":
                    holder.img_location.setColorFilter(getResources().getColor(R.color.colorCash), PorterDuff.Mode.SRC_IN);
                    holder.txt_woking_status.setTextColor(getResources().getColor(R.color.colorCash));
                    break;
                case "NO CASH":
                    holder.img_location.setColorFilter(getResources().getColor(R.color.colorNoCash), PorterDuff.Mode.SRC_IN);
                    holder.txt_woking_status.setTextColor(getResources().getColor(R.color.colorNoCash));
                    break;
                case "WAIT":
                    holder.img_location.setColorFilter(getResources().getColor(R.color.colorWait), PorterDuff.Mode.SRC_IN);
                    holder.txt_woking_status.setTextColor(getResources().getColor(R.color.colorWait));
                    break;
                default:
                    holder.img_location.setColorFilter(getResources().getColor(R.color.colorNoData), PorterDuff.Mode.SRC_IN);
                    holder.txt_woking_status.setTextColor(getResources().getColor(R.color.colorNoData));
                    break;
            }
            // The card's id carries its adapter position so the shared click handler can find the
            // entry; it is rewritten on every bind, so a recycled card always points to its
            // current row.
            holder.card_view.setId(position);
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=view.getId();
                    AtmData mAtmData =  atmDataList.get(position);
                    Log.d("lat-log",mAtmData.getLatitude()+"-"+mAtmData.getLongitude());
                    // MapsActivity reads the selected entry from comman, so it is stored before
                    // the activity is started.
                    comman.setmAtmData(mAtmData);
                    Intent i =  new Intent(getApplicationContext(),MapsActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list; an empty result shows no rows.
            return atmDataList.size();
        }

    }

    /*
 * Back key Functionality
 * */
    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainActivity is started again because it finished
        // itself after the search.
        super.onBackPressed();
        Intent moveToMainActivity =  new Intent(getApplicationContext(), MainActivity.class);
        startActivity(moveToMainActivity);
    }
}
