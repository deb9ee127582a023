/*
 * Shows a three-column grid of TV channels read from a JSON feed and opens each channel in a
 * screen chosen by its server type. onCreate starts the loading animation and a background task.
 * The task stores the raw response in the shared str field. Then, on the UI thread, it parses the
 * data2 array into channelsArrayList, installs the adapter, stops the animation and adds a banner
 * ad. A null response closes the activity instead. The options menu offers sharing, a rating
 * prompt and a privacy notice, the first two built from the app's own package name.
 */
package com.gartatix.tvindonesia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Filled only by the parse step and handed to the adapter, so this field and dataList end up
     * referring to the same list.
     */
    public final ArrayList<Channels> channelsArrayList = new ArrayList<>();
    /**
     * Set by the TvAdapter constructor; binding, item count and click dispatch all read this list.
     */
    private ArrayList<Channels> dataList;
    TvAdapter tvAdapter;
    private InterstitialAd mInterstitialAd;
    AdView fbView;
    private RelativeLayout bannerContainer;

    private ProgressDialog pDialog;
    /**
     * Raw feed text written by doInBackground and read by onPostExecute; a null value makes the
     * activity finish.
     */
    String str;
    /**
     * Assigned by the TvAdapter constructor and used as the Picasso context while binding.
     */
    Context mContext;
    /**
     * Created once in onCreate and reused for every tap, so each tap overwrites the vidio extra
     * before starting the activity.
     */
    Intent iYoutube, iVidio, iUpload, rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nirvana_main);

        bannerContainer = findViewById(R.id.bannerContainer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The view must be found before startAnimLoading wraps it, otherwise startAnimation would
        // be called on a null view.
        animatedCircleLoadingView = findViewById(R.id.circle_loading_view);
        startAnimLoading();

        // onPostExecute is posted to the UI thread and so runs only after onCreate returns, which
        // means the intents and recycler view set up below are ready when the result is handled.
        new SyncGetData().execute();

        iYoutube = new Intent(this, Web.class);
        iVidio = new Intent(this, Layar.class);
        iUpload = new Intent(this, About.class);
        rate = new Intent(Intent.ACTION_VIEW);

        recyclerView = findViewById(R.id.recycler_view);
        // Three columns, so items fill rows of three: the fourth item starts the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

    }

    ImageView animatedCircleLoadingView;
    /**
     * Static, so the wrapper outlives this activity instance and stopAnimLoading clears whichever
     * view was wrapped last.
     */
    private static LoadingAnimation bufferingAnimation;

    void startAnimLoading() {
        bufferingAnimation = new LoadingAnimation(animatedCircleLoadingView);
        bufferingAnimation.startAnimation();
    }

    void stopAnimLoading() {
        // Relies on startAnimLoading having set bufferingAnimation in onCreate.
        bufferingAnimation.clearAnimation();
    }

    //class adapter
    class TvAdapter extends RecyclerView.Adapter<TvAdapter.ViewHolder> {
        /**
         * Stores the list and context in the activity's own fields rather than in the adapter, so
         * every adapter created shares them.
         */
        TvAdapter(ArrayList<Channels> arrayList, Context mContext) {
            dataList = arrayList;
            Main.this.mContext = mContext;

        }

        @Override
        public TvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv, null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TvAdapter.ViewHolder holder, final int position) {
            // Only the first cell is marked selected; every other position is explicitly
            // unselected, because recycled holders would otherwise keep their earlier state.
            holder.itemView.setSelected(position == 0);
            final Channels data = dataList.get(position);
            holder.siaran.setText(data.getNama());

            // Shows the noimg drawable while the image loads and also when loading fails.
            Picasso.with(mContext)
                    .load(data.getGambar())
                    .placeholder(R.drawable.noimg)
                    .error(R.drawable.noimg)
                    .into(holder.thumb);

            //klik jika ditekan
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry at the bound position and dispatches on its server type; the
                    // string switch matches only the exact lowercase names, so any other value
                    // goes to the default case.
                    Channels channels = dataList.get(position);
                    switch (channels.getType_server()) {
                        case "youtube":
                            iYoutube.putExtra("vidio", channels.getLink());

                            startActivity(iYoutube);
                            break;
                        case "upload":
                            iUpload.putExtra("vidio", channels.getLink());
                            startActivity(iUpload);
                            break;
                        case "promo":
                            rate.setData(Uri.parse("market://details?id=" + channels.getLink()));
                            startActivity(rate);
                            break;

                        default:
                            // Any type other than youtube, upload or promo plays the link in
                            // Layar.
                            iVidio.putExtra("vidio", channels.getLink());
                            startActivity(iVidio);
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView siaran;
            private ImageView thumb;

            ViewHolder(View itemView) {
                super(itemView);
                siaran = itemView.findViewById(R.id.title);
                thumb = itemView.findViewById(R.id.thumb);
            }
        }
    }

    //class sinkrinosasi data
    private class SyncGetData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread, so it only fetches; parsing and view changes wait for
            // onPostExecute.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            str = sh.makeServiceCall(getString(R.string.linkJson));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A null response skips parsing and the banner and closes the screen.
            if (str != null) {
                try {
                    JSONObject jsonObj = new JSONObject(str);
                    // Getting JSON Array node
                    JSONArray channels = jsonObj.getJSONArray("data2");
                    // looping through all arrayJson
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject c = channels.getJSONObject(i);
                        String name = c.getString("nama");
                        String type = c.getString("type_server");
                        String link = c.getString("link");
                        String gambar = c.getString("gambar");

                        //add jsonarray ke class Channels
                        channelsArrayList.add(new Channels(name, type, link, gambar));

                        //inisialisasi adapter
                        tvAdapter = new TvAdapter(channelsArrayList, Main.this);
                        //set adapter ke recycler view
                        recyclerView.setAdapter(tvAdapter);

                        //hilangkan animasi loading

                        stopAnimLoading();
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                // Reached whether parsing succeeded or failed, as long as some response arrived.
                loadBannerfan();
            }  else {
                //jika gagal lakukan sesuatu
                finish();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.shared) {
            shareApp();
        } else if (item.getItemId() == R.id.rated) {
            rateApps();
        } else if (item.getItemId() == R.id.privacy) {
            privacyApp();
        }
        // Every item, handled here or not, is also passed to the superclass and its result
        // returned.
        return super.onOptionsItemSelected(item);
    }

    private void rateApps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Give Star & Comment");
        builder.setMessage("Please give your star rating and comment for this apps....!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                // Opens the store page for this app's own package, with getPackageName supplying
                // the id at run time.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            // Empty handler: the dialog button dismisses the dialog on its own.
            public void onClick(DialogInterface dialoginterface, int i) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Builds the store link from the running package name, so the shared text matches the id
        // the app is installed under.
        String message = "https://play.google.com/store/apps/details?id=" + getPackageName();

        intent.putExtra(Intent.EXTRA_TEXT,message);
        // The chooser asks the user to pick a target app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(intent, "Share App Via"));
    }

    private void privacyApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Privacy Policy");
        // Html.fromHtml turns the b and br tags into bold text and line breaks in the dialog
        // message.
        builder.setMessage(Html.fromHtml("<html><b>1.</b> Our policy is not to collect or store any personal information about the users of our Android Applications.<br/><br/><b>2.</b> Our "
                +"Applications do not collect and send any personal information to us.<br/><br/><b>3.</b>Our free to use Applications may display Facebook Audience Network or admob, by Google banner "
                +"advertising. Our applications link to the admob or Facebook Audience Network advertising service, using their application interface. The collection and use of personal data by the admob "
                +"service is covered by the admob, by Google privacy policy. Please see their privacy policy (http://www.admob.com/home/privacy). Our Applications link with the admob service making use "
                +"of a minimal interface that permits the display of banner advertising. Our Applications do not provide any of your personal information to the admob service (e.g. we do not tell admob anything "
                +"about you, to enable them to target advertising based on your profile). Our applications include access permissions (e.g. internet access) in order to display the "
                +"admob advertising.<br/><br/><b>4.</b>We have access to limited and anonymous statistical information about the use of our Applications from Google Play and"
                +" admob by Google.<br/><br/><b>5.</b>We may store and use for business purposes any information that is received by email, etc. We will manage this information in accordance with the ID Data Protection Act and ID law.</a></html>"));
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void loadBannerfan() {
        // Called only after a response arrives; each call adds another banner view to the
        // container, requesting the 90 dp banner height.
        fbView = new AdView(this, "0000000000000_0000000000000", AdSize.BANNER_HEIGHT_90);
        bannerContainer.addView(fbView);
        // The view is attached before loading, so the ad has a place to appear once it arrives.
        fbView.loadAd();

    }

}
