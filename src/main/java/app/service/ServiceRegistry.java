/*
 * Keeps one static ServiceApi for the whole process; each setService call replaces it with the
 * value r_2.k returns.
 */
package app.service;

import app.delegate.ServiceApi;
import p1.r_2;

public abstract class ServiceRegistry {

    private static ServiceApi service;

    public static void setService(ServiceApi newService) {
        service = r_2.k(newService);
    }

}
