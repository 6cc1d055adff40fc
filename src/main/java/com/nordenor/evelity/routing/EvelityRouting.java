/*
 * Implements Routing by binding its methods to native code in the evelityrouting library, which is
 * loaded once when the class initializes, before any instance exists. The constructor calls
 * initSite with the given site database string, so the native side is set up before any other
 * call. poiList and route return the stored arrays by reference, without copying.
 */
package com.nordenor.evelity.routing;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("ALL")
public class EvelityRouting implements Routing {

    static {
        System.loadLibrary("evelityrouting");
    }

    /**
     * Both arrays start empty, so a caller reading them before anything replaces them gets a
     * zero-length array, never null.
     */
    Routing.Poi[] poiList = new Routing.Poi[0];
    Routing.Step[] route = new Routing.Step[0];

    public long nativeHandle;

    public EvelityRouting(String siteDb) {
        initSite(siteDb);
    }

    @Override
    public native void initSite(String siteDb);

    @Override
    public native void avoidTransition(int transitionType);

    @Override
    public native int computeRoute(double startLatitude, double startLongitude, int startFloorLevel, double endLatitude, double endLongitude, int endFloorLevel);

    @Override
    public native String getVersion();

    @Override
    public Routing.Poi[] poiList() {
        return poiList;
    }

    @Override
    public Routing.Step[] route() {
        return route;
    }

    @Override
    public native void dispose();
}
