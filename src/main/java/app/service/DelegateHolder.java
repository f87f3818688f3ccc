/*
 * Stores the DelegateApi given at construction, as returned by r_2.l with the label "delegate".
 */
package app.service;

import app.delegate.DelegateApi;
import p1.r_2;

public class DelegateHolder {

    private final DelegateApi delegate;

    public DelegateHolder(DelegateApi delegate) {
        this.delegate = r_2.l(delegate, "delegate");
    }
}
