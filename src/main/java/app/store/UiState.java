/*
 * Models the three states a screen can be in, as a closed hierarchy whose private constructor
 * admits only the nested Loading, Success and Failure classes.
 */
package app.store;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class UiState {
    private UiState() {
    }

    public static final class Loading extends UiState {
        public Loading() {
            super(null);
        }
    }

    public static final class Success extends UiState {
        private final Object data;

        public Success(Object obj) {
            super(null);
            // Null data throws, so Success and Failure always carry a value.
            Intrinsics.checkNotNullParameter(obj, "data");
            this.data = obj;
        }

        public final Object getData() {
            return this.data;
        }
    }

    public static final class Failure extends UiState {
        private final Object data;

        public Failure(Object obj) {
            super(null);
            Intrinsics.checkNotNullParameter(obj, "data");
            this.data = obj;
        }

        public final Object getData() {
            return this.data;
        }
    }

    /**
     * Reached from the nested classes through super(null); it only delegates.
     */
    public UiState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
