/*
 * Binds a list of ContactModel entries to RecyclerView rows, each showing the contact's unn and
 * name as text plus a circular profile picture fetched by Glide. The adapter stores the caller's
 * list reference, not a copy. getItemCount and onBindViewHolder therefore read whatever that list
 * holds when the RecyclerView asks. The adapter itself never calls a notify method, so changes to
 * the list appear only after its owner triggers one. Every row uses the single contact_list_item
 * layout.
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

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ContactModel> contactList;

    Context context;

    public ContactsAdapter(Context context, ArrayList<ContactModel> contactList) {
        this.contactList = contactList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // parent, while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        return new ItemViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to ItemViewHolder holds because onCreateViewHolder only ever creates that type.
        ContactModel contentModel = contactList.get(position);
        ((ItemViewHolder) holder).number.setText(contentModel.getUnn());
        ((ItemViewHolder) holder).name.setText(contentModel.getContact());
        Log.d("Image", "onBindViewHolder: " + "https:" + contentModel.getProimg());
        // Load the profile picture and show it as a circle
        Glide.with(context)
                .load("https:" + contentModel.getProimg())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(((ItemViewHolder) holder).profileImage) {
                    // Runs once Glide has decoded the bitmap. Instead of setting it as is, it
                    // wraps it in a RoundedBitmapDrawable marked circular, which clips it to a
                    // circle whose diameter is the bitmap's smaller side.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ((ItemViewHolder) holder).profileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not repeat
     * findViewById for each position.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView name, number;
        private LinearLayout showmasglayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            showmasglayout = itemView.findViewById(R.id.showmasglayout);
            profileImage = itemView.findViewById(R.id.profile_image);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
        }
    }

    public class ItemViewHolderHeader extends RecyclerView.ViewHolder {
        TextView numberheader;

        public ItemViewHolderHeader(View itemView) {
            super(itemView);
            numberheader = itemView.findViewById(R.id.header);
        }
    }
}
