/*
 * Shows a searchable list of profiles fetched through Retrofit, and opens a tapped profile's
 * redirect URL in WebView_Activity. The data lives in the static list resultKram_Profile, so it
 * outlives this fragment. createList fetches only when that list is empty and otherwise reuses it;
 * swipe-to-refresh fetches again and replaces it; loadMoreNews appends to it. fillTable points
 * filteredList_Profile at the same list and builds a fresh Profile_Adapter on it. Taps look up
 * rows in filteredList_Profile, and the search view passes its query text to the adapter's filter.
 */
package com.evvevo.vimarshnews.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.adapter.Profile_Adapter;
import com.evvevo.vimarshnews.dialog.Default_DIalog;
import com.evvevo.vimarshnews.model.Profile;
import com.evvevo.vimarshnews.model.ProfileModel;
import com.evvevo.vimarshnews.retrofit.ApiClient;
import com.evvevo.vimarshnews.retrofit.ApiInterface;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.evvevo.vimarshnews.utils.ConnectonDetector;
import com.evvevo.vimarshnews.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_Profile extends Fragment implements SearchView.OnQueryTextListener {

    FragmentTransaction fragmentTransaction;
    RecyclerView recyclerView;
    ProgressDialog mProgressDlg;
    /**
     * Static, so it is shared by every instance and kept after the fragment's view is destroyed.
     * This is what lets createList skip the network on later visits.
     */
    public static List<Profile> resultKram_Profile = new ArrayList<>();
    /**
     * After fillTable this is the same object as resultKram_Profile, not a copy. Tap handling
     * indexes into it.
     */
    public static List<Profile> filteredList_Profile = new ArrayList<>();
    String catId = "", catName = "";
    LinearLayoutManager linearLayoutManager;
    Profile_Adapter list_adapter;
    ConnectonDetector connectonDetector;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.NewsList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // These fixed values are only written to the log in createList.
        catId = "Cat_Id";
        catName = "Cat_Name";
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        connectonDetector = new ConnectonDetector(getActivity());

        // When offline at creation, no request is made and the list stays empty until a swipe
        // refresh succeeds.
        if (connectonDetector.isConnectedToInternet()) {
            createList();
        } else {

            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
        }


        mSwipeRefreshLayout.setColorSchemeResources(R.color.black,
                R.color.red,
                R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        boolean b = connectonDetector.isConnectedToInternet();
                        if (b) {
                            //WS  onRefresh
                            createListOnSwipe();

                        } else {
                            // The spinner must be stopped here, because no callback will arrive to
                            // stop it.
                            mSwipeRefreshLayout.setRefreshing(false);
                            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
                        }
                    }
                }
        );


        // Returning true only from onSingleTapUp means onTouchEvent reports true only for a
        // completed tap, so scrolls and long presses are not treated as taps.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // The event is intercepted only for a tap on a row, so the RecyclerView still gets
                // scroll gestures.
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    // The position is used as an index into filteredList_Profile, so it assumes
                    // the adapter shows that list in the same order.
                    final int position = recyclerView.getChildPosition(child);
                    Profile dataProfile = filteredList_Profile.get(position);
                    //GET DATA FROM MODEL

                    Intent intent_v = new Intent(getActivity(), WebView_Activity.class);
                    intent_v.putExtra("follow_link", dataProfile.getRedirectUrl());
                    // REORDER_TO_FRONT brings an already running WebView_Activity forward instead
                    // of stacking a second copy.
                    intent_v.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_v);

                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }

        });


        return rootView;
    }

    /**
     * Fetches the same profile endpoint again, appends the results, rebuilds the adapter and
     * scrolls near the old end. The position argument is not read.
     */
    public void loadMoreNews(String position) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ProfileModel> call = apiService.getProfile();
        call.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                // The response can arrive after the fragment has been detached; getActivity()
                // would then be null.
                if (!isAdded()) return;
                // Retrofit gives a null body for error status codes, which counts as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Profile> tempProfileList = response.body().getProfile();
                // Computed before appending. With 10 existing rows, pos is 8, so the view lands
                // two rows above the old end, 10 pixels from the top.
                int pos = resultKram_Profile.size() - 2;
                for (int i = 0; i < tempProfileList.size(); i++) {
                    resultKram_Profile.add(tempProfileList.get(i));
                }
                // The appended rows appear only while filteredList_Profile still refers to
                // resultKram_Profile, which is how fillTable leaves it.
                list_adapter = new Profile_Adapter(getActivity(), filteredList_Profile);
                recyclerView.setAdapter(list_adapter);
                linearLayoutManager.scrollToPositionWithOffset(pos, 10);
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                if (!isAdded()) return;
                // Every failure, including a null body passed on from onResponse, shows the same
                // NO_MORE_NEWS toast.
                Toast.makeText(getActivity(), App_Constants.NO_MORE_NEWS, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenView("Profile");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }


    //SWIPE REFRESH TO CREATE NEW PROFILE LIST
    private void createListOnSwipe() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ProfileModel> call = apiService.getProfile();
        call.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                if (!isAdded()) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // clear() empties the old list object, which the current adapter and
                // filteredList_Profile still hold. The field is then pointed at the new list, and
                // fillTable rebuilds the adapter on it.
                resultKram_Profile.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                resultKram_Profile = response.body().getProfile();
                fillTable();
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                // Only the spinner is reset; the list on screen keeps its previous contents.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //NORMAL CREATE LIST
    private void createList() {
        Log.e("status_code", "Create List_ " + catId + "  Iside create  " + catName);
        // An empty static list means nothing has been loaded yet in this process. Otherwise the
        // cached data is shown without a request.
        if (resultKram_Profile.size() <= 0) {
            resultKram_Profile.clear();
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            // The dialog cannot be cancelled, so the screen stays blocked until one of the
            // callbacks dismisses it.
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            Log.e("NEWS_JSON", "Iside create");

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<ProfileModel> call = apiService.getProfile();
            call.enqueue(new Callback<ProfileModel>() {
                @Override
                public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                    // The dialog is dismissed before the isAdded check, so it does not stay on
                    // screen when the fragment has gone.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    if (!isAdded()) return;
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    resultKram_Profile = response.body().getProfile();
                    fillTable();
                }

                @Override
                public void onFailure(Call<ProfileModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    Log.e("NEWS_JSON", t.toString());
                }
            });
        } else {
            fillTable();
        }
    }

    public void fillTable() {
        // This assigns the same list object rather than a copy, so later changes to
        // resultKram_Profile also change what taps and the adapter see.
        filteredList_Profile = resultKram_Profile;
        list_adapter = new Profile_Adapter(getActivity(), filteredList_Profile);
        recyclerView.setAdapter(list_adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is null until the first fillTable, so typing before data arrives is ignored.
        if (list_adapter == null) return false;
        // TextUtils.isEmpty is also true for null, so both null and empty text reset the filter
        // with "".
        if (TextUtils.isEmpty(newText)) {
            list_adapter.getFilter().filter("");
        } else {
            list_adapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The options menu is shared with other fragments, and Fragment_News_Details hides this
        // item, so it is made visible again here.
        searchItem.setVisible(true);
        super.onPrepareOptionsMenu(menu);
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        // The cast assumes the menu declares the support-library SearchView as this item's action
        // view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // Collapsing to the icon each time the menu is prepared starts every visit with the search
        // field closed.
        searchView.setIconified(true);
    }
}
