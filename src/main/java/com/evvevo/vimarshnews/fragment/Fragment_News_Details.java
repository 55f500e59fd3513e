/*
 * Shows one news article passed in through the fragment arguments. onCreateView binds the layout
 * views, reads title, description, image URL, date, time and link from the arguments bundle, turns
 * HTML entities in the description into plain characters and fills the text views. showImages then
 * loads the article picture with Picasso, and the share button and the web-view label fire intents
 * that carry the stored link. The string fields set in onCreateView are read later by the click
 * listeners, onResume's analytics call and the helper methods, so onCreateView must run before any
 * of them; the search item of the shared options menu is hidden while this screen is shown.
 */
package com.evvevo.vimarshnews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.activity.Analytics;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.database.Database_BarhaKhari;
import com.evvevo.vimarshnews.utils.ConnectonDetector;
import com.evvevo.vimarshnews.utils.GridSpacingItemDecorator;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Fragment_News_Details extends Fragment {

    ImageView newsImage, topAd, bottomAd;
    TextView details, relatedLable;
    TextView title, tvDate, tvTime, viewInWeb, tvReporter;
    String newsTitle, newsDesc, newsImageUrl, date, time,newsUrl, titleBar, img_url, logoUrl, source, author,top_ad_url,bottom_ad_url;
    FloatingActionButton share;
    ConnectonDetector connectonDetector;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    boolean isBookmarked = false;
    Database_BarhaKhari database_barhaKhari;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the host never calls onPrepareOptionsMenu on this fragment, and the
        // search item would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.news_details, container, false);
        database_barhaKhari = new Database_BarhaKhari(getActivity());
        title = (TextView) rootView.findViewById(R.id.newsDetailsTitle);
        details = (TextView) rootView.findViewById(R.id.newsDetailDescription);
        tvDate = (TextView) rootView.findViewById(R.id.textViewNewsda);
        tvTime = (TextView) rootView.findViewById(R.id.textViewNewsDtlTime);
        share = (FloatingActionButton) rootView.findViewById(R.id.share);
        viewInWeb = (TextView) rootView.findViewById(R.id.tvViewInweb);
        relatedLable = (TextView) rootView.findViewById(R.id.textViewRLable);
        newsImage = (ImageView) rootView.findViewById(R.id.imageViewNewsImage);
        tvReporter = (TextView) rootView.findViewById(R.id.textView_reporter);
        topAd = (ImageView)rootView.findViewById(R.id.top_img_ad);
        bottomAd = (ImageView)rootView.findViewById(R.id.bottom_img_ad);
        final ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        // Turning off nested scrolling makes the related list scroll with its enclosing scrolling
        // parent rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        relatedLable.setVisibility(View.GONE);

        // getArguments() must be non-null, and NewsDesc and NewsImgUrl must be present: a null
        // description makes the replaceAll calls below throw, and a null image URL makes
        // showImages throw.
        newsTitle = getArguments().getString("NewsTitle");
        newsDesc = getArguments().getString("NewsDesc");
        newsImageUrl = getArguments().getString("NewsImgUrl");
        time = getArguments().getString("NewsTime");
        date = getArguments().getString("NewsDate");
        newsUrl = getArguments().getString("NewsUrl");
        img_url=newsImageUrl;
        logoUrl = "";


        // replaceAll takes a regular expression, but these patterns contain no special characters
        // apart from the escaped CR LF pair, so each is a literal match. Example: "Tom&rsquo;s
        // &ndash; report" becomes "Tom's - report".
        newsDesc = newsDesc.replaceAll("\\r\\n"," ");
        newsDesc = newsDesc.replaceAll("&nbsp;"," ");
        newsDesc = newsDesc.replaceAll("&#39;","'");
        newsDesc = newsDesc.replaceAll("&divide;","/");
        newsDesc = newsDesc.replaceAll("&ndash;","-");
        newsDesc = newsDesc.replaceAll("&yen;","¥");
        newsDesc = newsDesc.replaceAll("&rsquo;","'");
        newsDesc = newsDesc.replaceAll("&lsquo;","'");
        newsDesc = newsDesc.replaceAll("&ldquo;","'");
        newsDesc = newsDesc.replaceAll("&rdquo;","'");
        newsDesc = newsDesc.replaceAll("&mdash;", " - ");
        newsDesc = newsDesc.replaceAll("&zwj;", " ्");
        newsDesc = newsDesc.replaceAll("&hellip;", "...");
        // &amp; is decoded after the other entities, so "&amp;nbsp;" ends as the literal text
        // "&nbsp;" and not a space. Moving this line earlier changes that result.
        newsDesc = newsDesc.replaceAll("&amp;","&");
        // &quot; comes after &amp;, so "&amp;quot;" becomes "&quot;" and then a plain double
        // quote. This is the opposite of the &nbsp; case above.
        newsDesc = newsDesc.replaceAll("&quot;","\"");

        tvDate.setText(date);
        tvTime.setText(time);
        title.setText(newsTitle);
        details.setText(newsDesc);
        tvReporter.setText(author);

        // Both branches call showImages, so the connectivity result does not change what is shown.
        boolean isData = connectonDetector.isConnectedToData();
        if (isData) {
            showImages();
        } else {
            showImages();
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title, as subject, and the link, as text, are shared, not the
                // description. The chooser lets the user pick a target app every time.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, newsTitle);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, newsUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });

        viewInWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the article link is passed on, under the extra key "follow_link".
                Intent webIntent = new Intent(getActivity(), WebView_Activity.class);
                webIntent.putExtra("follow_link", newsUrl);
                startActivity(webIntent);
            }
        });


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
        // The article title is used as the screen name, so each article is reported as its own
        // screen.
        Analytics.getInstance().trackScreenView(newsTitle);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem assumes the host's menu defines action_search; if it does not, searchItem is
        // null and the next line throws.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //RECEIVING BOOKMARKED DATA AND INSERTING INTO DATABASE
    private void insertIntoDataBAse() {
        // The database is opened just for this one insert and closed straight after it.
        database_barhaKhari.open();
        // Values are positional and must stay in the order insertIntoTableBOOKMARKList expects.
        String[] dataToinsert = {newsTitle, "", "",newsDesc, date, time, newsImageUrl, newsUrl,"",top_ad_url,bottom_ad_url, "1"};
        database_barhaKhari.insertIntoTableBOOKMARKList(dataToinsert);
        database_barhaKhari.close();
    }

    /**
     * Builds a plain-text send intent and lists the activities that accept it. It targets the
     * first one whose package name starts with the given prefix; if none matches, nothing is
     * started and the user sees no feedback.
     */
    public void postOnWallFacebook(String msg, String newsUrl) {


        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        facebookIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n" + newsUrl);

        // See if official Facebook app is found
        boolean facebookAppFound = false;
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
        // startActivity requires for implicit intents.
        List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.facebook.katana")) {
                facebookIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                facebookAppFound = true;
                break;
            }
        }
        if (facebookAppFound) {
            startActivity(facebookIntent);
        }

    }

    //SHOW IMAGE IN BOTH THE TIME OF NETWORK PRESENCE
    public void showImages() {
        // Empty img_url and logoUrl are set to "www", but neither is read when loading here. Only
        // newsImageUrl decides whether the picture is loaded or hidden.
        if (img_url.equals("")) {
            img_url = "www";
        }
        if (logoUrl.equals("")) {
            logoUrl = "www";

        }
        if (newsImageUrl.equals("")) {
            img_url = "www";
            newsImage.setVisibility(View.GONE);
        } else {
            // Picasso loads asynchronously and shows the launcher icon until the download
            // finishes. centerInside scales the picture to fit within 400x400 without cropping.
            Picasso.with(getActivity())
                    .load(newsImageUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .resize(400, 400).centerInside()
                    .into(newsImage);
        }


    }

    //SHOW TOP AD IMAGE IN BOTH THE TIME OF NETWORK PRESENCE
    public void showTopAd() {


        // top_ad_url must be non-null here; an empty string hides the banner instead of loading
        // it.
        if (top_ad_url.equals("")) {
            topAd.setVisibility(View.GONE);

        } else {
            // The 1200x200 box with centerInside keeps a wide banner shape without cropping.
            Picasso.with(getActivity())
                    .load(top_ad_url)
                    .resize(1200, 200)
                    .centerInside()
                    .into(topAd);
        }


    }

    //SHOW BOTTOM AD IN BOTH THE TIME OF NETWORK PRESENCE
    public void showBottomAd() {
        if (bottom_ad_url.equals("")) {
            bottomAd.setVisibility(View.GONE);
        } else {
            // Unlike the top ad, centerCrop fills the 400x400 box and crops whatever overflows.
            Picasso.with(getActivity())
                    .load(bottom_ad_url)
                    .resize(400, 400).centerCrop()
                    .into(bottomAd);
        }

    }


    public void hideImages() {
        newsImage.setVisibility(View.GONE);
    }

    /**
     * Works like postOnWallFacebook, matching on a different package prefix. When no match is
     * found, it opens a fixed web URL with ACTION_VIEW instead of doing nothing.
     */
    public void postOnWallTwitter(String msg, String url) {
        Intent twitterIntent = new Intent(Intent.ACTION_SEND);
        twitterIntent.setType("text/plain");
        twitterIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
        twitterIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n" + url);
        boolean twitterAppFound = false;
        List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(twitterIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                twitterIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                twitterAppFound = true;
                break;
            }
        }
        if (twitterAppFound) {
            startActivity(twitterIntent);
        } else {
            // The fallback intent carries the title as text and the description as subject. The
            // page it opens is set only by the URI below.
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, newsTitle);
            i.putExtra(Intent.EXTRA_SUBJECT, newsDesc);
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://twitter.com/intent/tweet?text=message&via=profileName"));
            startActivity(i);
        }
    }
}
