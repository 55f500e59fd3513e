/*
 * Shows three tappable rows that open this app's Facebook, Twitter and YouTube presences, either
 * in the matching installed app or in the in-app WebView_Activity. The layout is inflated in
 * onCreateView, and the rows get their click listeners in onActivityCreated. Each click first
 * checks connectivity through a ConnectonDetector and shows a no-internet dialog when offline.
 * Each time the fragment resumes, it logs a screen view to Analytics and resets the host
 * activity's action bar title.
 */
package com.evvevo.vimarshnews.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.dialog.Default_DIalog;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.evvevo.vimarshnews.utils.ConnectonDetector;

public class Fragment_Social extends Fragment {
    LinearLayout adViewContainer;
    ConnectonDetector connectonDetector;
    /**
     * Clickable rows found in onActivityCreated; each one gets its own listener that routes to an
     * app or the web fallback.
     */
    RelativeLayout rlFacebook, rlTwitter, rlYouTube;
    String aboutUs;
    InterstitialAd mGoogle_InterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu callbacks even though it adds no
        // items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.social, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity rather than rootView, which works because by
        // onActivityCreated this fragment's view is already attached to the activity's hierarchy;
        // a missing id gives null and the setOnClickListener call below would throw.
        rlFacebook = (RelativeLayout) getActivity().findViewById(R.id.rl_facebook);
        rlTwitter = (RelativeLayout) getActivity().findViewById(R.id.rl_twitter);
        rlYouTube = (RelativeLayout) getActivity().findViewById(R.id.rl_youtube);
        adViewContainer = (LinearLayout) getActivity().findViewById(R.id.adViewContainer);

        // One detector is shared by all three listeners, and each listener queries it on every
        // tap, so connectivity is judged at click time rather than at setup.
        connectonDetector = new ConnectonDetector(getActivity());

        rlFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectonDetector.isConnectedToInternet()) {
                    try {
                        // Open the page in the Facebook app if it is installed, otherwise in the web view
                        getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
                        startActivity(fbIntent);
                    }
                    catch (Exception e) {
                        // Reached when getPackageInfo throws because the app is not installed, or
                        // when starting the app intent fails; catching Exception covers both, and
                        // the page URL is passed to WebView_Activity under the "follow_link"
                        // extra.
                        Intent fbIntent = new Intent(getActivity(), WebView_Activity.class);
                        fbIntent.putExtra("follow_link", App_Constants.FB_URL);
                        startActivity(fbIntent);
                    }
                } else {
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.app_name, App_Constants.NO_INTERNET);
                }
            }
        });

        rlTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectonDetector.isConnectedToInternet()) {
                    try {
                        // Throws NameNotFoundException when the Twitter app is absent, which sends
                        // control to the catch block before any intent is started.
                        getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
                        Intent twIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=100000000000002"));
                        // Starts the Twitter activity in a new task rather than on top of this
                        // app's task.
                        twIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(twIntent);
                    } catch (Exception e) {
                        Intent webIntent = new Intent(getActivity(), WebView_Activity.class);
                        webIntent.putExtra("follow_link", App_Constants.TWITTER_URL);
                        startActivity(webIntent);
                    }
                } else {
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.app_name, App_Constants.NO_INTERNET);
                }
            }
        });

        rlYouTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectonDetector.isConnectedToInternet()) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Restricting the intent to the YouTube package means there is no up-front
                        // install check; if that app is absent, startActivity throws
                        // ActivityNotFoundException, which the catch below turns into the web
                        // fallback.
                        intent.setPackage("com.google.android.youtube");
                        intent.setData(Uri.parse(App_Constants.YOUTUBE_URL));
                        startActivity(intent);

                    } catch (ActivityNotFoundException anfe) {
                        Intent webIntent = new Intent(getActivity(), WebView_Activity.class);
                        webIntent.putExtra("follow_link", App_Constants.YOUTUBE_URL);
                        startActivity(webIntent);
                    }
                } else {
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.app_name, App_Constants.NO_INTERNET);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any of the opened apps counts as another screen
        // view; the cast below requires the host to be a NavActivity, or it throws
        // ClassCastException.
        Analytics.getInstance().trackScreenView("Social ");
        ((NavActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
    }
}
