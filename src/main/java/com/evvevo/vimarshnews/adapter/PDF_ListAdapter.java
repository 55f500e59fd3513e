/*
 * Binds a list of Epaper items to the same cardview_news_new cards used for news. The title view
 * shows the e-paper's date, and the other three text views get two spaces each. The thumbnail URL
 * is loaded by Picasso with the launcher icon as placeholder, or else the image view collapses.
 * The list is shown as given, with no filtering.
 */
package com.evvevo.vimarshnews.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.model.Epaper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PDF_ListAdapter extends RecyclerView.Adapter<PDF_ListAdapter.ContactViewHolder> {
    private List<Epaper> modelList;
    Context mContext;
    public PDF_ListAdapter(Context context, List<Epaper> cList) {
        // Kept by reference, so the caller's later changes appear after a notify call.
        this.modelList = cList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
       // One card per Epaper entry.
       return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {
        Epaper ci = modelList.get(position);
    // The date alone serves as the card's heading.
    contactViewHolder.title.setText(ci.getDate());
        // Two spaces instead of empty text keep each line visible while clearing any text left by
        // a recycled card.
        contactViewHolder.desc.setText("  ");
        contactViewHolder.date.setText("  ");
        contactViewHolder.time.setText("  ");
        String imageUrl = ci.getImageThumb();
        // Used only on the hiding path, where setVisibility ignores url.
        String cleanString = "www" ;

        // Show the thumbnail only when the e-paper has a thumbnail URL
        if (imageUrl != null) {
            // Null and empty thumbnail URLs both collapse the image.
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
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the news card layout, so the holder looks up the same view ids.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_news_new, viewGroup, false);
        return new ContactViewHolder(itemView);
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
            title = (TextView) v.findViewById(R.id.textViewSms);
            desc = (TextView) v.findViewById(R.id.phonecontact_One);
            date = (TextView) v.findViewById(R.id.textViewNewsDate);
            time = (TextView) v.findViewById(R.id.textViewNewsTime);
            newsImage = (ImageView) v.findViewById(R.id.imageView_news_card);
            cardView = (CardView) v.findViewById(R.id.cardview);

        }

        public void setVisibility(boolean isVisible, Context context,String url) {
            // The image view's parent must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();

            if (isVisible)
            {
                // for visible
                // Importing the dimens from the dimens file.
                param.height = (int)context.getResources().getDimension(R.dimen.imageSize);
                // Square side taken from the imageSize dimension in pixels, with the fraction
                // truncated by the cast.
                param.width = (int) context.getResources().getDimension(R.dimen.imageSize);
                // The launcher icon below shows while the thumbnail is loading.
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
                // Zero size alongside GONE keeps the collapsed image from reserving space.
                param.height = 0;
                param.width =0;
            }
            // Setting the edited params again is what applies the new size.
            newsImage.setLayoutParams(param);
        }



    }
}
