package app.store;

import F8.BeanDefinition;
import F8.Kind;
import G8.SingleInstanceFactory;
import H7.Pair;
import H7.Unit;
import I7.CollectionsKt;
import I8.Module;
import J8.ParametersHolder;
import L8.ScopeRegistry;
import M8.Scope;
import O8.ModuleDSLKt;
import S7.Function2;
import kotlin.jvm.internal.Intrinsics;
import T7.Reflection;

/**
 * Holds the dependency module that provides StateStore.
 */
public abstract class AppModule {

    private static final Module module;

    static {
        // The module is built once, when the class loads. getModule returns that same instance on
        // every call.
        module = ModuleDSLKt.b(false, given -> declareModule((Module) given), 1, null);
    }

    // Registers StateStore as a singleton in the root scope.
    private static final Unit declareModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        Function2 f = (scope, parametersHolder) -> createStateStore((Scope) scope, (ParametersHolder) parametersHolder);
        Kind kind = Kind.Singleton;

        BeanDefinition declare = new BeanDefinition(
                ScopeRegistry.e.a(),
                Reflection.b(StateStore.class),
                null,
                f, kind,
                CollectionsKt.h()
        );

        // The same factory is always passed to module.f. It is passed to module.g only when
        // module.e() is true.
        SingleInstanceFactory h = new SingleInstanceFactory(declare);
        module.f(h);
        if (module.e()) {
            module.g(h);
        }
        new Pair(module, h);

        return Unit.a;
    }

    /**
     * Ignores the scope and parameters and returns a new, empty StateStore with its own lock
     * objects.
     */
    private static StateStore createStateStore(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return new StateStore();
    }

    public static Module getModule() {
        return module;
    }
}
