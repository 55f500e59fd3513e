/*
 * Binds a list of strings to rows of cardview_videos: row i shows entry i of
 * HOROSCOPE_TITLE_NEPALI, drawable i of images and string i of the given list. The row count comes
 * from the list alone, while names and icons come from fixed twelve-entry arrays, so the list's
 * order must follow the signs.
 */
package com.evvevo.vimarshnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.utils.App_Constants;

import java.util.List;

/**
 * One row per sign: its name, its image and the rashifal text at the same index.
 */
public class CartoonAdapter extends RecyclerView.Adapter<CartoonAdapter.ContactViewHolder> {

    /**
     * The caller's list is kept by reference, so changes made to it outside show only after the
     * adapter is notified.
     */
    List<String> modelList;
    Context context;
    /**
     * Twelve drawables in the same sign order as HOROSCOPE_TITLE_NEPALI; index i must name the
     * same sign in both.
     */
    int[] images = {R.drawable.aires, R.drawable.taurus, R.drawable.geminni, R.drawable.cancer,
            R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio,
            R.drawable.sagittarius, R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces};

    public CartoonAdapter(Context con, List<String> cList) {
        this.modelList = cList;
        this.context = con;
    }

    @Override
    public int getItemCount() {
        // The list must hold at most twelve entries, since each position also indexes the
        // twelve-entry name and image arrays.
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText(App_Constants.HOROSCOPE_TITLE_NEPALI[i]);
        contactViewHolder.icon.setImageResource(images[i]);
        contactViewHolder.vDesc.setText(modelList.get(i));
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params are honored.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_videos, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected ImageView icon;
        protected TextView vDesc;

        public ContactViewHolder(View v) {
            super(v);
            vName = (TextView) v.findViewById(R.id.horiscope_name);
            icon = (ImageView) v.findViewById(R.id.horiscope_photo);
            vDesc = (TextView) v.findViewById(R.id.textView_videoDesc);
        }
    }
}
