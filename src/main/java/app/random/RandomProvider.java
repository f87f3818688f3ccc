/*
 * Supplies the Random used through the base provider by returning the current thread's
 * ThreadLocalRandom. That object belongs to the calling thread, so each thread should call
 * createRandom itself rather than share a result.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import app.random.base.BaseRandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends BaseRandomProvider {
    @Override
    public Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // Makes sure the platform call did not return null before the value is returned as a
        // non-null Random.
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
