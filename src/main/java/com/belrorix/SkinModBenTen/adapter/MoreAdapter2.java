/*
 * Turns a list of MoreList entries into one-line title rows of a RecyclerView, and tapping a row
 * hands that entry's link to the system as a view intent. The adapter keeps the list reference it
 * was given, so changes to that list show only after the caller notifies the adapter.
 */
package com.belrorix.SkinModBenTen.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.SkinModBenTen.R;
import com.belrorix.SkinModBenTen.model.MoreList;

import java.util.ArrayList;

public class MoreAdapter2 extends RecyclerView.Adapter<MoreAdapter2.ViewHolder> {

    private final ArrayList<MoreList> moreLists;
    private final Context context;

    public MoreAdapter2(ArrayList<MoreList> moreLists, Context context) {
        this.moreLists = moreLists;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_title must itself be a TextView, since ViewHolder casts itemView to
        // one; attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Shows the app's title; a click opens its store page.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreList more = moreLists.get(position);
        holder.txt_title.setText(more.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed as given and started from the adapter's context; if no
                // installed app can handle it, startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(more.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_title;

        ViewHolder(View itemView) {
            super(itemView);
            // Keeping the cast row view means binding needs no findViewById.
            txt_title = (TextView) itemView;
        }
    }
}
