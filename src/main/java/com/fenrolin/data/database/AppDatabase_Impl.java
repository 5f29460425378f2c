/*
 * Concrete database that builds each DAO only when it is first requested. Every accessor reads its
 * own lazy holder, each created with a different DaoFactory number, and casts the value to its DAO
 * type. The framework hooks describe the schema: the invalidation tracker names seven tables and
 * one view, the open helper wraps SchemaDelegate, no automatic migrations are supplied and no DAO
 * needs a type converter.
 */
package com.fenrolin.data.database;

import A4.SqliteConfiguration;

import G3.OpenHelper;

import H3.DatabaseConfiguration;
import H3.InvalidationTracker;

import L3.SupportOpenHelper;

import L8.Lazy;

import M8.EmptyList;

import O6.AlarmDao;
import O6.DaoFactory;
import O6.NoteDao;
import O6.PrayerHourDao;
import O6.PrayerRequestDao;
import O6.ReflectionDao;
import O6.SchemaDelegate;
import O6.SettingsDao;
import O6.WallpaperDao;

import com.bumptech.glide.LazyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Field initializers run before the constructor body, so these four holders exist before the
     * three created in the constructor.
     */
    public final Lazy reflectionDaoLazy = LazyUtils.lazy(new DaoFactory(this, 5));
    public final Lazy alarmDaoLazy = LazyUtils.lazy(new DaoFactory(this, 1));
    public final Lazy prayerRequestDaoLazy = LazyUtils.lazy(new DaoFactory(this, 4));
    public final Lazy wallpaperDaoLazy = LazyUtils.lazy(new DaoFactory(this, 6));
    public final Lazy noteDaoLazy;
    public final Lazy prayerHourDaoLazy;

    public AppDatabase_Impl() {
        // The lazy holder for the settings DAO is created but not kept.
        LazyUtils.lazy(new DaoFactory(this, 3));
        noteDaoLazy = LazyUtils.lazy(new DaoFactory(this, 0));
        prayerHourDaoLazy = LazyUtils.lazy(new DaoFactory(this, 2));
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The first map is empty. The second maps the view alarm_view to the set holding
        // alarm_item.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(1);
        HashSet hashSet = new HashSet(1);
        hashSet.add("alarm_item");
        hashMap2.put("alarm_view", hashSet);
        // The seven names after the two maps are the tables the tracker watches.
        return new InvalidationTracker(this, hashMap, hashMap2, "suyniemloichua", "baidoc", "hinhnen", "ycaunguyen", "giolenhatho", "alarm_item", "ghichu");
    }

    @Override
    public final SupportOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Builds the open helper through the configured factory. It passes the context, the
        // database name and an OpenHelper that wraps SchemaDelegate together with two fixed hash
        // strings.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SqliteConfiguration(databaseConfiguration.context, databaseConfiguration.name, new OpenHelper(databaseConfiguration, new SchemaDelegate(this), "a86316d48a35fdecfabdb4d98fae2fcd", "1464706d5d83384e709a7dcfcfaf310b"), false));
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // Returns a new empty list on every call, whatever specs are passed in.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // An empty set: no migration spec classes are required.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Registers seven DAO classes, including SettingsDao, which has no accessor here. Each is
        // paired with an empty list, so none of them declares a type converter.
        HashMap hashMap = new HashMap();
        Class<ReflectionDao> cls = ReflectionDao.class;

        hashMap.put(cls, EmptyList.INSTANCE);
        hashMap.put(AlarmDao.class, EmptyList.INSTANCE);
        hashMap.put(PrayerRequestDao.class, EmptyList.INSTANCE);
        hashMap.put(WallpaperDao.class, EmptyList.INSTANCE);
        hashMap.put(SettingsDao.class, EmptyList.INSTANCE);
        hashMap.put(NoteDao.class, EmptyList.INSTANCE);
        hashMap.put(PrayerHourDao.class, EmptyList.INSTANCE);
        return hashMap;
    }

    @Override
    public final AlarmDao alarmDao() {
        return (AlarmDao) this.alarmDaoLazy.getValue();
    }

    @Override
    public final NoteDao noteDao() {
        return (NoteDao) this.noteDaoLazy.getValue();
    }

    @Override
    public final PrayerHourDao prayerHourDao() {
        return (PrayerHourDao) this.prayerHourDaoLazy.getValue();
    }

    @Override
    public final PrayerRequestDao prayerRequestDao() {
        return (PrayerRequestDao) this.prayerRequestDaoLazy.getValue();
    }

    @Override
    public final ReflectionDao reflectionDao() {
        return (ReflectionDao) this.reflectionDaoLazy.getValue();
    }

    @Override
    public final WallpaperDao wallpaperDao() {
        return (WallpaperDao) this.wallpaperDaoLazy.getValue();
    }
}
