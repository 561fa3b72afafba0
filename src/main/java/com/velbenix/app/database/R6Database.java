/*
 * Opens one shared Room database file for the app and hands out its account data access object.
 * getInstance builds the database on the first call using the application context, keeps it in a
 * static field and returns that same object on later calls.
 */
package com.velbenix.app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class R6Database extends RoomDatabase {

    public abstract AccountDao accountDao();

    private static R6Database instance;

    public static R6Database getInstance(Context context) {
        if (null == instance) {
            instance = buildDatabaseInstance(context);
        }
        return instance;
    }

    private static R6Database buildDatabaseInstance(Context context) {
        // The builder allows queries on the main thread. It also lets Room rebuild the file from
        // scratch when no migration path exists for a version jump.
        return Room.databaseBuilder(context.getApplicationContext(),
                R6Database.class,
                "r6-database.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    /**
     * Going from version 1 to 2 adds a nullable selected column, then sets selected to 1 on rows
     * whose main is 1. Every other row keeps NULL in selected.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Accounts  ADD COLUMN selected INTEGER");
            database.execSQL("UPDATE Accounts SET selected =1 WHERE main=1");
        }
    };
}
