/*
 * Supplies an androidx ViewModel; DocumentFlow extends this contract.
 */
package app.ui3;

import androidx.lifecycle.ViewModel;

public interface ViewModelHolder {
    ViewModel getViewModel();
}
