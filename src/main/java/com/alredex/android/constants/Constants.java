/*
 * Holds app-wide constants: server endpoint strings, message status words, notification ids, local
 * table and database names, broadcast and preference keys, one mutable flag and a list of trivia
 * lines. Each endpoint is built by appending a script name to one base address. Strings ending in
 * "?" or "=" are prefixes, and the caller appends the query, as BarcodeFragment does with the
 * client-details endpoint.
 */
package com.alredex.android.constants;

public class Constants {

    /**
     * Every endpoint below is this prefix plus a script name, joined once when the class loads, so
     * changing the prefix moves all of them together.
     */
    public static final String BASE_URL = "https://push-service.example/npi/";
    /**
     * Ends in "?", so the caller writes the whole query string itself.
     */
    public static final String UPDATE_CONTACT_DATA = BASE_URL+"updatecontacts.php?";
    public static final String HELP_ABOUT_URL=BASE_URL+"getpages.php";
    /**
     * Endpoints ending in "=" take only the value of their single named parameter, for example
     * FETCH_NOTIFICATIONS followed directly by a uuid; nothing here encodes that value.
     */
    public static final String SEND_READ_ACKNOWLEDGE = BASE_URL+"acknowledge.php?uuid=";
    public static final String GET_CONSTANTS_BASED_ON_COUNTRY = BASE_URL+"countrycontacts.php?cc=";
    public static final String FETCH_NOTIFICATIONS = BASE_URL+"fetch.php?uuid=";
   public static final String FETCH_NOTIFICATIONS_SINCE = BASE_URL+"fetchsince.php?";
   /**
    * BarcodeFragment appends the Uri-encoded scanned or typed value as the uuid, then adds an
    * fcmid parameter holding the stored FCM token.
    */
   public static final String GET_CLIENT_DETAILS = BASE_URL+"client.php?uuid=";
   /**
    * Three plain status strings; comparisons against them need equals rather than ==, because a
    * string read from elsewhere is a different object.
    */
   public static final String MESSAGE_READ = "read";
   public static final String MESSAGE_UNREAD = "unread";
   public static final String MESSAGE_DELETE = "message_deleted";


    /**
     * The two values differ, so notifications posted under one do not replace those posted under
     * the other.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String TABLE_NAME_NOTE = "contactstable1";
    public static final String TABLE_NAME_MESSAGE = "messagetable";
    public static final String DB_NAME = "database.db";
    /**
     * Intent action of the local broadcast that MyFirebaseMessagingService sends; a receiver must
     * register for this same string to get those messages.
     */
    public static final String PUSH_NOTIFICATION="pushNotification";
    public static final String SHARED_PREF = "ah_firebase";
    /**
     * Not final: any code can reassign it at runtime, and because it is static the new value is
     * seen everywhere in the process.
     */
    public static boolean OFFAPP = true;



    /**
     * Forty fixed trivia sentences; the array is public and not final, so both the reference and
     * its elements can be changed by other code.
     */
    public static String[] empty_msg = {
            "11% of people are left handed",
            "August has the highest percentage of births",
            "unless food is mixed with saliva you can't taste it",
            "the average person falls asleep in 7 minutes",
            "a bear has 42 teeth",
            "an ostrich's eye is bigger than its brain",
            "lemons contain more sugar than strawberries",
            "8% of people have an extra rib",
            "85% of plant life is found in the ocean",
            "Ralph Lauren's original name was Ralph Lifshitz",
            "rabbits like licorice",
            "the Hawaiian alphabet has 13 letters",
            "'Topolino' is the name for Mickey Mouse Italy",
            "a lobsters blood is colorless but when exposed to oxygen it turns blue",
            "armadillos have 4 babies at a time and are all the same sex",
            "reindeer like bananas",
            "the longest recorded flight of a chicken was 13 seconds",
            "birds need gravity to swallow",
            "the most commonly used letter in the alphabet is E",
            "the 3 most common languages in the world are Mandarin Chinese, Spanish and English",
            "the longest street in the world is Yonge street in Toronto Canada measuring 1,896 km (1,178 miles)",
            "the only continent with no active volcanoes is Australia",
            "that you burn more calories eating celery than it contains (the more you eat the thinner you become)",
            "M&M's chocolate stands for the initials for its inventors Mars and Murrie",
            "honey is the only natural food which never spoils",
            "stewardesses is the longest word that is typed with only the left hand",
            "each time you see a full moon you always see the same side",
            "spiders are arachnids and not insects",
            "when lightning strikes it can reach up to 30,000 degrees celsius (54,000 degrees fahrenheit)",
            "macadamia nuts are toxic to dogs",
            "money is the number one thing that couples argue abou",
            "Switzerland eats the most chocolate equating to 10 kilos per person per year",
            "cats spend 66% of their life asleep",
            "the smallest bones in the human body are found in your ear",
            "goldfish can see both infrared and ultraviolet light",
            "Elvis's middle name was Aron",
            "Perth is Australia's windiest city",
            "a cat has 32 muscles in each ear",
            "the first letters of the months July through to November spell JASON",
            "dreamt is the only word that ends in mt"

    };


}
