/*
 * Builds, once, a Koin module that declares StateStore as a singleton in the root scope, and
 * exposes it through getModule for the application's Koin setup. The static initializer runs
 * declareModule on the new module, which wraps createStateStore in a singleton factory and indexes
 * it under StateStore's type.
 */
package app.store;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class AppModule {

    private static final Module module;

    static {
        // The false argument creates the module without eager start, so the createdAtStart branch
        // below stays off for this module.
        module = ModuleDSLKt.module(false, given -> declareModule((Module) given));
    }

    // Registers StateStore as a singleton in the root scope.
    private static final Unit declareModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        Function2 f = (scope, parametersHolder) -> createStateStore((Scope) scope, (ParametersHolder) parametersHolder);
        Kind kind = Kind.Singleton;

        // No name qualifier and no secondary types, so callers resolve it only by asking for
        // StateStore itself.
        BeanDefinition declare = new BeanDefinition(
                ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(StateStore.class),
                null,
                f, kind,
                CollectionsKt.emptyList()
        );

        // The same factory is always indexed. It is prepared for creation at start only when the
        // module is created at start.
        SingleInstanceFactory h = new SingleInstanceFactory(declare);
        module.indexPrimaryType(h);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(h);
        }
        new Pair(module, h);

        return Unit.INSTANCE;
    }

    private static StateStore createStateStore(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The singleton factory calls this once and hands the same instance to every later
        // request.
        return new StateStore();
    }

    public static Module getModule() {
        return module;
    }
}
