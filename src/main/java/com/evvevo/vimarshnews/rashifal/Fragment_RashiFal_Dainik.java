/*
 * Shows one Rashifal entry as a vertical list of twelve strings, fetched with query "1".
 * onCreateView builds the RecyclerView, then either renders the static cache through fillTable or
 * calls createList. The asynchronous callback of createList stores the response list in that cache
 * and then calls fillTable. Since the cache is static, later instances in the same process reuse
 * it instead of asking again.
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

public class Fragment_RashiFal_Dainik extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CartoonAdapter list_adapter;
    LinearLayoutManager linearLayoutManager;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;
    /**
     * Shared by every instance of this fragment. createList swaps in the response list as a new
     * reference rather than filling this one, and fillTable reads only its first element.
     */
    public static List<Rashifal> resultKram_Daily = new ArrayList<Rashifal>();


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
        // A non-empty cache is drawn at once with no request. An empty one, including after an
        // earlier failed or empty response, starts a fresh fetch.
        if (resultKram_Daily.size() > 0) {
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
        Analytics.getInstance().trackScreenView("Rashifal Dily");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void createList() {

        // The cache stays empty from here until a usable response arrives.
        resultKram_Daily.clear();
        mProgressDlg = new ProgressDialog(getActivity());
        mProgressDlg.setMessage("Please wait ...");
        mProgressDlg.setIndeterminate(false);
        // Not cancelable, so the dialog covers the screen until one of the two callbacks dismisses
        // it.
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The sibling fragments call the same endpoint with "2" and "3"; this one passes "1".
        Call<RashiModel> call = apiService.getRashifal("1");
        // enqueue returns at once. On Android, Retrofit runs the callback on the main thread, so
        // it can touch the dialog and the RecyclerView directly.
        call.enqueue(new Callback<RashiModel>() {
            @Override
            public void onResponse(Call<RashiModel> call, Response<RashiModel> response) {
                if (mProgressDlg.isShowing())
                    mProgressDlg.dismiss();
                // An error status, or no entry, leaves the cache empty, so the next view asks again.
                if (response.body() == null || response.body().getRashifal() == null
                        || response.body().getRashifal().isEmpty())
                    return;
                // Must come before fillTable, which reads the static field, not the response.
                resultKram_Daily = response.body().getRashifal();
                fillTable();
            }

            @Override
            public void onFailure(Call<RashiModel> call, Throwable t) {
                if (mProgressDlg.isShowing())
                    mProgressDlg.dismiss();
                // The cache is left empty here, so the next onCreateView sends another request.
                Log.e("RashiData","Error "+t.toString());
            }
        });

    }

    /**
     * Builds the rows from element 0 only, through twelve getters in a fixed order, so the adapter
     * always gets twelve strings; a null field becomes a null entry. The cache must be non-empty,
     * since get(0) on an empty list throws.
     */
    public void fillTable(){
        List<String> rashiData = new ArrayList<>();
        rashiData.add(resultKram_Daily.get(0).getMesh());
        rashiData.add(resultKram_Daily.get(0).getBrish());
        rashiData.add(resultKram_Daily.get(0).getMithun());
        rashiData.add(resultKram_Daily.get(0).getKarkat());
        rashiData.add(resultKram_Daily.get(0).getSingha());
        rashiData.add(resultKram_Daily.get(0).getKanya());
        rashiData.add(resultKram_Daily.get(0).getTula());
        rashiData.add(resultKram_Daily.get(0).getBrishchik());
        rashiData.add(resultKram_Daily.get(0).getDhanu());
        rashiData.add(resultKram_Daily.get(0).getMakar());
        rashiData.add(resultKram_Daily.get(0).getKumbha());
        rashiData.add(resultKram_Daily.get(0).getMin());

        // A new adapter is made on each call and replaces any earlier one on the view.
        list_adapter = new CartoonAdapter(getActivity(), rashiData);
        recyclerView.setAdapter(list_adapter);
    }

}
