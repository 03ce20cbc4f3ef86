/*
 * Declares reads and writes on messagetable, whose rows are keyed by nfid and tied to a contact
 * through unn.
 */
package com.alredex.android.roomdata.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alredex.android.roomdata.model.MessageModel;

import java.util.List;

@Dao
public interface MessageDao {

    /**
     * Returns a row holding the contact's largest ntimst; if several share it, only one is
     * returned, and null if the contact has none.
     */
    @Query("SELECT * FROM messagetable WHERE unn = :uun1 and ntimst =( SELECT max(ntimst) as ntimst FROM messagetable WHERE unn = :uun1)")
    public MessageModel getlatestmessage(String uun1);

    @Query("SELECT * FROM messagetable")
    public List<MessageModel> getAllMessages();

    @Query("SELECT * FROM messagetable where msgRead = 0")
    public List<MessageModel> getAllUnreadMes();

    /**
     * The boolean binds as 1 or 0 and filters both msgRead and iskeep; false selects the contact's
     * rows where both are 0.
     */
    @Query("SELECT * FROM messagetable where  unn LIKE :uun1 and msgRead LIKE :check and iskeep LIKE :check ")
    public List<MessageModel> getListOfMessages(String uun1, boolean check);

    /**
     * LIMIT 40 returns at most forty rows; without ORDER BY, SQLite chooses which forty.
     */
    @Query("SELECT * FROM messagetable where msgRead LIKE :check LIMIT 40")
    public List<MessageModel> getUnReadMessages(boolean check);

    @Query("SELECT * FROM messagetable where msgTAG LIKE :check LIMIT 40")
    public List<MessageModel> getUnReadMessages(String check);

    @Query("SELECT * FROM messagetable where  nfid LIKE :uun1")
    public MessageModel isMessageExist(int uun1);


    @Insert
    public long insertMessages(MessageModel note);

    @Update
    public void updateMessages(MessageModel repos);

    @Delete
    public void deleteMessages(MessageModel note);

    @Delete
    public void deleteMessages(MessageModel... notes);

    /**
     * Removes every message for one contact, while the contact row itself stays.
     */
    @Query("DELETE  FROM messagetable WHERE unn = :uun1")
    void deleteContactMessages(String uun1);

}
