/*
 * Shows one Rashifal entry, fetched with query "3", as twelve rows in a vertical RecyclerView. On
 * each onCreateView the static cache decides the path. When it holds entries, fillTable renders
 * them straight away. When it is empty, createList shows a blocking dialog and starts an
 * asynchronous request; its success callback stores the list and calls fillTable. This cache is
 * separate from those of the other two fragments, so each keeps its own result for the rest of the
 * process.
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

public class Fragment_Rashifal_Monthly extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CartoonAdapter list_adapter;
    LinearLayoutManager linearLayoutManager;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;
    /**
     * Class-wide cache that outlives fragment instances. It is reassigned to the list parsed from
     * the response, and only its first element is ever displayed.
     */
    public static List<Rashifal> resultKram_Monthly = new ArrayList<Rashifal>();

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

        // Entries already cached mean no network call. An empty cache, left so by a failure or an
        // empty reply, triggers a new request.
        if (resultKram_Monthly.size() > 0) {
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
        // Called on every resume, so each return to this screen is tracked again.
        Analytics.getInstance().trackScreenView("Rashifal Monthly");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void createList() {

        // Cleared before the request so that nothing stale remains; it stays empty unless a usable
        // response comes back.
        resultKram_Monthly.clear();
        mProgressDlg = new ProgressDialog(getActivity());
        mProgressDlg.setMessage("Please wait ...");
        mProgressDlg.setIndeterminate(false);
        // The user cannot dismiss the dialog; only onResponse or onFailure closes it.
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // "3" is this fragment's query value; the daily and weekly fragments pass "1" and "2" to
        // the same call.
        Call<RashiModel> call = apiService.getRashifal("3");
        // The request runs in the background, and Retrofit on Android delivers these callbacks on
        // the main thread, which lets them update views.
        call.enqueue(new Callback<RashiModel>() {
            @Override
            public void onResponse(Call<RashiModel> call, Response<RashiModel> response) {
                if (mProgressDlg.isShowing())
                    mProgressDlg.dismiss();
                // An error status, or no entry, leaves the cache empty, so the next view asks again.
                if (response.body() == null || response.body().getRashifal() == null
                        || response.body().getRashifal().isEmpty())
                    return;
                // Logs a marker at error level even though the load succeeded.
                Log.e("RashiData","Success");
                // The assignment has to precede fillTable, because fillTable reads the static
                // field.
                resultKram_Monthly = response.body().getRashifal();

                fillTable();
            }

            @Override
            public void onFailure(Call<RashiModel> call, Throwable t) {
                if (mProgressDlg.isShowing())
                    mProgressDlg.dismiss();
                // Nothing is stored, so the empty cache makes the next onCreateView try again.
                Log.e("RashiData","Error "+t.toString());
            }
        });

    }


    /**
     * Takes element 0 of the cache and lists its twelve strings in a fixed getter order, so there
     * are always twelve rows and null fields show up as null entries. It must only run on a
     * non-empty cache, because get(0) throws otherwise.
     */
    public void fillTable(){
        List<String> rashiData = new ArrayList<>();
        rashiData.add(resultKram_Monthly.get(0).getMesh());
        rashiData.add(resultKram_Monthly.get(0).getBrish());
        rashiData.add(resultKram_Monthly.get(0).getMithun());
        rashiData.add(resultKram_Monthly.get(0).getKarkat());
        rashiData.add(resultKram_Monthly.get(0).getSingha());
        rashiData.add(resultKram_Monthly.get(0).getKanya());
        rashiData.add(resultKram_Monthly.get(0).getTula());
        rashiData.add(resultKram_Monthly.get(0).getBrishchik());
        rashiData.add(resultKram_Monthly.get(0).getDhanu());
        rashiData.add(resultKram_Monthly.get(0).getMakar());
        rashiData.add(resultKram_Monthly.get(0).getKumbha());
        rashiData.add(resultKram_Monthly.get(0).getMin());

        // Each call creates a fresh adapter and sets it on the view in place of any earlier one.
        list_adapter = new CartoonAdapter(getActivity(), rashiData);
        recyclerView.setAdapter(list_adapter);
    }

}
