/*
 * Base view model that exposes a MessageLiveData for messages and resolves its StateStore from
 * Koin lazily, through DependencyResolver, the first time getDependency is called.
 */
package app.ui2;

import androidx.lifecycle.ViewModel;

import app.ui.MessageLiveData;
import app.ui.StringIds;

import org.koin.core.component.KoinComponent;

import org.koin.core.Koin;

import app.analytics3.SpanHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.mp.KoinPlatformTools;

import app.store.StateStore;

import kotlin.text.StringsKt;

public abstract class BaseViewModel extends ViewModel implements KoinComponent {
    private MessageLiveData store = new MessageLiveData();
    /**
     * DependencyResolver gets this component with no qualifier and no parameters, so the
     * unqualified StateStore binding of the root scope is used.
     */
    private final Lazy dependency = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new DependencyResolver(this, null, null));

    public final MessageLiveData getStore() {
        return this.store;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    protected final StateStore getDependency() {
        return (StateStore) dependency.getValue();
    }

    /**
     * It returns true only after publishing, so a caller can skip its own handling of str when the
     * result is true.
     */
    protected final boolean consumeIfMatched(String str) {
        // A result without a message (a success) never matches. The substring match is
        // case-sensitive. On a hit, the known message text itself is
        // published, not str.
        if (str != null && StringsKt.contains(str, SpanHelper.instance.getStringById(StringIds.knownErrorMessage), false)) {
            this.store.publish(SpanHelper.instance.getStringById(StringIds.knownErrorMessage));
            return true;
        }
        return false;
    }
}
