/*
 * Stores the ServiceClient given at construction, as returned by r_2.k.
 */
package app.service;

import app.delegate.ServiceClient;
import p1.r_2;

public class ServiceHolder {

    private final ServiceClient service;

    public ServiceHolder(ServiceClient service) {
        this.service = r_2.k(service);
    }
}
