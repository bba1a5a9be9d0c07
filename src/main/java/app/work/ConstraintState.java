/*
 * Represents whether work constraints hold, as one of two states: a shared Unconstrained instance,
 * or ConstraintsNotMet carrying an integer reason code.
 */
package app.work;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstraintState {

    /**
     * The marker argument is ignored, and subclasses pass null here to reach the private
     * constructor.
     */
    public ConstraintState(DefaultConstructorMarker marker) {
        this();
    }

    private ConstraintState() {}

    public static final class Unconstrained extends ConstraintState {
        /**
         * Shared by all callers, so this state can be compared by reference.
         */
        public static final Unconstrained INSTANCE = new Unconstrained();

        private Unconstrained() {
            super(null);
        }
    }

    public static final class ConstraintsNotMet extends ConstraintState {
        private final int reason;

        public ConstraintsNotMet(int reason) {
            super(null);
            this.reason = reason;
        }

        public final int getReason() {
            return reason;
        }

        /**
         * Equality and hash use only reason, so two instances built with reason 3 are equal and
         * both hash to 3.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ConstraintsNotMet)) return false;
            ConstraintsNotMet that = (ConstraintsNotMet) other;
            return reason == that.reason;
        }

        @Override
        public int hashCode() {
            return reason;
        }

        @Override
        public String toString() {
            return "ConstraintsNotMet(reason=" + reason + ")";
        }
    }
}
