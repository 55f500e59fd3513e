/*
 * Shows videos as cards with a title, a decoded description and a thumbnail, and narrows them by a
 * case-insensitive title search. Picasso fetches each thumbnail from an address built from the
 * video's code. Filtering works like the profile adapter's: orig is set to the list shown at the
 * first search, and each search scans orig. publishResults then swaps modelList for the matches,
 * passes them to frag.filteredList_Video and redraws.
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
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.fragment.Fragment_Video;
import com.evvevo.vimarshnews.model.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoListCategory_Adapter extends RecyclerView.Adapter<VideoListCategory_Adapter.ContactViewHolder>
        implements Filterable {
    /**
     * The list currently shown; each published filter result replaces it.
     */
    List<Video> modelList;
    Context context;
    /**
     * Null until the first search, then fixed to the list shown at that time.
     */
    private List<Video> orig;
    /**
     * A fragment instance created with the adapter; it receives each filter result in
     * filteredList_Video.
     */
    Fragment_Video frag = new Fragment_Video();

    public VideoListCategory_Adapter(Context con, List<Video> cList) {
        this.modelList = cList;
        this.context = con;

    }

    @Override
    public int getItemCount() {
        // After a search, this is the number of matching videos.
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText(modelList.get(i).getTitle());
        // Turns HTML entities in the description into plain characters. "&amp;" is handled near
        // the end, so "&amp;nbsp;" ends as the literal "&nbsp;" and is not decoded twice.
        String desc = modelList.get(i).getDesc()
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
        contactViewHolder.vDesc.setText(desc);
        // The video's code sits between a fixed prefix and suffix, so two videos' thumbnail
        // addresses differ only in their codes.
        String img_url = "http://img.youtube.com/vi/" + modelList.get(i).getCode() + "/0.jpg";
        // The launcher icon shows while the image loads. resize scales the result to exactly 400
        // by 400 pixels before Picasso puts it into the icon view.
        Picasso.with(context).load(img_url).placeholder(R.mipmap.ic_launcher)
                .resize(400, 400)
                .into(contactViewHolder.icon);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_videos, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        return new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<Video> results = new ArrayList<Video>();
                // Because orig is set only here, a second search such as "ne" after "n" runs over
                // the first captured list, not over the "n" matches.
                if (orig == null)
                    orig = modelList;
                if (constraint != null) {
                    if (orig != null & orig.size() > 0) {
                        for (final Video g : orig) {
                            // A case-insensitive substring test on the title: "NEWS" keeps
                            // "Evening news". An empty constraint keeps every video.
                            if (g.getTitle().toLowerCase()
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
                // modelList takes the new ArrayList, and notifyDataSetChanged rebinds every row,
                // since old positions no longer match.
                modelList = (ArrayList<Video>) results.values;
                frag.filteredList_Video = (List<Video>) results.values;
                notifyDataSetChanged();
            }

        };
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected TextView vDesc;
        protected ImageView icon;
        protected CardView cardView;
        NativeExpressAdView nativeExpressAdView;


        /**
         * Looks up the same view ids as the horoscope card, because both adapters inflate
         * cardview_videos.
         */
        public ContactViewHolder(View v) {
            super(v);
            vName =  (TextView) v.findViewById(R.id.horiscope_name);
            icon = (ImageView)v.findViewById(R.id.horiscope_photo);
            vDesc = (TextView)v.findViewById(R.id.textView_videoDesc);
            cardView = (CardView) v.findViewById(R.id.cardview);



        }
    }
}
