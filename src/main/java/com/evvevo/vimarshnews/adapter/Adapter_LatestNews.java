/*
 * Shows News items in cardview_news_new cards for a RecyclerView with title, cleaned description,
 * the item's own date and time, and a Picasso image or a collapsed image view. Filtering runs in
 * two steps. performFiltering snapshots the unfiltered list into orig on first use and always
 * matches titles against that snapshot. publishResults then makes the matches the displayed list,
 * hands them to a Fragment_Latest created by the constructor, and rebinds all rows.
 */
package com.evvevo.vimarshnews.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.fragment.Fragment_Latest;
import com.evvevo.vimarshnews.model.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Adapter_LatestNews extends RecyclerView.Adapter<Adapter_LatestNews.ContactViewHolder> implements Filterable {
    /**
     * A Fragment_Latest instance owned by this adapter that receives every published filter result
     * in filteredList_News.
     */
    Fragment_Latest frag;
    private List<News> modelList;
    /**
     * Stays null until the first filter run and then holds the full list for all later searches.
     */
    private List<News> orig;
    Context mContext;
    public Adapter_LatestNews(Context context, List<News> cList) {
        frag = new Fragment_Latest();
        this.modelList = cList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
       // Counts whichever list is current, the full one or the last filter result.
       return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {
        News ci = modelList.get(position);
        contactViewHolder.title.setText(ci.getTitle());


      // getDesc must not return null, since replaceAll is called on it directly.
      String desc = ci.getDesc();
        // These are regular expressions, and only "\r\n" pairs match, so lone newlines stay. &amp;
        // is replaced after most entities, so "&amp;hellip;" ends as "&hellip;".
        String completeStoryDesc = desc.replaceAll("\\r\\n", " ")
                .replaceAll("&nbsp;", " ").replaceAll("&#39;", "'").replaceAll("&divide;", "/").replaceAll("&ndash;", "-")
                .replaceAll("&yen;", "¥").replaceAll("&rsquo;", "'").replaceAll("&lsquo;", "'").replaceAll("&ldquo;", "'")
                .replaceAll("&rdquo;", "'").replaceAll("&mdash;", " - ").replaceAll("&zwj;", " ्").replaceAll("&hellip;", "...")
                .replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
        // Example: "10&ndash;12 &mdash; live" becomes "10-12  -  live", with two spaces on each
        // side of the second dash.
        contactViewHolder.desc.setText(completeStoryDesc);

        // Date and time are shown exactly as the News item gives them.
        contactViewHolder.date.setText(ci.getDate());
        contactViewHolder.time.setText(ci.getTime());

        String imageUrl = ci.getImageUrl();
        // Sent only in the hiding branch, where setVisibility ignores the url argument.
        String cleanString = "www" ;

       // Show the image only when the news item has an image URL
        if (imageUrl != null) {
            // Null and empty URLs both lead to a hidden image.
            if (imageUrl.equals("")) {
                contactViewHolder.setVisibility(false, mContext, cleanString);
            } else {
                contactViewHolder.setVisibility(true, mContext, imageUrl);
            }
        } else {
            contactViewHolder.setVisibility(false, mContext, cleanString);
        }
    }

    @Override
    public Adapter_LatestNews.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_news_new, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values is the ArrayList built in performFiltering whenever the
                // constraint was not null.
                modelList = (ArrayList<News>) results.values;

                frag.filteredList_News = (List<News>)results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                final List<News> results = new ArrayList<News>();
                // Capturing orig only once lets a broader query bring back items a narrower one
                // removed.
                if (orig == null) {
                    orig = modelList;
                }
                if (constraint != null) {
                    // An empty orig skips the loop and publishes an empty list.
                    if (orig != null & orig.size() > 0) {
                        for (final News g : orig) {
                            // Plain substring match with no word boundaries, so "art" also matches
                            // "Startup".
                            if (g.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }
        };
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView desc;
        protected TextView date;
        protected TextView time;
        protected ImageView newsImage;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            title = (TextView)  v.findViewById(R.id.textViewSms);
            desc = (TextView)  v.findViewById(R.id.phonecontact_One);
            date = (TextView)  v.findViewById(R.id.textViewNewsDate);
            time = (TextView)  v.findViewById(R.id.textViewNewsTime);
            newsImage = (ImageView) v.findViewById(R.id.imageView_news_card);
            cardView = (CardView) v.findViewById(R.id.cardview);

        }


     //Shows the image at the standard size, or hides it with height and width zero

        public void setVisibility(boolean isVisible,Context context,String url) {
            // Throws a ClassCastException unless the image sits inside a RelativeLayout.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();

            //condition for the visibility.
            if (isVisible)
            {
                // for visible
                // Importing the dimens from the dimens file.
                param.height = (int)context.getResources().getDimension(R.dimen.imageSize);
                // Width equals height, so the image is a square with the imageSize dimension as
                // its side, in pixels truncated to int.
                param.width = (int) context.getResources().getDimension(R.dimen.imageSize);
                newsImage.setVisibility(View.VISIBLE);

                // Loading The image using picasso
                Picasso.with(context)
                        .load(url)
                        .fit()
                        .into(newsImage);



            } else{
                // set for hiding.
                newsImage.setVisibility(View.GONE);
                param.height = 0;
                // Zero width and height add to GONE so no leftover space remains where the image
                // was.
                param.width =0;
            }
            // Reapplying the mutated params triggers a new layout with the sizes chosen above.
            newsImage.setLayoutParams(param);
        }

    }
}
