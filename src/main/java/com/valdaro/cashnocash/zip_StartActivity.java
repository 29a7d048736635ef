/*
 * Start screen with a start button that opens MainActivity, a share button that saves a banner
 * image to the external cache and sends it with promotional text through a chooser, and a grid of
 * other apps from CommonUtilities.arrSpecialAppList that opens each one in the Play Store. A
 * banner ad is loaded through Glob after the layout is set. Pressing back opens ExitActivity and
 * finishes this screen.
 */
package com.valdaro.cashnocash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import helpers.AppList;
import helpers.CommonUtilities;
import helpers.ExitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class zip_StartActivity extends AppCompatActivity {

    private Random randomGenerator;
    private GridView grid_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        // Must precede the banner call and the findViewById lookups below, which all need this
        // layout's views.
        setContentView(R.layout.helper_activity_start);
        randomGenerator = new Random();
     /*SetUp Ads*/
        Glob.GetBannerAds(zip_StartActivity.this);

        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and this
        // screen is finished so back from MainActivity does not return to it.
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start = new Intent(getApplicationContext(), MainActivity.class);
                          /*Clear Main Stask*/
                start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                zip_StartActivity.this.finish();
                zip_StartActivity.this.startActivity(start);
            }
        });

        // Writes the image file first and only builds the share intent if that write succeeded.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bitmap bitmap;

                // Retrieve the image from the res folder
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_banner);

                // Find the external cache directory
                File cache = getApplicationContext().getExternalCacheDir();

                // The same file name is overwritten on every share, so only one copy is kept in
                // the cache.
                File sharefile = new File(cache, "toshare.png");

                try {

                    FileOutputStream out = new FileOutputStream(sharefile);

                    // Compress into png format image at full quality
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Share image could not be saved", Toast.LENGTH_LONG).show();
                    // Returns early so no share is attempted with a missing or partly written
                    // file.
                    return;
                }
                // Share Intent
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    // The image is shared as a file: scheme URI pointing at the cache file written
                    // above.
                    share.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("file://" + sharefile));
                    // The text is CommonUtilities.SharingText, a fixed message and a Play Store
                    // details address ending in this app's package name.
                    share.putExtra(Intent.EXTRA_TEXT, CommonUtilities.SharingText + " \n \u0906\u092a\u0915\u0947 \u0905\u0947\u0930\u093f\u092f\u093e \u092e\u0947 \u0915\u093f\u0938 \u091c\u0917\u0939 \u092a\u0930 ATM \u0ab9\u0ac8\u0ac7 \u0913\u0930 \u0909\u0938\u092e\u0947 \u092a\u0948\u0938\u0947 \u0939\u0948 \u0915\u0940 \u0928\u0939\u0940 \u0935\u094b \u091c\u093e\u0928 \u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0905\u092a\u094d\u0932\u093f\u0915\u0947\u0936\u0928 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947. \n\n" + "\u0aa4\u0aae\u0abe\u0ab0\u0abe \u0ab5\u0abf\u0ab8\u0acd\u0aa4\u0abe\u0ab0 \u0aae\u0abe \u0a95\u0acd\u0aaf\u0abe ATM \u0aae\u0abe \u0aaa\u0ac8\u0ab8\u0abe \u0a9b\u0ac7 \u0a95\u0ac7 \u0aa8\u0ab9\u0ac0 \u0aa4\u0ac7 \u0a9c\u0abe\u0aa3\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0a85\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8 \u0aa1\u0abe\u0a89\u0aa8\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0ac0 \u0aa4\u0aae\u0abe\u0ab0\u0abe \u0a86\u0ac7\u0ab0\u0abf\u0aaf\u0abe \u0aa8\u0acb \u0aaa\u0abf\u0aa8\u0a95\u0acb\u0aa1 \u0aa8\u0abe\u0a96\u0acb \u0a8d\u0a9f\u0ab2\u0ac7 \u0a9c\u0abe\u0aa3\u0ac0  \u0ab6\u0a95\u0ab8\u0acb. \n\nhttps://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                    startActivity(Intent.createChooser(share, "Share Image!"));
                } catch (Exception e) {

                }
            }
        });



        // The grid lists the apps from CommonUtilities.arrSpecialAppList through CustomGrid.
        grid_view = (GridView) findViewById(R.id.grid_view);
        CustomGrid customGrid = new CustomGrid(zip_StartActivity.this);
        grid_view.setAdapter(customGrid);
    }


    ////////////Grid show adapter
    public class CustomGrid extends BaseAdapter {
        private Context mContext;

        public CustomGrid(Context c) {
            mContext = c;
        }

        public int getCount() {

            return CommonUtilities.arrSpecialAppList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new cell on each call and fills it from the app list entry at this position;
         * convertView is not used.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final AppList appList = CommonUtilities.arrSpecialAppList.get(position);

            View gridView = inflater.inflate(R.layout.helper_adaper_gridview, null);

            final TextView textView = (TextView) gridView
                    .findViewById(R.id.txt_title);
            ImageView imageView = (ImageView) gridView.findViewById(R.id.iv);

            // The tag holds the package name so the click handler can build the market URI from
            // the clicked view alone.
            gridView.setTag(appList.getPackageName());

            gridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + v.getTag()));
                        startActivity(goToMarket);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Play Store not found", Toast.LENGTH_LONG).show();
                    }
                }
            });

            textView.setText(appList.getTitle());
            // Picasso loads the icon from the entry's image path asynchronously into this cell's
            // ImageView.
            Picasso.with(mContext)
                    .load(appList.getImgPath()).into(imageView);
            return gridView;
        }
    }


    @Override
    public void onBackPressed() {
           /*
	        * Exit Application if back button Pressed.
	        * */
        Intent Exit_Intent = new Intent(this, ExitActivity.class);
        // ExitActivity is started before this screen finishes, so back leads to the exit screen
        // rather than closing the app directly.
        startActivity(Exit_Intent);
        finish();
        super.onBackPressed();
    }


}
