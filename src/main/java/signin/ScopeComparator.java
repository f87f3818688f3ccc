/*
 * Orders Google API Scope objects lexicographically by their scope URI strings. Both arguments are
 * cast to Scope, so passing any other type throws ClassCastException.
 */
package signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

  public static final ScopeComparator INSTANCE = new ScopeComparator();

  private ScopeComparator() {
  }

  @Override
  public final int compare(final Object lhs, final Object rhs) {
    final var scopeFirst = (Scope) lhs;
    final var scopeSecond = (Scope) rhs;
    final Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;

    return scopeFirst.getScopeUri().compareTo(scopeSecond.getScopeUri());
  }
}
