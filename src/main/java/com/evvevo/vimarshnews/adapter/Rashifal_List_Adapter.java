/*
 * Lists horoscope entries as cards in a RecyclerView, one card per entry of modelList. A card's
 * heading is taken from the title array by its position, so row i shows HOROSCOPE_TITLE_NEPALI[i],
 * and its description is a fixed string. The Rashifal objects are only counted; none of their
 * fields are read here.
 */
package com.evvevo.vimarshnews.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.model.Rashifal;
import com.evvevo.vimarshnews.utils.App_Constants;

import java.util.List;

public class Rashifal_List_Adapter extends RecyclerView.Adapter<Rashifal_List_Adapter.ContactViewHolder> {
    List<Rashifal> modelList;
    Context context;
    /**
     * Twelve titles copied in order from App_Constants, so adapter positions 0 to 11 each have a
     * heading.
     */
    String[] title = {App_Constants.HOROSCOPE_TITLE_NEPALI[0],App_Constants.HOROSCOPE_TITLE_NEPALI[1],
            App_Constants.HOROSCOPE_TITLE_NEPALI[2], App_Constants.HOROSCOPE_TITLE_NEPALI[3],
            App_Constants.HOROSCOPE_TITLE_NEPALI[4], App_Constants.HOROSCOPE_TITLE_NEPALI[5],
            App_Constants.HOROSCOPE_TITLE_NEPALI[6], App_Constants.HOROSCOPE_TITLE_NEPALI[7],
            App_Constants.HOROSCOPE_TITLE_NEPALI[8], App_Constants.HOROSCOPE_TITLE_NEPALI[9],
            App_Constants.HOROSCOPE_TITLE_NEPALI[10], App_Constants.HOROSCOPE_TITLE_NEPALI[11]};
    /**
     * Twelve drawables in the same order as title, one per position.
     */
    int[] images = {R.drawable.aires,R.drawable.taurus,R.drawable.geminni,R.drawable.cancer,
            R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio,
            R.drawable.sagittarius, R.drawable.capricorn, R.drawable.aquarius,R.drawable.pisces};


    public Rashifal_List_Adapter(Context con,List<Rashifal> cList) {
        this.modelList = cList;
        this.context = con;

    }

    @Override
    public int getItemCount() {
        // The row count comes from modelList, while each row's heading comes from title by index.
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText(title[i]);
        contactViewHolder.vDesc.setText("test Desc");
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same card layout as VideoListCategory_Adapter, so the ids looked up in
        // ContactViewHolder belong to that video card.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_videos, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected TextView vDesc;
        protected ImageView icon;
        protected CardView cardView;
        NativeExpressAdView nativeExpressAdView;


        public ContactViewHolder(View v) {
            super(v);
            // Looks up the heading, icon, description and card once per inflated view;
            // nativeExpressAdView is not assigned here.
            vName =  (TextView) v.findViewById(R.id.horiscope_name);
            icon = (ImageView)v.findViewById(R.id.horiscope_photo);
            vDesc = (TextView)v.findViewById(R.id.textView_videoDesc);
            cardView = (CardView) v.findViewById(R.id.cardview);



        }
    }
}
