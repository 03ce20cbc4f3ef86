/*
 * Drives a horizontal strip of contacts, each item showing a capitalised name and a circular
 * Glide-loaded picture. The contact whose unn matches the stored one gets a highlighted
 * background. setData swaps in a new list and setColor moves the highlight; both call
 * notifyDataSetChanged, so every visible row is rebound. The list passed to the constructor or to
 * setData must be an ArrayList at runtime, because both cast it.
 */
package com.alredex.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alredex.android.R;
import com.alredex.android.roomdata.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class ContactsHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ContactModel> contactList;

    Context context;

    /**
     * Holds the unn of the highlighted contact. It must not be null, because onBindViewHolder
     * calls equals on it for every row.
     */
    String unn;

    public void setColor(String unn) {
        this.unn = unn;
        notifyDataSetChanged();
    }

    public void setData(List<ContactModel> contactList) {
        this.contactList = (ArrayList<ContactModel>) contactList;
        notifyDataSetChanged();
    }

    public ContactsHorizontalAdapter(Context context, List<ContactModel> contactList, String unn) {

        this.contactList = (ArrayList<ContactModel>) contactList;
        this.context = context;
        this.unn = unn;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.con_item_horzontal, parent, false);
        return new ItemViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ContactModel contentModel = contactList.get(position);
        // Upper-cases only the first character and keeps the rest, so "alex smith" becomes "Alex
        // smith". An empty name makes substring(0, 1) throw.
        String cap = contentModel.getContact().substring(0, 1).toUpperCase() + contentModel.getContact().substring(1);
        ((ItemViewHolder) holder).name.setText(cap);
        Log.d("Image", "onBindViewHolder: " + "https:" + contentModel.getProimg());


        Glide.with(context)
                .load("https:" + contentModel.getProimg())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(((ItemViewHolder) holder).profileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ((ItemViewHolder) holder).profileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Highlight the currently selected contact
        if (unn.equals(contentModel.getUnn())) {
            ((ItemViewHolder) holder).layout.setBackground(context.getDrawable(R.drawable.rectangulae_shape));
        } else {
            ((ItemViewHolder) holder).layout.setBackground(context.getDrawable(R.drawable.rectangular_trns));

        }
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }


    /**
     * The layout field is package-visible so that onBindViewHolder can swap its background. Both
     * branches there always set a background, so a recycled row never keeps an earlier highlight.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView name;
        LinearLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            profileImage = itemView.findViewById(R.id.profile_image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
