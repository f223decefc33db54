package com.qualero.android.amwaythai.gcm;

/**
 Constants file to save all the config related information
 **/
public interface Config {

    // used to identify gcm message
    final String EXTRA_MESSAGE = "message";

    // used to identify push notification broadcast intent
    final static String DISPLAY_MESSAGE_ACTION = "com.qualero.android.amwaythai.DISPLAY_MESSAGE";

    // Google Project Number
    final static String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID";

    // Tag used on GCM Broadcast messages.
    final static String TAG = "GCM Android Example";

    // URL to your gcm server side script 'register.php'
    final static String YOUR_SERVER_URL = "http://gcm-server.example/register.php";
}
