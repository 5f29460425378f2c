/*
 * Declares the database type, whose six abstract accessors each return one DAO; AppDatabase_Impl
 * in this package supplies each DAO on first request.
 */
package com.fenrolin.data.database;

import H3.RoomDatabase;

import O6.AlarmDao;
import O6.NoteDao;
import O6.PrayerHourDao;
import O6.PrayerRequestDao;
import O6.ReflectionDao;
import O6.WallpaperDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AlarmDao alarmDao();

    public abstract NoteDao noteDao();

    public abstract PrayerHourDao prayerHourDao();

    public abstract PrayerRequestDao prayerRequestDao();

    public abstract ReflectionDao reflectionDao();

    public abstract WallpaperDao wallpaperDao();
}
