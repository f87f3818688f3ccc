/*
 * Holds the shared state for the store layer: a hot event stream of UiState values plus a set of
 * mutable reference fields that any holder of the store may read or replace. Producers push states
 * through emit, while start subscribes a block to that stream inside a caller-provided coroutine
 * scope. The lock, guard and items fields are also reachable under the names preference, profile
 * and current, so both naming sets read and write the same references.
 */
package app.store;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import java.util.LinkedHashMap;
import java.util.List;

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
        // No replay and no extra buffer with SUSPEND: emit waits until every active collector has
        // taken the state, and a state emitted while nobody collects is dropped.
        MutableSharedFlow<UiState> mutableSharedFlowB = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.events = mutableSharedFlowB;
        // Items and snapshot start as pairs of empty lists and index as a pair of empty
        // insertion-ordered maps, so these getters never return null before any setter runs.
        this.items = new Pair(CollectionsKt.emptyList(), CollectionsKt.emptyList());
        this.mutex = new Object();
        this.snapshot = new Pair(CollectionsKt.emptyList(), CollectionsKt.emptyList());
        this.index = new Pair(new LinkedHashMap<>(), new LinkedHashMap<>());
        this.lock = new Object();
        this.guard = new Object();
        this.history = CollectionsKt.emptyList();
    }

    public final Object emit(UiState uiState, Continuation<? super Unit> continuation) {
        Object objA = this.events.emit(uiState, continuation);
        // Passes the suspension marker through when emit suspended, otherwise reports completion
        // with Unit, as the coroutine calling convention requires.
        return objA == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objA : Unit.INSTANCE;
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

    public final Job start(CoroutineScope coroutineScope, Function2 block) {
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        Intrinsics.checkNotNullParameter(block, "block");
        // Runs block for each state in emission order inside the given scope; cancel the returned
        // Job to stop. Call this before emitting, since earlier states are not replayed.
        return FlowKt.launchIn(FlowKt.onEach(this.events, block), coroutineScope);
    }

    /** The work-day preference, kept in lock. */
    public final Object getState() {
        return this.lock;
    }

    public final Object getPreference() {
        return this.lock;
    }

    public final void setPreference(Object preference) {
        // Goes through setLock, so a null preference is rejected just as it is there.
        setLock(preference);
    }

    /** The assignee profile, kept in guard. */
    public final Object getProfile() {
        return this.guard;
    }

    /** The status and action cards, kept in items. */
    public final Pair getCurrent() {
        return this.items;
    }

    public final void update(Pair pair) {
        setItems(pair);
    }
}
