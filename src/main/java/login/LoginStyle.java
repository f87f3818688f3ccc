package login;

import T7.g_2;

import org.jetbrains.annotations.NotNull;

/**
 * INIT_STYLE comes first, so it has ordinal 0; entries follows this declaration order.
 */
public enum LoginStyle {
    INIT_STYLE,
    TRADITIONAL_USERNAME_PASS_STYLE,
    SSO_STYLE;

    private static final M7.a_2 entries = M7.b_2.a(values());
    public static final LoginStyle.Companion Companion = new LoginStyle.Companion((g_2) null);

    @NotNull
    public static M7.a_2 getEntries() {
        return entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }
}
