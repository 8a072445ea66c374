/*
 * Lists skins by name in a filterable RecyclerView. On a tap it records the chosen skin in two
 * static fields and drives SkinActivity's static views: it sets the name label, loads the preview
 * web view and swaps the main layout for the overlay. Filtering reads the full skinList and
 * replaces only the shown list, so the adapter never changes skinList. getItemCount and binding
 * both read the shown list, so positions always refer to the current filter result.
 */
package com.belrorix.SkinModBenTen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.SkinModBenTen.R;
import com.belrorix.SkinModBenTen.SkinActivity;
import com.belrorix.SkinModBenTen.model.Skin;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter2 extends RecyclerView.Adapter<SkinAdapter2.ViewHolder> implements Filterable {

    /**
     * URL and name of the skin selected last; SkinActivity saves or installs it.
     */
    public static String installskin;
    public static String nameimg;

    private final ArrayList<Skin> skinList;
    /**
     * Starts as the same object as skinList; after each filter it points to the new list built by
     * performFiltering.
     */
    private List<Skin> skinListFiltered;
    private final Context context;

    public SkinAdapter2(ArrayList<Skin> skinList, Context context) {
        this.skinList = skinList;
        this.skinListFiltered = skinList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Skin skin = skinListFiltered.get(position);
        holder.txt_name.setText(skin.getName_skin());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameimg = skin.getName_skin();
                installskin = skin.getInstall();
                // Precondition: SkinActivity must already have set its static txt_skin, mWebView,
                // mainlay and layloadingads, or this tap throws a NullPointerException.
                SkinActivity.txt_skin.setText(nameimg);
                SkinActivity.mWebView.loadUrl(installskin);
                // Hides the main layout and shows the overlay; the screen's Continue button
                // reverses this.
                SkinActivity.mainlay.setVisibility(View.GONE);
                SkinActivity.layloadingads.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return skinListFiltered.size();
    }

    /**
     * Keeps the skins whose name contains the query, ignoring case; "" keeps them all.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread. constraint must be non-null because toString
                // is called on it, and toLowerCase uses the default locale. Example: "kNIG"
                // becomes "knig", which "blue knight" contains, so only Blue Knight is kept.
                String query = constraint.toString().toLowerCase();
                List<Skin> filtered = new ArrayList<>();
                for (Skin skin : skinList) {
                    // Each skin name must be non-null. A query of only spaces is not trimmed here
                    // and matches only names containing those spaces, so the caller must turn a
                    // blank query into "".
                    if (skin.getName_skin().toLowerCase().contains(query)) {
                        filtered.add(skin);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Swapping the list and then notifying means getItemCount
                // and binding see the new list together.
                skinListFiltered = (List<Skin>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Holds the row as its own TextView, as in MoreAdapter2.
            txt_name = (TextView) itemView;
        }
    }
}
