/*
 * Fills cardview_news_new cards with News items: the title, a description with common HTML
 * entities replaced, the date and time, and an image fetched by Picasso when a URL exists. The
 * Filter from getFilter searches titles without regard to case. It first copies the unfiltered
 * list into orig and matches against that copy on every query. publishResults swaps in the
 * matches, stores them in the filteredList_News field of a FragmentGeneral made by the
 * constructor, and redraws the whole list.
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
import com.evvevo.vimarshnews.fragment.FragmentGeneral;
import com.evvevo.vimarshnews.model.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class News_Adapter extends RecyclerView.Adapter<News_Adapter.ContactViewHolder> implements Filterable  {
    /**
     * Created by the constructor rather than passed in; its filteredList_News is overwritten on
     * every published filter.
     */
    FragmentGeneral frag;
    private List<News> modelList;
    /**
     * Unfiltered snapshot taken on the first filter run; before that it is null.
     */
    private List<News> orig;
    Context mContext;
    public News_Adapter(Context context, List<News> cList) {
        frag = new FragmentGeneral();
        // Held by reference, not copied, so orig later refers to this same caller list.
        this.modelList = cList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
       return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {
        // position ranges over modelList, which after filtering holds only the matching items.
        News ci = modelList.get(position);
        contactViewHolder.title.setText(ci.getTitle());
        // replaceAll is called on this value directly, so a null description throws.
        String desc = ci.getDesc();
        // Regex replacements: only CRLF pairs become spaces, so a lone newline is kept. Because
        // &amp; is decoded late, "&amp;mdash;" is left as "&mdash;".
        String completeStoryDesc = desc.replaceAll("\\r\\n", " ").replaceAll("&nbsp;", " ")
                .replaceAll("&#39;", "'").replaceAll("&divide;", "/")
                .replaceAll("&ndash;", "-").replaceAll("&yen;", "¥").replaceAll("&rsquo;", "'")
                .replaceAll("&lsquo;", "'").replaceAll("&ldquo;", "'")
                .replaceAll("&rdquo;", "'").replaceAll("&mdash;", " - ")
                .replaceAll("&zwj;", " ्").replaceAll("&hellip;", "...").replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
        // Example: "Wait&hellip; &quot;yes&quot;" is shown as: Wait... "yes".
        contactViewHolder.desc.setText(completeStoryDesc);
        // Recycled cards are overwritten with this item's date and time on every bind.
        contactViewHolder.date.setText(ci.getDate());
        contactViewHolder.time.setText(ci.getTime());

        String imageUrl = ci.getImageUrl();
        // Passed only when hiding, and the hiding branch of setVisibility never reads it.
        String cleanString = "www" ;

        // Show the image only when the news item has an image URL
        if (imageUrl != null) {
            // An empty string is handled like a missing URL, so Picasso never gets an empty path.
            if (imageUrl.equals("")) {

                contactViewHolder.setVisibility(false, mContext, cleanString);

            } else {
                contactViewHolder.setVisibility(true, mContext, imageUrl);

            }
        }else{
            contactViewHolder.setVisibility(false, mContext, cleanString);
        }
    }

    @Override
    public News_Adapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot false lets RecyclerView add the card itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_news_new, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Hides the unchecked-cast warnings for the two casts of results.values below.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                modelList = (ArrayList<News>) results.values;

                frag.filteredList_News = (List<News>)results.values;
                // Rebinds every visible row, since no finer change information is given.
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                final List<News> results = new ArrayList<News>();
                // Taken once, so later queries can widen the result back to the full list.
                if (orig == null) {
                    orig = modelList;
                }
                if (constraint != null) {
                    // An empty orig leaves results empty, and an empty list is published.
                    if (orig != null & orig.size() > 0) {
                        for (final News g : orig) {
                            // Example: the query "Vote" matches "Voter turnout" and "BY-VOTE
                            // RESULT", because both sides are lowercased first.
                            if (g.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    // values is set only inside this branch.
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
            // The cast assumes a RelativeLayout parent and throws ClassCastException otherwise.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();

            //condition for the visibility.
            if (isVisible)
            {
                // for visible
                // Importing the dimens from the dimens file.
                param.height = (int)context.getResources().getDimension(R.dimen.imageSize);
                // imageSize is read in pixels for the current screen and truncated, so 96.5
                // becomes 96.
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
                // Zero size together with GONE removes the image's footprint from the card.
                param.height = 0;
                param.width =0;
            }
            // The params were edited in place, and this call applies them and requests a new
            // layout.
            newsImage.setLayoutParams(param);
        }
    }
}
