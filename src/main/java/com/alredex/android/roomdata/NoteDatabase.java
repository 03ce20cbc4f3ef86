/*
 * Declares the Room database that holds the contact and message tables and exposes one DAO for
 * each. It keeps a single process-wide instance, built on the first getInstance call. cleanUp only
 * drops the cached reference, so the next getInstance builds a fresh instance.
 */
package com.alredex.android.roomdata;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.alredex.android.roomdata.dao.ContactDao;
import com.alredex.android.roomdata.dao.MessageDao;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;

@Database(entities = {ContactModel.class, MessageModel.class},version = 1)
public abstract class NoteDatabase extends RoomDatabase{

    public abstract ContactDao getContactDao();
    public abstract MessageDao getMessageDao();

    private static NoteDatabase noteDB;

    // Synchronized, so two threads that race on the first call cannot each build their own
    // instance.
    public static synchronized NoteDatabase getInstance(Context context) {
        if (noteDB == null) {
            noteDB = buildDatabaseInstance(context);
        }
        return noteDB;
    }

    private static NoteDatabase buildDatabaseInstance(Context context) {
        return Room.databaseBuilder(context,
                NoteDatabase.class,
                "database.db")
                .allowMainThreadQueries()
                .build();
    }

    public void cleanUp(){
        noteDB = null;
    }

 }
