/*
 * Runs four SQL statements on one database, in parameter order, each through execSQL.
 */
package com.welsazo.zyon.database;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSchemaExecutor {
    /**
     * execSQL throws on a failing statement, so the later ones are skipped; earlier ones stay
     * applied unless the caller wraps this call in a transaction.
     */
    public static void executeAll(SQLiteDatabase db,
                                  String sqlEpisodes,
                                  String sqlEpisodeIndex,
                                  String sqlEpisodeDetails,
                                  String sqlEpisodeDetailsIndex) {
        db.execSQL(sqlEpisodes);
        db.execSQL(sqlEpisodeIndex);
        db.execSQL(sqlEpisodeDetails);
        db.execSQL(sqlEpisodeDetailsIndex);
    }
}
