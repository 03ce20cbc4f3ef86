/*
 * Binds a contact's saved messages into rows of massage_list_item. The rows reuse that layout's
 * name and number views for the text and the time, and hide its passkey view. The list is the
 * caller's own object, so the caller's later changes show once the adapter is notified. Each bind
 * decrypts the stored text again through CryptoHelper.decrypt.
 */
package com.alredex.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alredex.android.R;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.roomdata.model.MessageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A contact's saved messages: one row each, with its decrypted text and its time.
 */
public class ShowMessagesAdapter extends RecyclerView.Adapter<ShowMessagesAdapter.ItemViewHolder> {
    ArrayList<MessageModel> messageList;
    Context context;
    RecyclerView recyclerView;

    public ShowMessagesAdapter(Context context, ArrayList<MessageModel> messageList, RecyclerView recyclerView) {
        this.context = context;
        this.messageList = messageList;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.massage_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MessageModel message = messageList.get(position);
        // A text that fails to decrypt is only logged, and the row keeps whatever text its
        // recycled holder showed before.
        try {
            holder.text.setText(CryptoHelper.decrypt(message.getNftext_enc()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ntimst is in seconds.
        holder.time.setText(new SimpleDateFormat("HH:mm dd MMM yyyy").format(new Date(message.getNtimst() * 1000L)));
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text, time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.number);
            // The row layout is shared, and its passkey view has no use for a message.
            itemView.findViewById(R.id.passkey).setVisibility(View.GONE);
        }
    }
}
