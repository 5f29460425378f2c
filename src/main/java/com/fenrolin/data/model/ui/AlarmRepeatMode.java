/*
 * Models the weekdays an alarm repeats on as one of three Parcelable forms: OneTime with no days,
 * EveryDay with all seven, and SelectionDays wrapping any other set. All three delegate contains
 * and toggle to DefaultImpls. toggle normalizes its result, so an empty day set comes back as
 * OneTime.INSTANCE and a full week as EveryDay.INSTANCE. The two singletons come back as the same
 * instances after parceling, while SelectionDays writes and reads its day names.
 */
package com.fenrolin.data.model.ui;

import M8.ArrayUtils;
import M8.CollectionUtils;
import M8.EmptySet;

import Z8.KotlinIntrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.DayOfWeek;
import java.util.LinkedHashSet;
import java.util.Set;

public interface AlarmRepeatMode extends Parcelable {
    boolean contains(DayOfWeek day);

    Set<DayOfWeek> getDays();

    AlarmRepeatMode toggle(DayOfWeek day);

    final class DefaultImpls {
        /**
         * Reads membership through getDays, so the same code serves every implementation.
         */
        public static boolean contains(AlarmRepeatMode mode, DayOfWeek value) {
            KotlinIntrinsics.checkNotNullParameter(value, "value");
            return mode.getDays().contains(value);
        }

        /**
         * Returns a mode built from a mutable set made from getDays: the day is removed if present
         * and added otherwise. The receiver's own days are not edited. Example:
         * EveryDay.toggle(MONDAY) leaves six days and yields a SelectionDays; toggling MONDAY on
         * that result gives all seven days and returns EveryDay.INSTANCE.
         */
        public static AlarmRepeatMode toggle(AlarmRepeatMode mode, DayOfWeek day) {
            KotlinIntrinsics.checkNotNullParameter(day, "day");
            Set<DayOfWeek> days = mode.getDays();
            KotlinIntrinsics.checkNotNullParameter(days, "<this>");
            Set set = CollectionUtils.toMutableSet((Iterable) days);
            if (days.contains(day)) {
                set.remove(day);
            } else {
                set.add(day);
            }
            // An empty or full set maps back to the shared single instances.
            OneTime oneTime = OneTime.INSTANCE;
            AlarmRepeatMode result = oneTime;
            // Set equality compares contents only, so any empty result maps to OneTime and any
            // seven-day result maps to EveryDay. Example: OneTime.toggle(FRIDAY) gives
            // SelectionDays({FRIDAY}); toggling FRIDAY again empties the set and returns
            // OneTime.INSTANCE.
            if (!set.equals(oneTime.getDays())) {
                EveryDay everyDay = EveryDay.INSTANCE;
                result = everyDay;
                if (!set.equals(everyDay.getDays())) {
                    result = SelectionDays.box_impl(SelectionDays.constructor_impl(set));
                }
            }
            return result;
        }
    }

    final class EveryDay implements AlarmRepeatMode {
        public static final EveryDay INSTANCE = new EveryDay();
        /**
         * All seven DayOfWeek values, shared by every caller of getDays.
         */
        private static final Set<DayOfWeek> days = ArrayUtils.toSet(DayOfWeek.values());
        public static final Parcelable.Creator<EveryDay> CREATOR = new EveryDay.Creator();
        public static final int $stable;

        static {
            $stable = 8;
        }

        @Override
        public boolean contains(DayOfWeek day) {
            return DefaultImpls.contains(this, day);
        }

        @Override
        public Set<DayOfWeek> getDays() {
            return days;
        }

        @Override
        public AlarmRepeatMode toggle(DayOfWeek day) {
            return DefaultImpls.toggle(this, day);
        }

        private EveryDay() {
        }

        public static void getDays$annotations() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            KotlinIntrinsics.checkNotNullParameter(parcel, "out");
            // Writes only a placeholder int. Creator reads it back and returns INSTANCE, so
            // unparceling never creates a second EveryDay.
            parcel.writeInt(1);
        }

        public static final class Creator implements Parcelable.Creator<EveryDay> {
            @Override
            public final EveryDay createFromParcel(Parcel parcel) {
                KotlinIntrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return EveryDay.INSTANCE;
            }

