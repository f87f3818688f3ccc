/*
 * Contract with request and cancel methods, each returning a MainActivityViewModel.
 */
package contracts;

import U1.MainActivityViewModel;

public interface Provider {
    public MainActivityViewModel request(boolean fullscreen);
    public MainActivityViewModel cancel();
}
