/*
 * Launch screen that prepares the navigation list NavActivity reads, then hands over to it. On
 * first run it seeds a local misc table with placeholders and defines fixed menu entries. It then
 * fills the static menuList from the server when online, or from a JSON copy cached in the
 * database when offline. Each time the list is built, the fixed entries are placed the same way
 * around the server categories: Latest News first, Rashifal second, the rest appended. Once the
 * list is ready it starts NavActivity and finishes; with no connection and no cache it only shows
 * a dialog and stays.
 */
package com.evvevo.vimarshnews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.database.Database_BarhaKhari;
import com.evvevo.vimarshnews.dialog.Default_DIalog;
import com.evvevo.vimarshnews.model.Category;
import com.evvevo.vimarshnews.model.CategoryData;
import com.evvevo.vimarshnews.retrofit.ApiClient;
import com.evvevo.vimarshnews.retrofit.ApiInterface;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.evvevo.vimarshnews.utils.ConnectonDetector;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {
    Context context = this;
    /**
     * Static so NavActivity can read it by index. It outlives this activity, so a later launch in
     * the same process finds it filled and createList skips the network.
     */
    public static List<Category> menuList = new ArrayList<Category>();
    private boolean aboutUsData;
    Category menuProfile, menuLogin, menuRegister, menuRashifal, menuHome, menuEpaperVimarsh, menuEpaperVimochan, menuVideo;
    boolean isAbout_us_data;
    ConnectonDetector connectonDetector;
    boolean isConnected;

    Database_BarhaKhari database_barhaKhari;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and fullscreen
        // setup come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.splash_activity);

        isAbout_us_data = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ABOUT_US_DATA", false);
        connectonDetector = new ConnectonDetector(context);
        isConnected = connectonDetector.isConnectedToInternet();
        database_barhaKhari = new Database_BarhaKhari(context);
        database_barhaKhari.open();
        // A fresh table gets 44 placeholder rows, each holding the text "No data yet", which the
        // offline branch below reads as an empty cache.
        boolean emptyTables = database_barhaKhari.is_TABLE_MISC_Empty();
        // Seed the misc table with placeholder rows; row 40 holds the cached menu list
        if (emptyTables == true) {
            String dataTemp = "No data yet";

            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);
            database_barhaKhari.insertInto_Misc(dataTemp);

        }
        database_barhaKhari.close();

        // Fixed entries whose names must match the cases in NavActivity.callFragment, which picks
        // the screen by name. Latest News goes to index 0, where callFragment opens
        // Fragment_Latest whatever the name.
        menuHome = new Category();
        menuHome.setId("41");
        menuHome.setCategoryName("Latest News");
        menuHome.setLink("   ");

        menuRashifal = new Category();
        menuRashifal.setId("1");
        menuRashifal.setCategoryName("Rashifal");
        menuRashifal.setLink("   ");

        menuVideo = new Category();
        menuVideo.setId("37");
        menuVideo.setCategoryName("video");
        menuVideo.setLink("   ");

        menuEpaperVimarsh = new Category();
        menuEpaperVimarsh.setId("38");
        menuEpaperVimarsh.setCategoryName("Vimarsh E-paper");
        menuEpaperVimarsh.setLink("    ");

        menuEpaperVimochan = new Category();
        menuEpaperVimochan.setId("38");
        menuEpaperVimochan.setCategoryName("Bimochan E-paper");
        menuEpaperVimochan.setLink("    ");

        menuProfile = new Category();
        menuProfile.setId("42");
        menuProfile.setCategoryName("Profile");
        menuProfile.setLink("   ");

        menuLogin = new Category();
        menuLogin.setId("43");
        menuLogin.setCategoryName("Login");
        menuLogin.setLink("   ");

        menuRegister = new Category();
        menuRegister.setId("44");
        menuRegister.setCategoryName("Register");
        menuRegister.setLink("   ");

        // isConnected was sampled once above; the offline branch samples it again before giving
        // up.
        if (isConnected == true) {
            createList();
        } else {
            database_barhaKhari.open();
            String outputArray = database_barhaKhari.return_List_Misc(40);
            database_barhaKhari.close();
            // The placeholder text means nothing was ever cached. The connection is checked again
            // in case it came up since onCreate began; otherwise only a dialog is shown and no
            // navigation happens.
            if (outputArray.equals("No data yet")) {
                if (connectonDetector.isConnectedToInternet() == true) {
                    createList();
                } else {
                    Default_DIalog.showDefaultDialog(SplashScreen.this, R.string.info, App_Constants.NO_INTERNET);
                }
            } else {
                menuList.clear();
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Category>>() {
                }.getType();
                // The cache holds only the server categories, so the fixed entries are added here
                // without duplicates. Example: cached [A, B] becomes [Latest News, Rashifal, A, B,
                // video, Vimarsh E-paper, Bimochan E-paper, Profile, Login, Register], ten
                // entries.
                List<Category> inpuList = gson.fromJson(outputArray, type);
                // A cached "null" (a reply without a category list) leaves the fixed entries only.
                if (inpuList != null) {
                    menuList = inpuList;
                }
                menuList.add(0, menuHome);
                menuList.add(1, menuRashifal);
                menuList.add(menuVideo);
                menuList.add(menuEpaperVimarsh);
                menuList.add(menuEpaperVimochan);
                menuList.add(menuProfile);
                menuList.add(menuLogin);
                menuList.add(menuRegister);

                // The cached path keeps the splash visible for 2000 ms, while the network path
                // navigates as soon as the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashScreen.this.startActivity(new Intent(SplashScreen.this, NavActivity.class));
                        SplashScreen.this.finish();
                    }
                }, 2000);
            }

        }
    }


    private void createList() {
        // Only an empty list triggers a request; a list left from an earlier launch goes to the
        // delayed hand-over below.
        if (menuList.size() <= 0) {
            menuList.clear();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<CategoryData> call = apiService.get_MenuList();
            call.enqueue(new Callback<CategoryData>() {
                @Override
                public void onResponse(Call<CategoryData> call, Response<CategoryData> response) {
                    // An error status, or a reply without a category list, counts as a failure.
                    if (response.body() == null || response.body().getCategory() == null) {
                        // The callback's own onFailure is called directly, so both kinds of
                        // failure share the fallback list.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    try {
                        Gson gson = new Gson();
                        // Serialized before the fixed entries are added, so the cache row holds
                        // server categories only. Moving this after the adds would make the
                        // offline path insert the fixed entries twice.
                        String category = gson.toJson(response.body().getCategory());
                        Log.e("NEWS_JSON", category);
                        database_barhaKhari.open();
                        database_barhaKhari.updateMiscData(category, 40);
                        database_barhaKhari.close();
                        // menuList now refers to the response's own list, and the fixed entries
                        // are added to that object.
                        menuList = response.body().getCategory();
                        menuList.add(0, menuHome);
                        menuList.add(1, menuRashifal);
                        menuList.add(menuVideo);
                        menuList.add(menuEpaperVimarsh);
                        menuList.add(menuEpaperVimochan);
                        menuList.add(menuProfile);
                        menuList.add(menuLogin);
                        menuList.add(menuRegister);
                        // These calls sit inside the try, so if an earlier step throws
                        // NullPointerException they are skipped.
                        startActivity(new Intent(SplashScreen.this, NavActivity.class));
                        SplashScreen.this.finish();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CategoryData> call, Throwable t) {
                    // On failure NavActivity opens with the fixed entries only, as it needs Home first.
                    menuList.add(menuHome);
                    menuList.add(menuRashifal);
                    menuList.add(menuVideo);
                    menuList.add(menuEpaperVimarsh);
                    menuList.add(menuEpaperVimochan);
                    menuList.add(menuProfile);
                    menuList.add(menuLogin);
                    menuList.add(menuRegister);
                    startActivity(new Intent(SplashScreen.this, NavActivity.class));
                    SplashScreen.this.finish();
                }
            });

        } else {
            // Reached when menuList was already filled; the list is passed on unchanged after 2000
            // ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashScreen.this.startActivity(new Intent(SplashScreen.this, NavActivity.class));
                    SplashScreen.this.finish();
                }
            }, 2000);
        }
    }
}
