/*
 * Shows one Rashifal entry, fetched with query "2", as a twelve-row vertical list. onCreateView
 * prepares the RecyclerView and then branches on the static cache. A filled cache is rendered
 * through fillTable. An empty one goes to createList, which blocks the screen with a dialog and
 * issues an asynchronous Retrofit call; its callback saves the returned list and then calls
 * fillTable. The cache belongs to this class alone and persists across fragment instances.
 */
package com.evvevo.vimarshnews.rashifal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.adapter.CartoonAdapter;
import com.evvevo.vimarshnews.model.RashiModel;
import com.evvevo.vimarshnews.model.Rashifal;
import com.evvevo.vimarshnews.retrofit.ApiClient;
import com.evvevo.vimarshnews.retrofit.ApiInterface;
import com.evvevo.vimarshnews.utils.ConnectonDetector;
import com.evvevo.vimarshnews.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Rashifal_Weekly extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CartoonAdapter list_adapter;
    LinearLayoutManager linearLayoutManager;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;
    /**
     * Static, so every instance of this fragment sees it. createList points it at the response
     * list instead of copying into it, and fillTable uses only entry 0.
     */
    public static List<Rashifal> resultKram_Weekly = new ArrayList<Rashifal>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recyclerview_noswipe, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        connectonDetector = new ConnectonDetector(getActivity());
        // If entries are cached, they are shown with no request. Otherwise, for example after a
        // failed or empty response, a new fetch starts.
        if (resultKram_Weekly.size() > 0) {
            fillTable();
        } else {
            createList();
        }

        return rootView;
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
        // Fires on each resume, not only the first, so every visit to the screen is counted.
        Analytics.getInstance().trackScreenView("Rashifal Weekly");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void createList() {

        // Empty from here until onResponse receives at least one entry.
        resultKram_Weekly.clear();
        mProgressDlg = new ProgressDialog(getActivity());
        mProgressDlg.setMessage("Please wait ...");
        mProgressDlg.setIndeterminate(false);
        // Because the dialog cannot be cancelled, it stays up until a callback dismisses it.
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Passes "2"; the daily and monthly fragments use "1" and "3" with the same method.
        Call<RashiModel> call = apiService.getRashifal("2");
        // Returns without waiting. Retrofit on Android calls back on the main thread, which is why
        // the callbacks below update the dialog and list directly.
        call.enqueue(new Callback<RashiModel>() {
            @Override
            public void onResponse(Call<RashiModel> call, Response<RashiModel> response) {
                if (mProgressDlg.isShowing())
                    mProgressDlg.dismiss();
                // An error status, or no entry, leaves the cache empty, so the next view asks again.
                if (response.body() == null || response.body().getRashifal() == null
                        || response.body().getRashifal().isEmpty())
                    return;
                // Logged at error level although this is the success path.
                Log.e("RashiData","Success");
                // Set before fillTable, since fillTable reads the static field rather than the
                // response.
                resultKram_Weekly = response.body().getRashifal();

                fillTable();
            }

            @Override
            public void onFailure(Call<RashiModel> call, Throwable t) {
                if (mProgressDlg.isShowing())
                    mProgressDlg.dismiss();
                // The cache stays empty, so opening the view again retries the request.
                Log.e("RashiData","Error "+t.toString());
            }
        });

    }


    /**
     * Reads element 0 of the cache and turns it into twelve row strings in a fixed getter order; a
     * null field gives a null entry. It requires a non-empty cache, since get(0) on an empty list
     * throws. It logs a line on every call.
     */
    public void fillTable(){
        Log.e("RashiData","Called fill Table");
        List<String> rashiData = new ArrayList<>();
        rashiData.add(resultKram_Weekly.get(0).getMesh());
        rashiData.add(resultKram_Weekly.get(0).getBrish());
        rashiData.add(resultKram_Weekly.get(0).getMithun());
        rashiData.add(resultKram_Weekly.get(0).getKarkat());
        rashiData.add(resultKram_Weekly.get(0).getSingha());
        rashiData.add(resultKram_Weekly.get(0).getKanya());
        rashiData.add(resultKram_Weekly.get(0).getTula());
        rashiData.add(resultKram_Weekly.get(0).getBrishchik());
        rashiData.add(resultKram_Weekly.get(0).getDhanu());
        rashiData.add(resultKram_Weekly.get(0).getMakar());
        rashiData.add(resultKram_Weekly.get(0).getKumbha());
        rashiData.add(resultKram_Weekly.get(0).getMin());

        // Builds a new adapter each time and sets it on the view in place of any earlier one.
        list_adapter = new CartoonAdapter(getActivity(), rashiData);
        recyclerView.setAdapter(list_adapter);
    }

}
