package io.hetero.receiptmanager;

import android.app.Application;
import android.content.Context;

import io.hetero.receiptmanager.roomdb.ReceiptDatabase;

/**
 * Gives the classes that have no Context of their own the application context and the database.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static ReceiptDatabase getDatabase() {
        return ReceiptDatabase.getInstance(getContext());
    }
}
