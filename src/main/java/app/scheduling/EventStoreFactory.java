/*
 * Dagger-style factory that produces the ItemListener. It resolves a context, an event store, a
 * schema and a config from four raw providers and passes them to
 * EventStoreModule.createEventStore. A null result is turned into an immediate exception rather
 * than being injected.
 */
package app.scheduling;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.runner.ItemListener;
import app.runner.Schema;

import app.store.EventStore;

import android.content.Context;

import app.config.Config;

public final class EventStoreFactory implements Factory<ItemListener>{
    private final Provider contextProvider;

    private final Provider timeProvider;

    private final Provider schemaProvider;

    private final Provider sqlProvider;

    public EventStoreFactory(Provider contextProvider, Provider timeProvider, Provider schemaProvider, Provider sqlProvider) {
        this.contextProvider = contextProvider;
        this.timeProvider = timeProvider;
        this.schemaProvider = schemaProvider;
        this.sqlProvider = sqlProvider;
    }

    public static EventStoreFactory create(Provider contextProvider, Provider timeProvider, Provider schemaProvider, Provider sqlProvider) {
        return new EventStoreFactory(contextProvider, timeProvider, schemaProvider, sqlProvider);
    }

    /**
     * Preconditions.checkNotNull throws with the given message if the module returns null, so get
     * never returns null.
     */
    public static ItemListener provideEventStore(Context context, EventStore eventStore, Schema schema, Config config) {
        return (ItemListener) Preconditions.checkNotNull(
                EventStoreModule.createEventStore(context, eventStore, schema, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ItemListener get() {
        // The values are taken positionally: timeProvider supplies the EventStore and sqlProvider
        // supplies the Config. Changing which provider feeds which parameter means editing this
        // call.
        return provideEventStore((Context) this.contextProvider.get(), (EventStore) this.timeProvider.get(),
                                 (Schema) this.schemaProvider.get(), (Config) this.sqlProvider.get()
         );
    }
}
