package app.store;

import H7.Pair;
import H7.Unit;
import I7.CollectionsKt;
import K7.Continuation;
import L7.IntrinsicsKt;
import S7.Function2;
import kotlin.jvm.internal.Intrinsics;
import c8.CoroutineScope;
import c8.Job;
import f8.FlowKt;
import f8.MutableSharedFlow;
import f8.SharedFlowKt;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds replaceable state slots and an event stream. Each getter returns the current reference,
 * and each setter swaps the whole object rather than changing its contents.
 */
public final class StateStore {
    private final MutableSharedFlow<UiState> events;

    private Pair index;

    private Object lock;

    private List history;

    private Pair items;

    private Object mutex;

    private Object guard;

    private Pair snapshot;

    public StateStore() {
        MutableSharedFlow<UiState> mutableSharedFlowB = SharedFlowKt.b(0, 0, null, 7, null);
        this.events = mutableSharedFlowB;
        // items and snapshot each start as a Pair of two empty lists. index starts with two
        // separate LinkedHashMaps, so filling one map leaves the other empty.
        this.items = new Pair(CollectionsKt.h(), CollectionsKt.h());
        // mutex, lock and guard are three distinct objects. Code synchronized on one does not
        // exclude code synchronized on another.
        this.mutex = new Object();
        this.snapshot = new Pair(CollectionsKt.h(), CollectionsKt.h());
        this.index = new Pair(new LinkedHashMap<>(), new LinkedHashMap<>());
        this.lock = new Object();
        this.guard = new Object();
        this.history = CollectionsKt.h();
    }

    /**
     * Suspend-style: takes a Continuation and passes one sentinel result from events straight
     * through to the caller. Every other result becomes Unit.
     */
    public final Object emit(UiState uiState, Continuation<? super Unit> continuation) {
        Object objA = this.events.a(uiState, continuation);
        return objA == IntrinsicsKt.d() ? objA : Unit.a;
    }

    public final Object getGuard() {
        return this.guard;
    }

    public final Pair getIndex() {
        return this.index;
    }

    public final Object getLock() {
        return this.lock;
    }

    public final Pair getSnapshot() {
        return this.snapshot;
    }

    public final List getHistory() {
        return this.history;
    }

    public final Pair getItems() {
        return this.items;
    }

    public final Object getMutex() {
        return this.mutex;
    }

    /**
     * Replacing a lock object while another thread holds the old one lets a thread using the new
     * one enter at the same time.
     */
    public final void setGuard(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<set-?>");
        this.guard = obj;
    }

    public final void setIndex(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<set-?>");
        this.index = pair;
    }

    public final void setLock(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<set-?>");
        this.lock = obj;
    }

    public final void setSnapshot(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<set-?>");
        this.snapshot = pair;
    }

    public final void setHistory(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.history = list;
    }

    public final void setItems(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<set-?>");
        this.items = pair;
    }

    public final void setMutex(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<set-?>");
        this.mutex = obj;
    }

    /**
     * Emitted states reach block only through the Job returned here. That Job runs inside
     * coroutineScope.
     */
    public final Job start(CoroutineScope coroutineScope, Function2 block) {
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        Intrinsics.checkNotNullParameter(block, "block");
        return FlowKt.b(FlowKt.c(this.events, block), coroutineScope);
    }
}
