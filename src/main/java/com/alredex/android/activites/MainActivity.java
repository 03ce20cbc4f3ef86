/*
 * Hosts the registration screens in R.id.content under a custom toolbar whose logo and title views
 * are public, so fragments can change them. onCreate opens the note database and wires the toolbar
 * before anything else. It puts LoginFragment in the container only on a fresh start. Fragments
 * move forward through addFragment and back through popback. subscribeToPushService stores the
 * Firebase token through Shared once the token arrives.
 */
package com.alredex.android.activites;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alredex.android.R;
import com.alredex.android.fragments.LoginFragment;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.utils.Shared;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Registration: hosts LoginFragment, then WelcomeFragment, under its own toolbar.
 */
public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView logo;
    public TextView title;
    public NoteDatabase noteDatabase = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.noteDatabase = NoteDatabase.getInstance(this);
        this.toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(this.toolbar);
        // The built-in title is hidden because the toolbar layout carries its own title TextView,
        // which is reached through the title field.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.logo = this.toolbar.findViewById(R.id.logo);
        this.title = this.toolbar.findViewById(R.id.title);
        // After recreation the fragment manager has already restored the shown fragment, and
        // adding LoginFragment again would put a fresh login over it.
        if (savedInstanceState == null) {
            // The first screen is not put on the back stack, so Back from it leaves the activity
            // instead of emptying the container.
            addFragment(new LoginFragment(), false);
        }
    }

    public void setToolbarVisible(boolean check) {
        this.toolbar.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces whatever is in R.id.content; with backStack true, Back restores it.
     */
    public void addFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        if (backStack) {
            // The back-stack entry is named after the fragment's class.
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        // commit only schedules the transaction to run on a later pass of the main thread, and it
        // throws if called after the activity has saved its state.
        fragmentTransaction.commit();
    }

    public void popback() {
        // popBackStackImmediate runs at once; with an empty back stack it returns false and
        // changes nothing.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Asks Firebase for this device's token and keeps it as the FCM id once it comes.
     */
    public void subscribeToPushService() {
        // The listener is tied to this activity, so it is removed at onStop, and a token arriving
        // after that is not saved.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(@NonNull InstanceIdResult result) {
                new Shared().saveFcmId(MainActivity.this, result.getToken());
            }
        });
    }
}
