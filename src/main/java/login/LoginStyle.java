/*
 * Three login styles, also offered as a Kotlin EnumEntries list through getEntries.
 */
package login;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum LoginStyle {
    INIT_STYLE,
    TRADITIONAL_USERNAME_PASS_STYLE,
    SSO_STYLE;

    /**
     * Filled once from values() at class load; getEntries hands back this same list, in
     * declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final LoginStyle.Companion Companion = new LoginStyle.Companion((DefaultConstructorMarker) null);

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    /**
     * Companion has no members; its public constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