            @Override
            public final EveryDay[] newArray(int i) {
                return new EveryDay[i];
            }
        }
    }

    final class OneTime implements AlarmRepeatMode {
        public static final OneTime INSTANCE = new OneTime();
        /**
         * The empty day set; toggle maps any empty result back to this singleton.
         */
        private static final Set<DayOfWeek> days = EmptySet.INSTANCE;
        public static final Parcelable.Creator<OneTime> CREATOR = new OneTime.Creator();
        public static final int $stable;

        static {
            $stable = 8;
        }

        @Override
        public boolean contains(DayOfWeek day) {
            return DefaultImpls.contains(this, day);
        }

        @Override
        public Set<DayOfWeek> getDays() {
            return days;
        }

        @Override
        public AlarmRepeatMode toggle(DayOfWeek day) {
            return DefaultImpls.toggle(this, day);
        }

        private OneTime() {
        }

        public static void getDays$annotations() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            KotlinIntrinsics.checkNotNullParameter(parcel, "out");
            // Writes only a placeholder int, which Creator reads and discards before returning
            // INSTANCE.
            parcel.writeInt(1);
        }

        public static final class Creator implements Parcelable.Creator<OneTime> {
            @Override
            public final OneTime createFromParcel(Parcel parcel) {
                KotlinIntrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return OneTime.INSTANCE;
            }

            @Override
            public final OneTime[] newArray(int i) {
                return new OneTime[i];
            }
        }
    }

    /**
     * Holds any day set. Its static _impl methods take the raw set, and the instance methods pass
     * their own field to them.
     */
    final class SelectionDays implements AlarmRepeatMode {
        public static final Parcelable.Creator<SelectionDays> CREATOR = new SelectionDays.Creator();
        private final Set<DayOfWeek> days;

        private SelectionDays(Set set) {
            // Stores the given set as it is. The private constructor's only caller is box_impl,
            // which wraps any set, including an empty or full one, so only toggle normalizes.
            this.days = set;
        }

        public static boolean contains_impl(Set<? extends DayOfWeek> set, DayOfWeek dayOfWeek) {
            KotlinIntrinsics.checkNotNullParameter(dayOfWeek, "value");
            // Wraps the raw set first so that the shared DefaultImpls logic applies; toggle_impl
            // does the same.
            return box_impl(set).contains(dayOfWeek);
        }

        public static AlarmRepeatMode toggle_impl(Set<? extends DayOfWeek> set, DayOfWeek dayOfWeek) {
            KotlinIntrinsics.checkNotNullParameter(dayOfWeek, "day");
            return box_impl(set).toggle(dayOfWeek);
        }

        @Override
        public boolean contains(DayOfWeek dayOfWeek) {
            return DefaultImpls.contains(this, dayOfWeek);
        }

        @Override
        public Set<DayOfWeek> getDays() {
            return this.days;
        }

        @Override
        public AlarmRepeatMode toggle(DayOfWeek dayOfWeek) {
            return DefaultImpls.toggle(this, dayOfWeek);
        }

        public static final SelectionDays box_impl(Set set) {
            return new SelectionDays(set);
        }

        /**
         * Only null-checks the set and returns it unchanged.
         */
        public static Set<? extends DayOfWeek> constructor_impl(Set<? extends DayOfWeek> set) {
            KotlinIntrinsics.checkNotNullParameter(set, "days");
            return set;
        }

        public static int describeContents_impl(Set<? extends DayOfWeek> set) {
            return 0;
        }

        /**
         * Equal only to another SelectionDays with an equal set, so a SelectionDays over an empty
         * set is never equal to OneTime.INSTANCE.
         */
        public static boolean equals_impl(Set<? extends DayOfWeek> set, Object obj) {
            if (!(obj instanceof SelectionDays)) {
                return false;
            }
            if (!KotlinIntrinsics.areEqual(set, ((SelectionDays) obj).unbox_impl())) {
                return false;
            }
            return true;
        }

        public static final boolean equals_impl0(Set<? extends DayOfWeek> set, Set<? extends DayOfWeek> other) {
            return KotlinIntrinsics.areEqual(set, other);
        }

        /**
         * Agrees with equals_impl, because both depend only on the set.
         */
        public static int hashCode_impl(Set<? extends DayOfWeek> set) {
            return set.hashCode();
        }

        public static String toString_impl(Set<? extends DayOfWeek> set) {
            return "SelectionDays(days=" + set + ")";
        }

        /**
         * Writes the count and then each day's enum name, in the set's iteration order;
         * createFromParcel_qctF6zM reads them back in the same order.
         */
        public static void writeToParcel_impl(Set<? extends DayOfWeek> set, Parcel parcel, int i) {
            KotlinIntrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(set.size());
            for (DayOfWeek dayOfWeek : set) {
                parcel.writeString(dayOfWeek.name());
            }
        }

        @Override
        public int describeContents() {
            return describeContents_impl(this.days);
        }

        @Override
        public boolean equals(Object obj) {
            return equals_impl(this.days, obj);
        }

        @Override
        public int hashCode() {
            return hashCode_impl(this.days);
        }

        @Override
        public String toString() {
            return toString_impl(this.days);
        }

        public final Set unbox_impl() {
            return this.days;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            KotlinIntrinsics.checkNotNullParameter(parcel, "out");
            writeToParcel_impl(this.days, parcel, i);
        }

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final SelectionDays[] newArray(int i) {
                return new SelectionDays[i];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                // Wraps the bare set that createFromParcel_qctF6zM returns.
                return box_impl(createFromParcel_qctF6zM(parcel));
            }

            public final Set<? extends DayOfWeek> createFromParcel_qctF6zM(Parcel parcel) {
                KotlinIntrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the count, then that many names. Example: 2, "MONDAY", "FRIDAY" gives
                // {MONDAY, FRIDAY}. LinkedHashSet keeps the written order and collapses a repeated
                // name into one entry, and DayOfWeek.valueOf throws IllegalArgumentException for a
                // name that is not a day.
                int readInt = parcel.readInt();
                LinkedHashSet linkedHashSet = new LinkedHashSet(readInt);
                int i = 0;
                while (i != readInt) {
                    linkedHashSet.add(DayOfWeek.valueOf(parcel.readString()));
                    i++;
                }
                return constructor_impl(linkedHashSet);
            }
        }
    }
}
