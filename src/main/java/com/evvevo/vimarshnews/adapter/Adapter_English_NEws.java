/*
 * Binds a list of News items to cardview_news_new cards in a RecyclerView. Each card gets the
 * title, the description with HTML entities turned into plain characters, empty date and time, and
 * either a Picasso-loaded image or a collapsed image view. On its first run, getFilter's Filter
 * keeps the current list in orig, and every later query searches orig, matching titles
 * case-insensitively. publishResults puts the matches into modelList, copies them to the
 * Fragment_English made in the constructor and redraws every row.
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
import com.evvevo.vimarshnews.fragment.Fragment_English;
import com.evvevo.vimarshnews.model.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Adapter_English_NEws extends RecyclerView.Adapter<Adapter_English_NEws.ContactViewHolder> implements Filterable {
    /**
     * A new Fragment_English built in the constructor, separate from any fragment already on
     * screen. publishResults writes each filter result into its filteredList_News.
     */
    Fragment_English frag;
    private List<News> modelList;
    /**
     * Full list used for filtering. It is null until the first performFiltering and from then on
     * is the list every query searches.
     */
    private List<News> orig;
    Context mContext;
    public Adapter_English_NEws(Context context, List<News> cList) {
        frag = new Fragment_English();
        this.modelList = cList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
       return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {
        News ci = modelList.get(position);
        contactViewHolder.title.setText(ci.getTitle());


        String desc = ci.getDesc();
        // replaceAll takes regular expressions. None of these patterns has special characters
        // apart from the CRLF pair, so a lone newline is kept. &amp; is decoded near the end, so
        // "&amp;nbsp;" becomes "&nbsp;" rather than a space.
        String completeStoryDesc = desc.replaceAll("\\r\\n", " ")
                .replaceAll("&nbsp;", " ").replaceAll("&#39;", "'").replaceAll("&divide;", "/").replaceAll("&ndash;", "-")
                .replaceAll("&yen;", "¥").replaceAll("&rsquo;", "'").replaceAll("&lsquo;", "'").replaceAll("&ldquo;", "'")
                .replaceAll("&rdquo;", "'").replaceAll("&mdash;", " - ").replaceAll("&zwj;", " ्").replaceAll("&hellip;", "...")
                .replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
        // Example: "A&nbsp;&ldquo;B&rdquo;" is shown as "A 'B'", because both curly double quotes
        // become a single apostrophe.
        contactViewHolder.desc.setText(completeStoryDesc);

        // Setting empty text, rather than skipping these, clears whatever a recycled card showed
        // for an earlier item.
        contactViewHolder.date.setText("");
        contactViewHolder.time.setText("");

        String imageUrl = ci.getImageUrl();
        // Placeholder URL that is passed only with isVisible false, and setVisibility never reads
        // url in that branch.
        String cleanString = "www" ;

        // Show the image only when the news item has an image URL
        if (imageUrl != null) {
            // An empty URL and a null URL both hide the image, so only a non-empty URL reaches
            // Picasso.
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
    public Adapter_English_NEws.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params.
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_news_new, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                modelList = (ArrayList<News>) results.values;

                // Both fields now refer to the same results list, so the fragment holds exactly
                // the rows on screen.
                frag.filteredList_News = (List<News>)results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                final List<News> results = new ArrayList<News>();
                // Example: with 10 items, "mod" leaves 3 in modelList. An empty query then returns
                // all 10, because the search runs on orig and every title contains "".
                if (orig == null) {
                    orig = modelList;
                }
                if (constraint != null) {
                    if (orig != null & orig.size() > 0) {
                        for (final News g : orig) {
                            // Both sides are lowercased with the default locale, so the query
                            // "BUD" matches the title "Budget".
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
            // The cast requires the image's parent to be a RelativeLayout. Any other parent throws
            // a ClassCastException.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();

            //condition for the visibility.
            if (isVisible)
            {
                // for visible
                // Importing the dimens from the dimens file.
                param.height = (int)context.getResources().getDimension(R.dimen.imageSize);
                // getDimension gives pixels for this screen as a float, and the cast drops the
                // fraction, so 120.75 becomes 120.
                param.width = (int) context.getResources().getDimension(R.dimen.imageSize);
                newsImage.setVisibility(View.VISIBLE);

                // Loading The image using picasso
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.mipmap.ic_launcher)
                        .fit()
                        .into(newsImage);


            } else{
                // set for hiding.
                newsImage.setVisibility(View.GONE);
                // GONE together with zero size keeps the hidden image from taking space in the
                // card.
                param.height = 0;
                param.width =0;
            }
            // The params object was changed in place. Handing it back is what makes the view lay
            // itself out again.
            newsImage.setLayoutParams(param);
        }

    }
}
