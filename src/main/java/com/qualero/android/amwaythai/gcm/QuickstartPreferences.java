/*
 * Holds two public string constants meant for use as keys by other code; nothing here reads or
 * writes them.
 */
package com.qualero.android.amwaythai.gcm;

/**  
 gcm preference manager **/
public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
