/*
 * Shows saved contacts from a list of GetAllCollectionData as scancollectionrow rows: the name,
 * its first character on a colored badge, and company and designation lines shown only when they
 * hold real text. Every row shows the selected star. Each row has two tappable areas, the star
 * layout and the row body. Both are wired to one caller-supplied listener and tagged with the row
 * position, so the listener gets the item from the tag and can tell the area by the view's id.
 */
package com.solvodex.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
import com.solvodex.R;
import com.solvodex.customfonts.MyTextView_Roboto_Black;
import com.solvodex.customfonts.MyTextView_Roboto_Bold;
import com.solvodex.customfonts.MyTextView_Roboto_Regular;

import java.util.List;
import java.util.Random;

public class FavCollectionAdapter extends RecyclerView.Adapter<FavCollectionAdapter.MyViewHolder> {

    private List<GetAllCollectionData> collectionDataList;

    Context context;
    View.OnClickListener onClickListener;

    /**
     * Finds the row's views once per inflated row, so rebinding only changes their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyTextView_Roboto_Bold alpahet;
        public MyTextView_Roboto_Black name;
        public MyTextView_Roboto_Regular desig, company;
        public LinearLayout alphabetView, layoutClick, favLayout;
        ImageView favbtn;

        public MyViewHolder(View view) {
            super(view);
            alphabetView = view.findViewById(R.id.collectionalphabetLayout);
            alpahet = view.findViewById(R.id.collectionAlphabet);
            name = view.findViewById(R.id.collection_name);
            desig = view.findViewById(R.id.collection_desig);
            company = view.findViewById(R.id.collection_company);
            this.favbtn = view.findViewById(R.id.fav_btn);
            this.layoutClick = view.findViewById(R.id.layoutClick);
            this.favLayout = view.findViewById(R.id.fav_btn_Layout);
        }
    }

    public FavCollectionAdapter(Context collectionContacts, List<GetAllCollectionData> collectionDataList, View.OnClickListener onClickListener) {
        this.collectionDataList = collectionDataList;
        this.context = collectionContacts;
        this.onClickListener = onClickListener;

    }

    @Override
    public FavCollectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scancollectionrow, parent, false);

        return new FavCollectionAdapter.MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final FavCollectionAdapter.MyViewHolder holder, final int position) {
        GetAllCollectionData obj = collectionDataList.get(position);
        holder.name.setText(obj.getName());
        holder.alpahet.setText(getfirstAlphabet(obj.getName()));

        // Company shows only if it is non-empty and, once trimmed, is not the text "null", so ""
        // or " null " hide it; visibility is set in both branches because a recycled row may keep
        // an earlier item's state.
        if(!TextUtils.isEmpty(obj.getCompany()) && !obj.getCompany().trim().equals("null")){
            holder.company.setVisibility(View.VISIBLE);
            holder.company.setText("" + obj.getCompany());
        }else{
            holder.company.setVisibility(View.GONE);
        }

        // Designation follows the same rule and also resets visibility for recycled rows.
        if(!TextUtils.isEmpty(obj.getDesignation()) && !obj.getDesignation().trim().equals("null")){
            holder.desig.setVisibility(View.VISIBLE);
            holder.desig.setText("" + obj.getDesignation());
        }else{
            holder.desig.setVisibility(View.GONE);
        }

        // Fixed to the selected star for every row, whatever the item holds.
        holder.favbtn.setImageResource(R.drawable.star_selected);

        // setBackground needs API 16, hence the annotation on this method; the color is drawn
        // afresh on each bind, so it can differ when the row is bound again.
        holder.alphabetView.setBackground(ContextCompat.getDrawable(context, getRandomId()));


        holder.favLayout.setId(holder.favLayout.getId());
        holder.favLayout.setTag(position);
        holder.favLayout.setOnClickListener(onClickListener);
        holder.layoutClick.setId(holder.layoutClick.getId());
        // Both areas carry the same position tag, which the listener reads with getTag to index
        // collectionDataList.
        holder.layoutClick.setTag(position);
        holder.layoutClick.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return collectionDataList.size();
    }

    /**
     * Keeps the first character as is, so "apple" gives "a"; an empty name gives "X".
     */
    private String getfirstAlphabet(String string) {
        return string.length() > 0 ? string.substring(0, 1) : "X";
    }

    private int getRandomId() {
        int id = R.drawable.shape_rect_blue;
        // nextInt(6) gives 0 to 5, so number runs 1 to 6 and always hits a case; the blue set
        // above is overwritten every time.
        int number = new Random().nextInt(6) + 1;
        switch (number) {
            case 1:
                id = R.drawable.shape_rect_blue;
                break;
            case 2:
                id = R.drawable.shape_rect_green;
                break;
            case 3:
                id = R.drawable.shape_rect_orange;
                break;
            case 4:
                id = R.drawable.shape_rect_purple;
                break;
            case 5:
                id = R.drawable.shape_rect_red;
                break;
            case 6:
                id = R.drawable.shape_rect_vilot;
                break;
        }
        return id;
    }
}
