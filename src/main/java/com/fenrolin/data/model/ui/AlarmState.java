/*
 * A fixed set of five alarm states, each a singleton holding an integer code, with getByCode
 * mapping a stored code back to its instance.
 */
package com.fenrolin.data.model.ui;

public abstract class AlarmState {
    /**
     * The codes are Scheduling 1, Alerting 2, Rescheduling 3, Snoozing 4 and Finished 5.
     */
    private final int code;
    public static final Companion Companion = new Companion();

    /**
     * Private, so only the nested classes can extend AlarmState.
     */
    private AlarmState(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        /**
         * Compares the code against each singleton's code in turn; for example, 4 returns
         * Snoozing.INSTANCE. A code outside 1 to 5, such as 0 or 6, throws IllegalStateException
         * instead of returning null.
         */
        public final AlarmState getByCode(int i) {
            if (i == AlarmState.Scheduling.INSTANCE.getCode()) {
                return AlarmState.Scheduling.INSTANCE;
            }
            if (i == AlarmState.Alerting.INSTANCE.getCode()) {
                return AlarmState.Alerting.INSTANCE;
            }
            if (i == AlarmState.Rescheduling.INSTANCE.getCode()) {
                return AlarmState.Rescheduling.INSTANCE;
            }
            if (i == AlarmState.Snoozing.INSTANCE.getCode()) {
                return AlarmState.Snoozing.INSTANCE;
            }
            if (i == AlarmState.Finished.INSTANCE.getCode()) {
                return AlarmState.Finished.INSTANCE;
            }
            throw new IllegalStateException("Can't found AlarmState corresponding with code: " + i);
        }

        private Companion() {
        }
    }

    public static final class Finished extends AlarmState {
        public static final Finished INSTANCE = new Finished();

        private Finished() {
            super(5);
        }
    }

    public static final class Scheduling extends AlarmState {
        public static final Scheduling INSTANCE = new Scheduling();

        private Scheduling() {
            super(1);
        }
    }

    public static final class Snoozing extends AlarmState {
        public static final Snoozing INSTANCE = new Snoozing();

        private Snoozing() {
            super(4);
        }
    }

    public static final class Alerting extends AlarmState {
        public static final Alerting INSTANCE = new Alerting();

        private Alerting() {
            super(2);
        }
    }

    public static final class Rescheduling extends AlarmState {
        public static final Rescheduling INSTANCE = new Rescheduling();

        private Rescheduling() {
            super(3);
        }
    }
}
