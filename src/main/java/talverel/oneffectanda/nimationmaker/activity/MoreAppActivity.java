/*
 * Shows a three-column grid of other apps parsed from the JSON list cached in preferences, and
 * opens the link of a tapped app. On back it asks through a dialog whether to close or return to
 * MainActivity. Loading runs in LoadMoreAppsTask only when the network is available; without it
 * the grid stays empty and no message is shown. The task fills radioModels, and its onPostExecute
 * goes through populateAfterLoad to build the adapter over that same list, so tap positions index
 * it directly.
 */
package talverel.oneffectanda.nimationmaker.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.AdPrefs;
import app.ads.LoadingDialog;
import app.ads.NetworkChecker;
import app.ads.RecyclerTapListener;
import app.adapter.MoreAppAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import talverel.oneffectanda.nimationmaker.R;
import talverel.oneffectanda.nimationmaker.model.RadioModel;

public class MoreAppActivity extends AppCompatActivity {
    public ArrayList<RadioModel> radioModels = new ArrayList<>();
    public NetworkChecker networkHelper;
    public RecyclerView moreAppRecycler;
    public LoadingDialog loadingHelper;
    public AdPrefs prefsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        networkHelper = new NetworkChecker(this);
        prefsHelper = new AdPrefs(this);
        loadingHelper = new LoadingDialog(this);

        moreAppRecycler = findViewById(R.id.moreapprec);

        if (networkHelper.isNetworkAvailable()) {
            if(radioModels.size() == 0) {
                loadingHelper.show();
                new LoadMoreAppsTask().execute(new Void[0]);
            } else {
                populateMoreApps();
            }
        }

        moreAppRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position)    {
                try{
                    // If no installed app can handle the link, the ActivityNotFoundException is
                    // only logged.
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(radioModels.get(position).app_link));
                    startActivity(linkIntent);
                }catch (ActivityNotFoundException e){
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Static bridge used by the task's onPostExecute; it only calls populateMoreApps on the given
     * activity.
     */
    public static void populateAfterLoad(MoreAppActivity moreAppActivity){
        moreAppActivity.populateMoreApps();
    }

    @Override
    public void onBackPressed() {
        // The prompt is built anew on every back press. With setCancelable(false), neither back
        // nor an outside touch closes it, so one of the two buttons must be chosen.
        final Dialog dialog = new Dialog(MoreAppActivity.this);
        Button yes;
        Button no;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the dialog layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        yes = dialog.findViewById(R.id.btn_yes);
        no = dialog.findViewById(R.id.btn_no);

        dialog.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // No starts MainActivity afresh and finishes this screen; MainActivity's back does
                // the reverse, so the two screens alternate rather than stack.
                Intent backIntent = new Intent(MoreAppActivity.this, MainActivity.class);
                startActivity(backIntent);
                finish();
            }
        });
    }

    public final void populateMoreApps() {
        moreAppRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        MoreAppAdapter adapter = new MoreAppAdapter(this, radioModels);
        moreAppRecycler.setAdapter(adapter);
    }

    public class LoadMoreAppsTask extends AsyncTask {

        public String json = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Parsed as in MainActivity's task: a JSON array of objects read by app_name,
            // app_link, package_name and app_logo, where a failing entry ends the loop but keeps
            // earlier ones.
            json = prefsHelper.prefs.getString(prefsHelper.myResultKey, "");

            try {
                // The loading dialog is closed here, at the start of the background step and
                // before parsing, not in onPostExecute.
                loadingHelper.dialog.dismiss();

                if (json != null && !json.equalsIgnoreCase("")) {
                    JSONArray apps = new JSONArray(json);
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject jsonObject = apps.getJSONObject(i);
                        RadioModel radioModel = new RadioModel();
                        radioModel.app_name = jsonObject.getString("app_name");
                        radioModel.app_link = jsonObject.getString("app_link");
                        radioModel.package_name = jsonObject.getString("package_name");
                        radioModel.logo = jsonObject.getString("app_logo");
                        radioModels.add(radioModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            populateAfterLoad(MoreAppActivity.this);
        }

    }

}
