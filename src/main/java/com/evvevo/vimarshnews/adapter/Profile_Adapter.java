/*
 * Shows profiles as cards in a RecyclerView and narrows them by a case-insensitive name search.
 * onCreateViewHolder inflates each card, and ContactViewHolder looks up its views once.
 * onBindViewHolder fills in the name and the decoded description, clears date and time, and shows
 * or collapses the thumbnail through setVisibility. The Filter from getFilter reads from orig,
 * which it sets to modelList on its first run. publishResults then replaces modelList with the
 * matches and redraws, so every later search scans the list captured at the first search rather
 * than the narrowed one.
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
import com.evvevo.vimarshnews.fragment.Fragment_Profile;
import com.evvevo.vimarshnews.model.Profile;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list of profiles that can be narrowed by a name search. modelList is the list currently
 * shown, and orig keeps the list that the first search ran on.
 */
public class Profile_Adapter extends RecyclerView.Adapter<Profile_Adapter.ContactViewHolder>
        implements Filterable {
    /**
     * modelList is replaced by each published filter result. orig stays null until
     * performFiltering first runs and is never reassigned after that.
     */
    private List<Profile> modelList,orig;
    Context mContext;
    /**
     * A fragment instance created together with the adapter; publishResults writes each filter
     * result into its filteredList_Profile field.
     */
    Fragment_Profile frag = new Fragment_Profile();


    public Profile_Adapter(Context context, List<Profile> cList) {
        this.modelList = cList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The count follows modelList, so after a search it is the number of matching profiles.
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        Profile ci = modelList.get(i);
        contactViewHolder.title.setText(ci.getName());
        // Turns HTML entities in the description into plain characters. "&amp;" is replaced near
        // the end, so text such as "&amp;nbsp;" ends as the literal "&nbsp;" and is not decoded
        // twice.
        String desc = ci.getDescription()
                .replaceAll("\\r\\n"," ")
                .replaceAll("&nbsp;"," ")
                .replaceAll("&#39;","'")
                .replaceAll("&divide;","/")
                .replaceAll("&ndash;","-")
                .replaceAll("&yen;","¥")
                .replaceAll("&rsquo;","'")
                .replaceAll("&lsquo;","'")
                .replaceAll("&ldquo;","'")
                .replaceAll("&rdquo;","'")
                .replaceAll("&mdash;"," - ")
                .replaceAll("&zwj;"," \u094D")
                .replaceAll("&hellip;","...")
                .replaceAll("&amp;","&")
                .replaceAll("&quot;","\"");
        contactViewHolder.desc.setText(desc);
        // Setting both to empty text on every bind means a reused card never keeps a date or time
        // from an earlier row.
        contactViewHolder.date.setText("");
        contactViewHolder.time.setText("");

        /*check image URL*/
        String url = ci.getImageThumb();
        // Null and empty thumbnails take the same path: url becomes "www" and the image is
        // collapsed, so only a non-empty url is handed to Picasso.
        if (url != null){
            if(url.equals("")){
                url = "www";
                contactViewHolder.setVisibility(false,mContext,url);

            }else {
                contactViewHolder.setVisibility(true, mContext, url);
            }
        }else{
            url = "www";
            contactViewHolder.setVisibility(false,mContext,url);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_news_new, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // When constraint is null, values is left unset and stays null.
                FilterResults oReturn = new FilterResults();
                final List<Profile> results = new ArrayList<Profile>();
                // The first run captures the list shown at that moment. publishResults replaces
                // modelList but not orig, so searching "ga" after "g" scans the full captured
                // list, not just the "g" matches.
                if (orig == null)
                    orig = modelList;
                if (constraint != null) {
                    if (orig != null & orig.size() > 0) {
                        for (final Profile g : orig) {
                            // The match is a case-insensitive substring test: constraint "AM"
                            // keeps a name "Gamma". An empty constraint keeps every profile,
                            // because contains("") is true.
                            if (g.getName().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The cast relies on values being the ArrayList built in performFiltering.
                // notifyDataSetChanged redraws every row because positions in the new list no
                // longer line up with the old ones.
                modelList = (ArrayList<Profile>) results.values;
                frag.filteredList_Profile = (List<Profile>) results.values;
                notifyDataSetChanged();
            }

        };
    }
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView date;
        protected TextView time;
        protected TextView desc;
        protected CardView cardView;
        protected ImageView profileImage;


        /**
         * Looking the child views up once per inflated card spares each bind a search of the view
         * tree.
         */
        public ContactViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.textViewSms);
            desc =  (TextView) v.findViewById(R.id.phonecontact_One);
            date = (TextView) v.findViewById(R.id.textViewNewsDate);
            time = (TextView) v.findViewById(R.id.textViewNewsTime);
            profileImage = (ImageView) v.findViewById(R.id.imageView_news_card);
            cardView = (CardView) v.findViewById(R.id.cardview);
        }
        /**
         * Shows or hides the thumbnail by editing its layout params. The cast requires the image's
         * parent to be a RelativeLayout.
         */
        public void setVisibility(boolean isVisible, Context context, String url) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) profileImage.getLayoutParams();


            if (isVisible) {
                // Both sides take R.dimen.imageSize, and fit() makes Picasso scale the loaded
                // image to that measured box.
                param.height  = (int) context.getResources().getDimension(R.dimen.imageSize);
                param.width = (int) context.getResources().getDimension(R.dimen.imageSize);
                profileImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(url)
                        .placeholder(R.mipmap.ic_launcher)
                        .fit()
                        .into(profileImage);
            } else {
                profileImage.setVisibility(View.GONE);
                // GONE together with a zero width and height collapses the space the image took. A
                // later visible bind sets the size again.
                param.height = 0;
                param.width = 0;
            }
            // The params are applied again so that the changed size takes effect in the next
            // layout pass.
            profileImage.setLayoutParams(param);
        }


    }
}
