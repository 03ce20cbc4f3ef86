/*
 * Lists the contacts held by HomeActivity and shows how many more may be added, up to a limit of
 * 20. A tapped row opens DetailsFragment, and the add button opens BarcodeFragment. onViewCreated
 * copies getAllContacts() into the list that ContactsAdapter wraps, then sets visibility through
 * visibleItems. textAsBitmap is a standalone helper that draws a string into a bitmap sized to fit
 * it.
 */
package com.alredex.android.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.adapters.ContactsAdapter;
import com.alredex.android.lisner.RecyclerTouchListener;
import com.alredex.android.roomdata.model.ContactModel;

import java.util.ArrayList;

public class ContactsFragment extends Fragment {

    RecyclerView contactList;
    FloatingActionButton floatingAdd;
    TextView emptyMessage,max_count;
    LinearLayout linearLayout;

    ContactsAdapter contactsAdapter;
    ArrayList<ContactModel> contactModels=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onPrepareOptionsMenu below to be called, which hides the delete and passkey
        // items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both items must exist in the activity's menu, because the findItem results are used
        // without a null check.
        MenuItem item = menu.findItem(R.id.menu_delete);
        item.setVisible(false);
        MenuItem item11 = menu.findItem(R.id.menu_passkey);
        item11.setVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity)getActivity()).title.setText("Alredex");
        ((HomeActivity)getActivity()).logo.setImageResource(R.drawable.noficastlogo);
        ((HomeActivity)getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        linearLayout=view.findViewById(R.id.content);
       max_count=view.findViewById(R.id.count_max);
        contactList = view.findViewById(R.id.contacts_list);
        emptyMessage = view.findViewById(R.id.empty_msg);
        floatingAdd=view.findViewById(R.id.button_addc);

        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds contactModels itself, so later clear and addAll calls on that list
        // show up after notifyDataSetChanged.
        contactsAdapter = new ContactsAdapter(getActivity(), contactModels);
        contactList.setAdapter(contactsAdapter);

        // A null or empty result takes the else branch, which shows only the empty message.
        if (((HomeActivity)getActivity()).getAllContacts() != null&&((HomeActivity)getActivity()).getAllContacts().size()>0) {

            visibleItems(true);
            // The fragment instance and this list outlive the view when the fragment returns from
            // the back stack, so clearing first stops the rows from doubling.
            contactModels.clear();
            contactModels.addAll(((HomeActivity) getActivity()).getAllContacts());
            contactsAdapter.notifyDataSetChanged();

            // The limit is reached at 20. With 15 contacts the text reads "You can add 5 more",
            // and 20 shows the maximum message.
            if (contactModels.size()>=20){
                max_count.setText("Oops! you reached the maxmimum limit of contact list. you can not add any more contacts.");
            }else {
                max_count.setText(" You can add "+(20-contactModels.size() )+" more contacts to your list.");
            }

        } else {
            visibleItems(false);
        }

        contactList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                contactList, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onLongClick(View view, int position) {


            }

            @Override
            public void onClick(View view, int position) {

                Fragment detailsFragment = new DetailsFragment();
                Bundle bundle = new Bundle();
                // position indexes contactModels, the same list the adapter shows, so the tapped
                // row's contact is the one passed on.
                bundle.putParcelable("contactdata", contactModels.get(position));
                detailsFragment.setArguments(bundle);
                ((HomeActivity) getActivity()).addFragment(detailsFragment, true);
            }
        }));

        floatingAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same limit as the banner, so with 20 contacts BarcodeFragment does not
                // open.
                if (contactModels.size()>=20){
                    Toast.makeText(getActivity(), " Sorry, your contact list is exceeded 20.Please delete the existing contact to add another follower.", Toast.LENGTH_SHORT).show();
                }else {
                    ((HomeActivity) getActivity()).addFragment(new BarcodeFragment(), true);

                }



            }
        });

    }

    /**
     * true shows the list and the count banner and hides the empty message, and false does the
     * reverse.
     */
    public void visibleItems(boolean ischeck) {

        if (ischeck) {
            contactList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            contactList.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }

    }



    /**
     * Draws the text on one line with its top at y=0. For example, ascent -30 and descent 8 give a
     * baseline of 30 and a height of 38. An empty string gives width 0, which Bitmap.createBitmap
     * rejects with an exception.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative

        // The cast truncates, so a measured width of 57.8 becomes 57 pixels.
        int width = (int) (paint.measureText(text) + 0.0f);

        int height = (int) (baseline + paint.descent() + 0.0f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);

        canvas.drawText(text, 0, baseline, paint);

        return image;
    }

}
