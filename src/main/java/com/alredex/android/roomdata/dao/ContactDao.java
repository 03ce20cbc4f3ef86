/*
 * Declares the contact-table operations that ContactDao_Impl implements; reads return whole rows,
 * and updates and deletes match rows by the key unn.
 */
package com.alredex.android.roomdata.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alredex.android.roomdata.model.ContactModel;

import java.util.List;

@Dao
public interface ContactDao {

    @Query("SELECT * FROM contactstable1")
    public List<ContactModel> getContacts();

    /**
     * LIKE treats % and _ in the argument as wildcards and compares ASCII letters
     * case-insensitively; returns null when nothing matches.
     */
    @Query("SELECT * FROM contactstable1 where unn LIKE :uun1")
    public ContactModel isContactexist(String uun1);

    @Insert
    public long insertContact(ContactModel note);

    @Update
    public void updateContact(ContactModel repos);

    @Delete
    public void deleteContact(ContactModel note);

    @Delete
    public void deleteContacts(ContactModel... notes);

}
