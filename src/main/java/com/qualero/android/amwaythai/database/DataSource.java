/*
 * get always returns null; delete and save have empty bodies.
 */
package com.qualero.android.amwaythai.database;

public class DataSource {

    public Object get() {
        return null;
    }

    public void delete() {

    }

    public void save(){

    }
}
