/*
 * Shows a list of events in a RecyclerView, one event_row per GetLoginDatas item, with the event
 * name and venue name in each row. One caller-supplied click listener is attached to every row's
 * select layout. The row position is stored as that layout's tag, so the listener can find the
 * clicked item in the same list the adapter reads.
 */
package com.solvodex.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvodex.NetworkManager.getLoginDetails.GetLoginDatas;
import com.solvodex.R;
import com.solvodex.customfonts.MyTextView_Roboto_Black;
import com.solvodex.customfonts.MyTextView_Roboto_Light;

import java.util.List;

public class EventIDAdapter extends RecyclerView.Adapter<EventIDAdapter.MyViewHolder> {
    /**
     * Kept by reference, not copied, and read on every bind and count, so the caller's edits show
     * once the adapter is notified.
     */
    List<GetLoginDatas> eventList;
    Context context;
    View.OnClickListener onClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyTextView_Roboto_Black eventName;
        public MyTextView_Roboto_Light venueName;
        LinearLayout eventSelectLayout;

        public MyViewHolder(View view) {
            super(view);
            eventName = view.findViewById(R.id.eventName);
            venueName = view.findViewById(R.id.eventId);
            eventSelectLayout = view.findViewById(R.id.eventSelectLayout);
        }
    }


    public EventIDAdapter(Context context, List<GetLoginDatas> eventList, View.OnClickListener onClickListener) {
        this.context = context;
        this.eventList = eventList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GetLoginDatas obj = eventList.get(position);

        holder.eventName.setText(obj.getEventName());
        // The row's second line, the eventId view, shows the venue name.
        holder.venueName.setText(obj.getVenueName());

        holder.eventSelectLayout.setId(holder.eventSelectLayout.getId());
        // Holds the position at bind time; for the third row the listener reads 2 from getTag and
        // indexes eventList with it.
        holder.eventSelectLayout.setTag(position);
        holder.eventSelectLayout.setOnClickListener(onClickListener);



    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }
}
