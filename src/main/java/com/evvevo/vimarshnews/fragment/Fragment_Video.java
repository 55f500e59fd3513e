/*
 * Fetches a list of videos over Retrofit, shows it in a RecyclerView through
 * VideoListCategory_Adapter, lets the action bar search view filter it, and opens VideoPlayer when
 * a row is tapped. onCreateView sets up the list and starts the first load, and swipe-to-refresh
 * reloads it. Each load ends in fillTable, which points the static filteredList_Video at the same
 * list object as resultKram_Video and builds a fresh adapter over it. Every response callback
 * checks isAdded before touching the UI, because responses arrive asynchronously and may come
 * after the fragment has left its activity.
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

import com.google.gson.Gson;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.activity.VideoPlayer;
import com.evvevo.vimarshnews.adapter.VideoListCategory_Adapter;
import com.evvevo.vimarshnews.dialog.Default_DIalog;
import com.evvevo.vimarshnews.model.Video;
import com.evvevo.vimarshnews.model.VideoModel;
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

/**
 * Receives search text from the SearchView wired up in onPrepareOptionsMenu and hands it to the
 * adapter's filter.
 */
public class Fragment_Video extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Rebuilt on every fill or append, and null until the first fill; onQueryTextChange relies on
     * that null check.
     */
    VideoListCategory_Adapter list_adapter;
    /**
     * Replaced wholesale by each response's list; createList uses a non-empty list as a cache and
     * skips the network.
     */
    public List<Video> resultKram_Video = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment and outlives them. After
     * fillTable it is the same list object as resultKram_Video, not a copy.
     */
    public static List<Video> filteredList_Video = new ArrayList<>();

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;
    FragmentTransaction fragmentTransaction;

    /**
     * Set to fixed literal strings in onCreateView and only written to the log in createList.
     */
    String catId = "", catName = "";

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

        catId = "Cat_Id";
        catName = "Cat_Name";
        /** initialise recylerview element **/
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself on adapter updates.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1,5,true));
        connectonDetector = new ConnectonDetector(getActivity());

        // Offline at creation means the list stays empty until a successful swipe refresh.
        if (connectonDetector.isConnectedToInternet()) {
                createList();
        } else {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload the list; the refresh indicator is stopped once the request finishes
                mSwipeRefreshLayout.setRefreshing(true);
                boolean b = connectonDetector.isConnectedToInternet();
                if (b) {
                        createListOnSwipe();
                } else {
                    // No request is made when offline, so nothing else would stop the indicator
                    // that was just started.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
                }
            }

        });

        // Returning true only from onSingleTapUp makes onTouchEvent report true for a completed
        // tap, so scrolls and flings never open a video.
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
                // child is null when the touch falls between rows or below the last one.
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    int position = recyclerView.getChildPosition(child);
                    // The adapter position indexes the list that the adapter shows, filtered or not.
                    Video dataVideo = filteredList_Video.get(position);
                    Intent intent_v = new Intent(getActivity(), VideoPlayer.class);
                    intent_v.putExtra("VIDEOTITLE", dataVideo.getTitle());
                    intent_v.putExtra("VIDEOCODE", dataVideo.getCode());
                    intent_v.putExtra("TITLE_BAR_TEXT", dataVideo.getTitle());
                    // AD_ID is always a single space from this screen.
                    intent_v.putExtra("AD_ID", " ");
                    intent_v.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent_v);
                    // Returning true intercepts the gesture, so the RecyclerView does not handle
                    // this tap any further.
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
     * Requests the same video endpoint as the initial load and appends every returned item to
     * resultKram_Video instead of replacing it; the position argument is not read. After
     * rebuilding the adapter, it scrolls back near the old end: with 10 items before the call,
     * lastScrolledPosition is 8 and that row is placed 10 pixels from the top.
     */
    public void loadMoreNews(String position) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<VideoModel> call = apiService.getVideoData();
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                // A late response after the fragment is detached would otherwise reach
                // getActivity() as null and touch views that are no longer shown.
                if (!isAdded()) return;
                if (response.body() == null) {
                    // A null body, for example from a non-2xx response, is routed to onFailure as
                    // an HttpException, so it ends in the same toast as a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Video> tempVideoList = response.body().getVideo();

                int lastScrolledPosition = resultKram_Video.size() - 2;
                for (int i = 0; i < tempVideoList.size(); i++) {
                    resultKram_Video.add(tempVideoList.get(i));
                }
                // New items appear only while filteredList_Video is the same object as
                // resultKram_Video, which fillTable establishes.
                list_adapter = new VideoListCategory_Adapter(getActivity(), filteredList_Video);
                recyclerView.setAdapter(list_adapter);
                linearLayoutManager.scrollToPositionWithOffset(lastScrolledPosition, 10);
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                if (!isAdded()) return;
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
        Analytics.getInstance().trackScreenView("Video View");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reloads the whole list for swipe-to-refresh, replacing resultKram_Video with the response
     * list and refilling the adapter.
     */
    private void createListOnSwipe() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<VideoModel> call = apiService.getVideoData();

        call.enqueue(new Callback<VideoModel>() {

            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                if (!isAdded()) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Clearing empties the old list object, which filteredList_Video may still
                // share, before the field is pointed at the new response list.
                resultKram_Video.clear();
                // Stops the spinner before filling, so the refresh indicator ends even if building
                // the adapter fails.
                mSwipeRefreshLayout.setRefreshing(false);

                resultKram_Video = response.body().getVideo();
                fillTable();

            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                // Stops the spinner on a network error or null body; the list shown before the
                // refresh is left unchanged.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Initial load: reuses a non-empty resultKram_Video, as when the view is recreated on this
     * same instance; otherwise it fetches the list behind a blocking progress dialog.
     */
    private void createList() {
        Log.e("status_code", "Create List_ " + catId + " " + catName);
        if (resultKram_Video.size() > 0) {

            fillTable();
        } else {

            resultKram_Video.clear();
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            // A non-cancelable dialog blocks the screen until the request succeeds or fails.
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<VideoModel> call = apiService.getVideoData();

            call.enqueue(new Callback<VideoModel>() {
                @Override
                public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                    // The dialog is dismissed before the isAdded check, so it does not remain on
                    // screen when the fragment has gone.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    if (!isAdded()) return;
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    Gson gson = new Gson();
                    // Re-serializes the received list to JSON only so it can be written to the
                    // log.
                    String newsJson = gson.toJson(response.body().getVideo());
                    Log.e("NEWS_JSON", newsJson);
                    resultKram_Video = response.body().getVideo();
                    fillTable();
                }

                @Override
                public void onFailure(Call<VideoModel> call, Throwable t) {
                    // On failure the dialog is only dismissed; the list stays empty and no message
                    // is shown.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Makes filteredList_Video the same object as resultKram_Video rather than a copy, so a later
     * clear() on resultKram_Video also empties filteredList_Video until the next fill.
     */
    public void fillTable() {
        filteredList_Video = resultKram_Video;
        list_adapter = new VideoListCategory_Adapter(getActivity(), filteredList_Video);
        recyclerView.setAdapter(list_adapter);
    }

    /**
     * Same request and refill as createListOnSwipe but without a refresh indicator, and it ignores
     * failures.
     */
    private void createListAfterDb() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<VideoModel> call = apiService.getVideoData();
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                if (!isAdded()) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                resultKram_Video.clear();
                resultKram_Video = response.body().getVideo();

                fillTable();
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour; filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first successful load there is no adapter to filter, so typing does nothing.
        if (list_adapter == null) return false;
        // TextUtils.isEmpty is true for both null and "", so a cleared query always reaches the
        // filter as "".
        if (TextUtils.isEmpty(newText)) {
            list_adapter.getFilter().filter("");
        } else {
            list_adapter.getFilter().filter(newText);

        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, making the search item visible and re-binding its
        // listener to this fragment; setIconified(true) collapses the view back to its icon.
        menu.findItem(R.id.action_search).setVisible(true);
        super.onPrepareOptionsMenu(menu);

        // Associate the search view with this fragment's filter
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setIconified(true);
    }


}
