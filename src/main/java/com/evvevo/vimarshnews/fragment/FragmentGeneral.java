/*
 * Shows one category's news list from a local cache and refreshes it from the network. On creation
 * it reads the cached JSON stored under the category id. If that text is "No data yet", it fetches
 * the list behind a progress dialog. Otherwise it shows the cached list at once and then fetches a
 * fresh copy quietly. Each first-page fetch overwrites the cache and rebuilds the adapter through
 * fillTable. Scrolling to the bottom appends the next page, typing in the search view filters the
 * adapter and pauses paging, and tapping a row opens Fragment_News_Details with that item's
 * fields.
 */
package com.evvevo.vimarshnews.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.google.gson.reflect.TypeToken;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.adapter.News_Adapter;
import com.evvevo.vimarshnews.database.Database_BarhaKhari;
import com.evvevo.vimarshnews.dialog.Default_DIalog;
import com.evvevo.vimarshnews.model.News;
import com.evvevo.vimarshnews.model.NewsModel;
import com.evvevo.vimarshnews.retrofit.ApiClient;
import com.evvevo.vimarshnews.retrofit.ApiInterface;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.evvevo.vimarshnews.utils.ConnectonDetector;
import com.evvevo.vimarshnews.utils.GridSpacingItemDecorator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentGeneral extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Static, so every FragmentGeneral instance shares this list and its contents. Only the fragment
     * on screen writes them: an answer that arrives after its fragment has left changes nothing.
     */
    public static List<News> resultCur_News = new ArrayList<News>();
    /**
     * Static like resultCur_News. The tap handler looks up the tapped position here, and after
     * fillTable it refers to the same list object as resultCur_News.
     */
    public static List<News> filteredList_News = new ArrayList<News>();
    News_Adapter list_adapter;
    RecyclerView recyclerView;

    ProgressDialog mProgressDlg;

    LinearLayoutManager linearLayoutManager;

    FragmentTransaction fragmentTransaction;

    /**
     * Must parse as an int: it is also the row id of this category's cached JSON in the misc
     * table.
     */
    String catId = "";
    String catName = "";

    /**
     * Cleared while the search text is non-empty, so a filtered list does not trigger paging.
     */
    boolean isLoadMore = true;
    /** True while a page asked for by loadMoreNews is on its way. */
    boolean isLoading = false;

    SwipeRefreshLayout mSwipeRefreshLayout;
    ConnectonDetector connectonDetector;

    Database_BarhaKhari database_barhaKhari;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which wires up the search view.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_layout, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.NewsList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // The arguments must carry Cat_Id; a non-numeric value makes Integer.parseInt below throw
        // NumberFormatException.
        catId = getArguments().getString("Cat_Id");
        catName = getArguments().getString("Cat_Name");

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        connectonDetector = new ConnectonDetector(getActivity());

        database_barhaKhari = new Database_BarhaKhari(getActivity());
        database_barhaKhari.open();
        // Reads the JSON stored under the row whose id equals the category id.
        String output = database_barhaKhari.return_List_Misc(Integer.parseInt(catId));
        Log.e("FragmentGeneral",catId+" "+output);

        // Closed before the text is used; later callbacks reopen the helper for each write.
        database_barhaKhari.close();

        // "No data yet" marks a category that has never been fetched. With no connection, only a
        // dialog is shown and the list stays empty.
        if (output.equals("No data yet")){
            if (connectonDetector.isConnectedToInternet()) {
                createList();
            } else {
                Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
            }
        }
        else
        {

            Gson gson = new Gson();
            // TypeToken captures the generic type, so Gson builds an ArrayList of News rather than
            // raw maps. The result replaces the static list object.
            Type type = new TypeToken<ArrayList<News>>() {}.getType();
            resultCur_News = gson.fromJson(output, type);
            // Shows the cached items first, then starts the background refresh.
            fillTable_withdb();
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off again by the refresh callbacks, or right below when
                // there is no connection.
                mSwipeRefreshLayout.setRefreshing(true);
                Boolean status = connectonDetector.isConnectedToInternet();
                if (status) {
                    createListOnSwipe();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
                }
            }
        });

        //RecyclerView onItemClick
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
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {


                    // Taken as an index into filteredList_News, so it must match the order in
                    // which the adapter shows the items.
                    int position = recyclerView.getChildPosition(child);
                    News dataNews = filteredList_News.get(position);


                    FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                    Fragment mFragment = new Fragment_News_Details();
                    Bundle args = new Bundle();
                    Log.e("News_Data", dataNews.getTitle());
                    args.putString("NewsTitle", dataNews.getTitle());
                    args.putString("NewsDesc", dataNews.getDesc());
                    args.putString("NewsImgUrl", dataNews.getImageUrl());
                    args.putString("NewsTime", dataNews.getTime());
                    args.putString("NewsDate", dataNews.getDate());
                    args.putString("NewsUrl", dataNews.getLink());
                    mFragment.setArguments(args);
                    // Replaces the list with the detail fragment and adds the step to the back
                    // stack, so the back button returns to this list.
                    mFragmentManager.beginTransaction()
                            .addToBackStack("home")
                            .replace(R.id.container, mFragment)
                            .commit();
                    // Returning true intercepts the tap, so the RecyclerView does not also handle
                    // it.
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

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot scroll further down,
                // meaning the last row is in view.
                if (!rv.canScrollVertically(1)) {
                    // Paging is skipped while a search query is active, before any item has
                    // loaded, or while the next page is on its way.
                    if (isLoadMore && !isLoading && !resultCur_News.isEmpty()) {
                        // Asks for the page after the last item shown, using that item's load-more
                        // value.
                        loadMoreNews(resultCur_News.get(resultCur_News.size() - 1).getLoadMore());
                    }
                }
            }
        });
        return rootView;
    }

    public void loadMoreNews(String position) {
        // Keeps the text after "start=": for example, "a?start=20" gives "20". A value without
        // "start=" throws ArrayIndexOutOfBoundsException at ids[1].
        String[] ids = position.split("start=");
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<NewsModel> call = apiService.getNewsList_Start(catId,ids[1]);
        // Set before the request is queued, so further scroll events at the bottom do not send a
        // second request for the same page.
        isLoading = true;
        call.enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(@NonNull Call<NewsModel> call, @NonNull Response<NewsModel> response) {
                // Reset before the isAdded check, so the flag clears even when the fragment has
                // already left.
                isLoading = false;
                if (!isAdded()) return;
                try {

                    // A null body or null news list throws NullPointerException here, which the
                    // catch below swallows; the list is then left unchanged.
                    List<News> tempNewsList = response.body().getNews();
                    // With 10 items before the append this is 8, so the view lands near the end of
                    // the old page and the new items follow.
                    int lastScrolledPosition = resultCur_News.size() - 2;

                    for(int i =0;i<tempNewsList.size();i++)
                        resultCur_News.add(tempNewsList.get(i));

                    // After fillTable, filteredList_News refers to the same list as
                    // resultCur_News, so the appended items appear in this adapter. Later pages
                    // are never written to the database; only the first page is cached.
                    list_adapter = new News_Adapter(getActivity(), filteredList_News);
                    recyclerView.setAdapter(list_adapter);
                    linearLayoutManager.scrollToPositionWithOffset(lastScrolledPosition, 10);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsModel> call, @NonNull Throwable t) {
                isLoading = false;
                if (!isAdded()) return;
                // Any failure, including network errors, shows the no-more-news message.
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
        // Reports the category name as the screen name each time the fragment resumes.
        Analytics.getInstance().trackScreenView(catName);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void createListOnSwipe() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<NewsModel> call = apiService.getNewsList(catId);
        call.enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(@NonNull Call<NewsModel> call, @NonNull Response<NewsModel> response) {
                if (!isAdded()) return;
                // A response without a body, such as an HTTP error, is sent to onFailure, which
                // stops the spinner.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Clears the old list object in place; since filteredList_News may refer to
                    // the same object, the adapter briefly sees no items until fillTable rebuilds
                    // it.
                    resultCur_News.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    String output = gson.toJson(response.body().getNews());
                    database_barhaKhari.open();
                    // Overwrites this category's cached JSON, so the next launch shows this fresh
                    // first page.
                    database_barhaKhari.updateMiscData(output,Integer.parseInt(catId));

                    database_barhaKhari.close();

                    // Points resultCur_News at the fetched list, a new object, which fillTable
                    // then shares with filteredList_News.
                    resultCur_News = response.body().getNews();
                    fillTable();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsModel> call, @NonNull Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void createList() {
        Log.e("status_code","Create List_ "+catId +" "+catName);
        // Empties the shared list before the fetch, so nothing stale is shown behind the dialog.
        resultCur_News.clear();
        mProgressDlg = new ProgressDialog(getActivity());
        mProgressDlg.setMessage("Please wait ...");
        mProgressDlg.setIndeterminate(false);
        // Not cancelable, so the dialog stays until a callback dismisses it.
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<NewsModel> call = apiService.getNewsList(catId);
        call.enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(@NonNull Call<NewsModel> call, @NonNull Response<NewsModel> response) {
                // Dismissed before the isAdded check, so the dialog never outlives the request
                // even when the fragment has left.
                if (mProgressDlg.isShowing()) {
                    mProgressDlg.dismiss();
                }
                if (!isAdded()) return;
                try {
                    Gson gson = new Gson();
                    // A null body throws NullPointerException here; it is caught, and the list
                    // stays empty.
                    String output = gson.toJson(response.body().getNews());
                    Log.e("NEWS_JSON", output);
                    database_barhaKhari.open();
                    database_barhaKhari.updateMiscData(output,Integer.parseInt(catId));

                    database_barhaKhari.close();
                    resultCur_News = response.body().getNews();
                    fillTable();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsModel> call, @NonNull Throwable t) {
                if (mProgressDlg.isShowing()) {
                    mProgressDlg.dismiss();
                }
            }
        });
    }

    public void fillTable_withdb() {
        // Like fillTable, but also starts the quiet network refresh after the cached list is
        // shown.
        filteredList_News = resultCur_News;
        list_adapter = new News_Adapter(getActivity(), filteredList_News);
        list_adapter.notifyDataSetChanged();
        recyclerView.setAdapter(list_adapter);
        createListAfterDb();
    }
    /**
     * Points filteredList_News at the same list as resultCur_News and rebuilds the adapter
     * from it.
     */
    public void fillTable() {
        filteredList_News = resultCur_News;
        list_adapter = new News_Adapter(getActivity(), filteredList_News);
        list_adapter.notifyDataSetChanged();
        recyclerView.setAdapter(list_adapter);
    }

    private void createListAfterDb() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<NewsModel> call = apiService.getNewsList(catId);
        call.enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(@NonNull Call<NewsModel> call, @NonNull Response<NewsModel> response) {
                // Unlike the other fetches, this refresh shows no dialog or spinner. Its onFailure
                // does nothing, so on failure the cached list simply stays.
                if (!isAdded()) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    resultCur_News.clear();
                    Gson gson = new Gson();
                    String output = gson.toJson(response.body().getNews());
                    database_barhaKhari.open();
                    database_barhaKhari.updateMiscData(output,Integer.parseInt(catId));

                    database_barhaKhari.close();

                    resultCur_News = response.body().getNews();
                    fillTable();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsModel> call, @NonNull Throwable t) {
            }
        });
    }

    //Code for searching
    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is null until some list has been shown; typing before that does nothing.
        if (list_adapter == null) return false;
        // Clearing the text restores the full list and turns paging back on.
        if (TextUtils.isEmpty(newText)) {
            list_adapter.getFilter().filter("");
            isLoadMore = true;
        } else {
            list_adapter.getFilter().filter(newText);
            isLoadMore = false;
        }
        return false;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(true);
        super.onPrepareOptionsMenu(menu);


        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);
        // Collapses the search view each time the menu is prepared, with this fragment as its
        // listener.
        searchView.setIconified(true);
    }
    // Code for searching end
}
