/*
 * Dagger-style factory that builds a Schema by passing the Config from its one provider to
 * SchemaModule.createSchema. A null schema causes an exception instead of being returned.
 */
package app.scheduling;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.runner.Schema;

import app.config.Config;

public final class SchemaProviderFactory implements Factory<Schema>{
    private final Provider provider;

    public SchemaProviderFactory(Provider provider) {
        this.provider = provider;
    }

    public static Schema provideSchema(Config config) {
        return (Schema) Preconditions.checkNotNull(
                SchemaModule.createSchema(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchemaProviderFactory create(Provider provider) {
        return new SchemaProviderFactory(provider);
    }

    @Override
    public Schema get() {
        // Resolves the config again on every call, so each get asks the module for a schema.
        return provideSchema((Config) this.provider.get());
    }
}
