/*
 * Two-way lookup between Priority constants and small integer codes, built once in the static
 * initializer. A HashMap maps each Priority to its code, and a SparseArray maps codes back. The
 * SparseArray is filled from the map, so both directions always agree.
 */
package priority;

import transport.Priority;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {

    private static SparseArray<Priority> SPARSE_PRIORITIES = new SparseArray<>();
    private static HashMap<Priority, Integer> PRIORITY_VALUES = new HashMap<>();

    static {

        PRIORITY_VALUES.put(Priority.DEFAULT, 0);
        PRIORITY_VALUES.put(Priority.VERY_LOW, 1);
        PRIORITY_VALUES.put(Priority.HIGHEST, 2);

        for (Priority priority : PRIORITY_VALUES.keySet()) {
            SPARSE_PRIORITIES.append(PRIORITY_VALUES.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = PRIORITY_VALUES.get(priority);



        // Any Priority that was not put in the map, including null, throws IllegalStateException.
        if (value != null) {
            return value;
        } else {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
    }

    public static Priority fromValue(int value) {
        Priority priority = SPARSE_PRIORITIES.get(value);



        // Any code other than 0, 1 or 2 throws. For example, fromValue(1) returns VERY_LOW and
        // fromValue(3) throws IllegalArgumentException.
        if (priority != null) {
            return priority;
        } else {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
    }
}
