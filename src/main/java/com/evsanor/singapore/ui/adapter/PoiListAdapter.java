/*
 * Lists places for the picker with one extra leading row, so every adapter position above 0 maps
 * to pois[position - 1]. setPoiList swaps in a new list along with fallback coordinates. Binding
 * works out each row's name and coordinates, and tapping the row returns them as RESULT_OK extras
 * of the host activity, which then finishes.
 */
package com.evsanor.singapore.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.LocationPoiEntity;
import com.evsanor.singapore.ui.activity.forum.PostChoosePoiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Places of the place picker. Row 0 ("显示位置") means no place; a tap on any row hands the place
 * (poi_name, latitude, longitude) back to the posting page and closes the picker.
 */
public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {
    private static final String NO_PLACE = "显示位置";
    private final Context context;
    private final Activity activity;
    /**
     * Never null: setPoiList replaces a null list with an empty one, so the leading row still
     * shows.
     */
    private List<LocationPoiEntity.ResultEntity.PoisEntity> pois = new ArrayList<>();
    /**
     * Coordinates used by the leading row and by any place without a point; empty strings until
     * setPoiList runs.
     */
    private String latitude = "";
    private String longitude = "";

    /**
     * @param mode    0: the place picker (the only use)
     * @param handler the picker's message handler (not used by the rows)
     */
    public PoiListAdapter(Context context, int mode, Handler handler, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setPoiList(List<LocationPoiEntity.ResultEntity.PoisEntity> list, String latitude, String longitude) {
        this.pois = list == null ? new ArrayList<LocationPoiEntity.ResultEntity.PoisEntity>() : list;
        this.latitude = latitude;
        this.longitude = longitude;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the places, for the leading row; e.g. 3 places give 4 rows.
        return pois.size() + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final locals so the click listener below returns exactly the values bound to this row.
        final String name;
        final String lat;
        final String lng;
        // The leading row has no address and carries the fallback coordinates.
        if (position == 0) {
            name = NO_PLACE;
            lat = latitude;
            lng = longitude;
            holder.mAddress.setText("");
        } else {
            LocationPoiEntity.ResultEntity.PoisEntity poi = pois.get(position - 1);
            name = poi.getName();
            // The point's Y is read as latitude and X as longitude, each turned into a string;
            // e.g. a point (103.8, 1.3) yields latitude "1.3" and longitude "103.8".
            lat = poi.getPoint() == null ? latitude : String.valueOf(poi.getPoint().getY());
            lng = poi.getPoint() == null ? longitude : String.valueOf(poi.getPoint().getX());
            holder.mAddress.setText(poi.getAddr());
        }
        holder.mName.setText(name);
        // Each click sets the result on the activity passed to the constructor and finishes it, so
        // the picker closes on the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(PostChoosePoiActivity.EXTRA_POI_NAME, name);
                data.putExtra(PostChoosePoiActivity.EXTRA_LATITUDE, lat);
                data.putExtra(PostChoosePoiActivity.EXTRA_LONGITUDE, lng);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mAddress;

        ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_name);
            mAddress = view.findViewById(R.id.tv_address);
        }
    }
}
