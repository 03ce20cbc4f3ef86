/*
 * Shows MessageModel rows in a RecyclerView, each with the sender name, a formatted time, a
 * circular picture and a lock icon. For each row it looks up the sending contact by the message's
 * unn through the HomeActivity's noteDatabase. It uses that contact both to compare pass keys and
 * to fetch the picture, so the Context passed in must be a HomeActivity. Read messages are drawn
 * grey and others black. The lock icon depends on the decrypted message key, the contact's pass
 * key and the issec flag. contains is a separate check for a message id within any given list.
 */
package com.alredex.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<MessageModel> messageList;
    /**
     * A single CryptoHelper is created per adapter and reused to decrypt each row's pkey_enc.
     */
    CryptoHelper enc;
    private static final int UNSELECTED = -1;

    private int selectedItem = UNSELECTED;

    RecyclerView recyclerView;

    Context context;


    public MessageAdapter(Context context, ArrayList<MessageModel> messageList, RecyclerView recyclerView) {
        this.messageList = messageList;
        this.context = context;
        enc = new CryptoHelper();
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.massage_list_item, parent, false);
        return new ItemViewHolder(v);

    }

    private static final String TAG = "MessageAdapter";

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageModel contentModel = messageList.get(position);
        ((ItemViewHolder) holder).linearLayout.setVisibility(View.VISIBLE);
        // The contact is fetched synchronously during each bind. It is used again below for the
        // picture, so both the lock check and the image depend on it.
        ContactModel conat = ((HomeActivity) context).noteDatabase.getContactDao().isContactexist(contentModel.getUnn());
        // Timestamps are stored in seconds
        ((ItemViewHolder) holder).number.setText(formatDate(contentModel.getNtimst() * 1000L));
        ((ItemViewHolder) holder).name.setText(contentModel.getNfname());
        // Any messageTag other than exactly "read" counts as unread and gets black text. Both
        // colours are set on every bind so a recycled row does not keep the previous message's
        // colours.
        if (contentModel.getMessageTag().equals("read")) {
            ((ItemViewHolder) holder).name.setTextColor(Color.GRAY);
            ((ItemViewHolder) holder).number.setTextColor(Color.GRAY);
        } else {
            ((ItemViewHolder) holder).name.setTextColor(Color.BLACK);

            ((ItemViewHolder) holder).number.setTextColor(Color.BLACK);

        }
        // If decryption or the comparison throws, the stack trace is printed and the lock icon
        // shows for a secured message alone.
        try {
            // Show the lock icon only for secured messages whose key differs from the contact's
            if (enc.decrypt(contentModel.getPkey_enc()).equals(conat.getPassKey())) {
                ((ItemViewHolder) holder).passkey.setVisibility(View.GONE);
            } else {
                // Reached when the keys differ. An issec value other than "y" or "n" leaves the
                // icon as the recycled view last had it.
                if (contentModel.getIssec().equals("y")) {

                    ((ItemViewHolder) holder).passkey.setVisibility(View.VISIBLE);

                } else if (contentModel.getIssec().equals("n")) {

                    ((ItemViewHolder) holder).passkey.setVisibility(View.GONE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ItemViewHolder) holder).passkey.setVisibility("y".equals(contentModel.getIssec()) ? View.VISIBLE : View.GONE);
        }
        // The picture comes from the looked-up contact rather than from the message, with "https:"
        // prepended as in the contact adapters.
        Glide.with(context)
                .load("https:" + conat.getProimg())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(((ItemViewHolder) holder).profileImage) {
                    // Wraps the decoded bitmap in a circular RoundedBitmapDrawable before it is
                    // shown.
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
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0 for every position, so only one view type ever reaches
        // onCreateViewHolder.
        return super.getItemViewType(position);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView name, number;
        LinearLayout linearLayout;
        ImageView passkey;

        public ItemViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearmain);
            profileImage = itemView.findViewById(R.id.profile_image);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            passkey = itemView.findViewById(R.id.passkey);

        }
    }

    public class ItemViewHolderHeader extends RecyclerView.ViewHolder {
        TextView numberheader;

        public ItemViewHolderHeader(View itemView) {
            super(itemView);
            numberheader = itemView.findViewById(R.id.header);
        }
    }

    /**
     * Scans messages in order and returns true at the first one whose nfid equals id, logging both
     * ids at each step. An empty list returns false.
     */
    public boolean contains(int id, ArrayList<MessageModel> messages) {

        for (MessageModel message : messages) {
            Log.d(TAG, "contains: " + id);
            Log.d(TAG, "contains: " + message.getNfid());
            if (id == message.getNfid()) {
                return true;
            }
        }
        return false;
    }

    private String formatDate(long milliseconds) {
        // A new formatter is made on each call, because SimpleDateFormat instances are not
        // thread-safe to share. hh with aa prints a 12-hour clock plus a marker, so 2:05 in the
        // afternoon reads "02:05PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa dd MMM yyyy");
        // This UTC zone is replaced a few lines later by the device's default zone, and that is
        // the zone format uses, so the time prints in local time.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The Calendar only carries the instant. The formatter's zone, not the Calendar's, decides
        // which hour and day are printed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        return sdf.format(calendar.getTime());
    }
}
