/*
 * onCreateView reads Cat_Id, sets up the RecyclerView, swipe refresh and a tap listener, then
 * calls createList. createList checks the connection, asks the API for that paper's editions and,
 * on a usable reply, swaps in the new list with a fresh PDF_ListAdapter. The tap listener and the
 * adapter read the same resultEpaper field, which is replaced together with the adapter so
 * positions match.
 */
package com.evvevo.vimarshnews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.adapter.PDF_ListAdapter;
import com.evvevo.vimarshnews.dialog.Default_DIalog;
import com.evvevo.vimarshnews.model.Epaper;
import com.evvevo.vimarshnews.model.PDFModel;
import com.evvevo.vimarshnews.retrofit.ApiClient;
import com.evvevo.vimarshnews.retrofit.ApiInterface;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.evvevo.vimarshnews.utils.ConnectonDetector;
import com.evvevo.vimarshnews.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the editions of one e-paper, Cat_Id "1" Vimarsh or "2" Bimochan. A tap opens the
 * edition's PDF in WebView_Activity.
 */
public class Fragment_EpaperList extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ConnectonDetector connectonDetector;
    List<Epaper> resultEpaper = new ArrayList<>();
    /**
     * Holds the paper id from the arguments; it is sent as paper_id and also used in the screen
     * name.
     */
    String catId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.NewsList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // The fragment must be created with arguments holding "Cat_Id"; with no arguments at all
        // this line throws NullPointerException.
        catId = getArguments().getString("Cat_Id");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One column with 5 px spacing and edges: every row gets 5 px left, right and bottom, and
        // the first row also 5 px on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        connectonDetector = new ConnectonDetector(getActivity());
        // Loads once when the view is made; a pull to refresh repeats the same request.
        createList();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.red, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                createList();
            }
        });

        // Only onSingleTapUp returns true, so onTouchEvent reports true on the finger lift of a
        // tap and false for scrolls and flings, which stay with the list.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Finds the row under the touch; a touch on empty space gives null and is left
                // alone.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    // The adapter position indexes resultEpaper, which holds the same list the
                    // current adapter was built from.
                    Epaper epaper = resultEpaper.get(recyclerView.getChildAdapterPosition(child));
                    Intent intent = new Intent(getActivity(), WebView_Activity.class);
                    intent.putExtra("follow_link", epaper.getPdfLink());
                    startActivity(intent);
                    // Returning true claims the gesture for this listener once the tap is
                    // recognized.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not just on creation, so returning to the screen counts again;
        // Cat_Id "2", for example, reports "E-paper 2".
        Analytics.getInstance().trackScreenView("E-paper " + catId);
    }

    private void createList() {
        // Offline, the spinner stops, a dialog explains, and no request is made, so the current
        // list stays.
        if (!connectonDetector.isConnectedToInternet()) {
            mSwipeRefreshLayout.setRefreshing(false);
            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, App_Constants.NO_INTERNET);
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PDFModel> call = apiService.getEpaper(catId);
        // enqueue runs the request in the background; ApiClient's callback executor posts both
        // callbacks to the main looper, so they may touch views.
        call.enqueue(new Callback<PDFModel>() {
            @Override
            public void onResponse(Call<PDFModel> call, Response<PDFModel> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A null body or a reply without an epaper list changes nothing, leaving the
                // previous list and adapter in place.
                if (response.body() != null && response.body().getEpaper() != null) {
                    resultEpaper = response.body().getEpaper();
                    // A new adapter is made on each reply rather than updating the old one;
                    // setting it right after the field keeps tap positions in step.
                    recyclerView.setAdapter(new PDF_ListAdapter(getActivity(), resultEpaper));
                }
            }

            @Override
            public void onFailure(Call<PDFModel> call, Throwable t) {
                // A failed request only stops the spinner; no message is shown and the old list
                // stays.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
