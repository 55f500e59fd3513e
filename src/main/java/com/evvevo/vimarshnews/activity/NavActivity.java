/*
 * Main screen with a navigation drawer whose entries are built at runtime from
 * SplashScreen.menuList, plus an options menu. Choosing a drawer entry turns its title back into a
 * list position. callFragment then maps that position either to a fragment placed in
 * R.id.container or to a separate activity, and sets the toolbar title in both cases. callFragment
 * trims the back stack to one entry before each add, and onBackPressed finishes the activity once
 * only that entry remains. menuList must already be filled, with Latest News at index 0, before
 * this activity starts, as SplashScreen does.
 */
package com.evvevo.vimarshnews.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.fragment.FragmentGeneral;
import com.evvevo.vimarshnews.fragment.Fragment_EpaperList;
import com.evvevo.vimarshnews.fragment.Fragment_Latest;
import com.evvevo.vimarshnews.fragment.Fragment_Profile;
import com.evvevo.vimarshnews.fragment.Fragment_Social;
import com.evvevo.vimarshnews.fragment.Fragment_Video;
import com.evvevo.vimarshnews.rashifal.Horiscope_Activity;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.evvevo.vimarshnews.utils.DividerItemDecoration;

public class NavActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Fetched in the constructor and used for every fragment transaction and back-stack check
     * below.
     */
    FragmentManager mFragmentManager;
    boolean setData;
    NavigationView mNavigationView;

    public NavActivity() {
        this.mFragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#006093"));
        setSupportActionBar(toolbar);

        FacebookSdk.sdkInitialize(getApplicationContext());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);

        // Items are added in menuList order, so drawer position i matches menuList index i, which
        // onNavigationItemSelected relies on.
        addItemsRunTime(mNavigationView);

        // The first child of the NavigationView is the NavigationMenuView list that draws the
        // items, so the dividers are added to it directly.
        NavigationMenuView navMenuView = (NavigationMenuView) mNavigationView.getChildAt(0);
        navMenuView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mNavigationView.setNavigationItemSelectedListener(this);
        // Opens menuList position 0 as the root of the back stack; the stack is empty here, so
        // nothing is popped first.
        callFragment(0);
    }

    private void addItemsRunTime(NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        int size = SplashScreen.menuList.size();
        for (int i = 0; i < size; i++) {
            // Menu.add with only a title puts the item in group 0 with item id 0, which is why
            // every entry shares one id.
            menu.add(SplashScreen.menuList.get(i).getCategoryName());
        }
        // Makes group 0 exclusive, so only one drawer entry shows as checked at a time.
        menu.setGroupCheckable(0, true, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchMenu = menu.findItem(R.id.action_search);
        // The search action from menu_main stays hidden on this screen.
        searchMenu.setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_about_us:
                Intent intentAboutUs = new Intent(this, WebView_Activity.class);
                intentAboutUs.putExtra("follow_link", "http://newsportal.example/about");
                startActivity(intentAboutUs);
                break;
            case R.id.action_contct:
                Intent intentContact = new Intent(this, WebView_Activity.class);
                intentContact.putExtra("follow_link", "http://newsportal.example/contact-us");
                startActivity(intentContact);
                break;
            case R.id.action_social:
                // Unlike callFragment, this transaction does not trim the back stack first, so
                // each repeated selection adds another entry that back must pop.
                Fragment mFragment = new Fragment_Social();
                getString(R.string.samajik_sanjal);
                if (mFragment != null) {
                    mFragmentManager
                            .beginTransaction()
                            .addToBackStack("home")
                            .replace(R.id.container, mFragment)
                            .commit();
                }
                break;
            case R.id.action_rate_app:
                Uri uri = Uri.parse(App_Constants.MARKET_LINK);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Tries the store app first. If no activity handles the market link, a toast
                    // is shown and the web link opens instead.
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(App_Constants.APP_LINNK));
                    startActivity(browserIntent);
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        // Every item shares the same id, so the clicked item is found by its title. The first
        // match wins, and with no match position 0 is opened.
        int number = SplashScreen.menuList.size();
        int current = 0;

        for (int i = 0; i < number; i++) {
            if (item.getTitle() == SplashScreen.menuList.get(i).getCategoryName()) {
                current = i;
                break;
            }
        }

        callFragment(current);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed even when the chosen entry launched another activity.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the screen for one menuList index. Index 0 always opens Fragment_Latest with that
     * entry's id and name. Other indices are chosen by category name, so a server category sharing
     * a name with a case below gets that case's handling. Rashifal, Register and Login start
     * activities and leave mFragment null, so no transaction happens but the toolbar still shows
     * their name.
     */
    public void callFragment(int position) {
        Fragment mFragment = null;
        String title = getString(R.string.app_name);
        Bundle args = new Bundle();

        // Pops down to the first entry, so back from the new entry returns to the first screen.
        while (mFragmentManager.getBackStackEntryCount() > 1) {
            // Example: with three entries (Latest, a category, then Social from the options menu),
            // two are popped so only Latest remains, and the new fragment brings the count back to
            // two.
            mFragmentManager.popBackStackImmediate();
        }
        if (position == 0) {

            args.putString("Cat_Id", SplashScreen.menuList.get(0).getId());
            args.putString("Cat_Name", SplashScreen.menuList.get(0).getCategoryName());
            mFragment = new Fragment_Latest();
        } else {
            title = SplashScreen.menuList.get(position).getCategoryName();

            switch (title) {


                case "Rashifal":

                    startActivity(new Intent(this, Horiscope_Activity.class));
                    break;
                case "Register":
                    Intent intentRegister = new Intent(this, WebView_Activity.class);
                    intentRegister.putExtra("follow_link", "http://newsportal.example/register");
                    startActivity(intentRegister);
                    break;
                case "Login":
                    Intent intentLogin = new Intent(this, WebView_Activity.class);
                    intentLogin.putExtra("follow_link", "http://newsportal.example/login");
                    startActivity(intentLogin);
                    break;
                case "video":
                    mFragment = new Fragment_Video();
                    break;
                case "Profile":
                    // Cat_Id here is a fixed value rather than the menu entry's id. The two
                    // e-paper cases likewise pass "1" and "2" to the same fragment to tell the
                    // papers apart.
                    args.putString("Cat_Id", "42");
                    mFragment = new Fragment_Profile();
                    break;
                case "Vimarsh E-paper":
                    args.putString("Cat_Id", "1");
                    mFragment = new Fragment_EpaperList();
                    break;
                case "Bimochan E-paper":
                    args.putString("Cat_Id", "2");
                    mFragment = new Fragment_EpaperList();
                    break;
                default:
                    args.putString("Cat_Id", SplashScreen.menuList.get(position).getId());
                    args.putString("Cat_Name", SplashScreen.menuList.get(position).getCategoryName());
                    // Categories from the server fall through to here with their own id and name.
                    mFragment = new FragmentGeneral();
                    break;
            }
        }

        if (mFragment != null) {
            // The arguments are attached before commit so the fragment has them when it is
            // created.
            mFragment.setArguments(args);
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack("home")
                    .replace(R.id.container, mFragment)
                    .commit();
        }

        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // With only the first screen left, popping it would leave an empty container, so the
        // activity finishes instead.
        if (mFragmentManager.getBackStackEntryCount() == 1) {
            finish();
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Facebook app events are deactivated here and activated in onResume, following the
        // activity's visible lifetime.
        AppEventsLogger.deactivateApp(this, "YOUR_FACEBOOK_APP_ID_1");

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID_2");

    }
}
