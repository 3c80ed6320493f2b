/*
 * Shows picked picture paths in a three-column grid, with an add tile at the end while there is
 * room. The list `paths` is the one piece of state shared by the view and its inner adapter. Every
 * change (set, addPicture, the picker callback, a tile's delete) ends in changed(), which
 * refreshes the grid and then gives the listener a fresh array of all paths. The picker is opened
 * with room for only the free slots, and its results pass the same cap and duplicate checks as
 * addPicture.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.singapore.R;
import com.evsanor.singapore.main.media.SelectImageActivity;
import com.evsanor.singapore.main.media.config.ImageSelectOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the pictures picked for a post (at most 9), with an add tile that opens the image picker.
 * A tap on a picture reports it, its "×" removes it; every change of the list is reported with all
 * paths.
 */
public class TweetPicturesPreviewer extends RecyclerView {
    /**
     * Caps the stored paths. It also decides whether getItemCount adds the add tile and how many
     * images the picker may return.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Insertion order is display order, so an index in this list equals the adapter position of
     * its picture tile.
     */
    private final List<String> paths = new ArrayList<>();
    private OnPicturesChangeListener listener;

    public TweetPicturesPreviewer(Context context) {
        this(context, null);
    }

    public TweetPicturesPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three columns. onCreateViewHolder divides the parent width by the same 3, so each tile's
        // height matches a column's width.
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new PictureAdapter());
    }

    public String[] getPaths() {
        // Returns a new array, so callers and the listener get a snapshot instead of the live
        // list.
        return paths.toArray(new String[0]);
    }

    /**
     * Replaces the whole list without the size or duplicate checks of addPicture, and null just
     * clears it. It still reports through changed(), so the listener sees the new, possibly empty,
     * set.
     */
    public void set(String[] pathList) {
        paths.clear();
        if (pathList != null) {
            Collections.addAll(paths, pathList);
        }
        changed();
    }

    public void addPicture(String path) {
        // When the list is full or already holds the path, the call is ignored and nothing is
        // reported. With 9 paths stored, a 10th call does nothing.
        if (paths.size() < MAX_COUNT && !paths.contains(path)) {
            paths.add(path);
            changed();
        }
    }

    public void selectPicture() {
        SelectImageActivity.show(getContext(), new ImageSelectOptions.ImageSelectOptionsBuilder()
                .setHasCam(true)
                .setSelectCount(MAX_COUNT - paths.size())
                .setCallback(new ImageSelectOptions.ImageSelectCallback() {
                    @Override
                    public void doSelected(String[] images) {
                        for (String image : images) {
                            // Each result is checked again against the cap and the existing paths,
                            // since the list may have changed after the picker opened. changed()
                            // runs once after the loop, even if nothing was added.
                            if (paths.size() < MAX_COUNT && !paths.contains(image)) {
                                paths.add(image);
                            }
                        }
                        changed();
                    }
                }).build());
    }

    public void setOnTweetPicturesChangeListener(OnPicturesChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        // Refreshes the grid before notifying, so a listener that reads the view sees the new
        // state.
        getAdapter().notifyDataSetChanged();
        if (listener != null) {
            listener.onPicturesChanged(getPaths());
        }
    }

    /**
     * onPictureClick gets the tapped index, and onPictureDelete gets the index the picture had
     * before removal. onPicturesChanged gets the full list after any change.
     */
    public interface OnPicturesChangeListener {
        void onPictureClick(int pos);

        void onPictureDelete(int pos);

        void onPicturesChanged(String[] pathList);
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {

        @Override
        public int getItemCount() {
            // Adds one cell for the add tile while under the cap: 5 paths gives 6 items, and 9
            // paths gives 9 with no add tile.
            return paths.size() < MAX_COUNT ? paths.size() + 1 : paths.size();
        }

        @NonNull
        @Override
        public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The tile height is a third of the grid width. Before the grid is measured the width
            // is 0, and the holder then falls back to WRAP_CONTENT.
            return new PictureHolder(parent.getContext(), parent.getWidth() / 3);
        }

        @Override
        public void onBindViewHolder(@NonNull PictureHolder holder, final int position) {
            // The position just past the last path is the add tile, which exists only while the
            // list is under the cap.
            if (position == paths.size()) {
                holder.image.setImageResource(R.mipmap.ic_tweet_add);
                holder.delete.setVisibility(GONE);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPicture();
                    }
                });
                return;
            }
            Glide.with(getContext()).load(paths.get(position)).centerCrop().into(holder.image);
            holder.delete.setVisibility(VISIBLE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPictureClick(position);
                    }
                }
            });
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this tile was bound. The listener is
                    // told before changed() rebinds the grid.
                    paths.remove(position);
                    if (listener != null) {
                        listener.onPictureDelete(position);
                    }
                    changed();
                }
            });
        }
    }

    private static class PictureHolder extends ViewHolder {
        final ImageView image;
        final TextView delete;

        PictureHolder(Context context, int size) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            // A size of 0 or less, as happens before layout, leaves the height to wrap its
            // content.
            frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size > 0 ? size : LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            // Half-transparent black behind the white "×".
            delete.setBackgroundColor(0x80000000);
            delete.setGravity(Gravity.CENTER);
            // Converts 24 dp to pixels with the screen density, e.g. 72 px at density 3.0.
            int side = (int) (24 * context.getResources().getDisplayMetrics().density);
            frame.addView(delete, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
        }
    }
}
