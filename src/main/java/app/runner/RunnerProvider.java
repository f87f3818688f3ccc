/*
 * Builds a Runner from nine values, each fetched from its own G7.a_2 holder. get calls get on
 * every holder in argument order, casts each result to the matching constructor parameter type and
 * passes them all to createRunner, so each call makes a new Runner. create and the constructor
 * only store the holders, and nothing is fetched until get runs.
 */
package app.runner;

import config.Config;

import dispatch.Dispatcher;

import reporting.Reporter;

import store.Options;
import store.RecordStore;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RunnerProvider implements U0.b_2 {
    private final G7.a_2 contextProvider;

    private final G7.a_2 configProvider;

    private final G7.a_2 storeProvider;

    private final G7.a_2 listenerProvider;

    private final G7.a_2 executorProvider;

    /**
     * Supplies the Dispatcher argument of createRunner.
     */
    private final G7.a_2 storageProvider;

    /**
     * metricsProvider and loggerProvider both yield Reporter, so the compiler cannot catch them
     * swapped. The seventh Runner argument comes from metricsProvider and the eighth from
     * loggerProvider.
     */
    private final G7.a_2 metricsProvider;

    private final G7.a_2 loggerProvider;

    private final G7.a_2 optionsProvider;

    public RunnerProvider(G7.a_2 contextProvider, G7.a_2 configProvider,
                          G7.a_2 storeProvider, G7.a_2 listenerProvider,
                          G7.a_2 executorProvider, G7.a_2 storageProvider,
                          G7.a_2 metricsProvider, G7.a_2 loggerProvider,
                          G7.a_2 optionsProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.metricsProvider = metricsProvider;
        this.loggerProvider = loggerProvider;
        this.optionsProvider = optionsProvider;
    }

    public static RunnerProvider create(G7.a_2 contextProvider, G7.a_2 configProvider,
                                        G7.a_2 storeProvider, G7.a_2 listenerProvider,
                                        G7.a_2 executorProvider, G7.a_2 storageProvider,
                                        G7.a_2 metricsProvider, G7.a_2 loggerProvider,
                                        G7.a_2 optionsProvider) {
        return new RunnerProvider(contextProvider, configProvider, storeProvider, listenerProvider, executorProvider,
                storageProvider, metricsProvider, loggerProvider, optionsProvider);
    }

    /**
     * Static, so a Runner can also be built directly without holders; the nine arguments pass
     * through unchanged and in the same order.
     */
    public static Runner createRunner(Context context, Config config, RecordStore store, ItemListener listener,
                                      Executor executor, Dispatcher dispatcher, Reporter metrics, Reporter logger,
                                      Options options) {
        return new Runner(context, config, store, listener, executor, dispatcher, metrics, logger, options);
    }

    @Override
    public Runner get() {
        // A holder that yields an object of another type makes its cast throw ClassCastException
        // before the Runner is built.
        return createRunner((Context) this.contextProvider.get(), (Config) this.configProvider.get(),
                (RecordStore) this.storeProvider.get(), (ItemListener) this.listenerProvider.get(),
                (Executor) this.executorProvider.get(), (Dispatcher) this.storageProvider.get(),
                (Reporter) this.metricsProvider.get(), (Reporter) this.loggerProvider.get(),
                (Options) this.optionsProvider.get());
    }
}
