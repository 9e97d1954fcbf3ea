/*
 * A singleton that ties BusinessService's lifetime to the Application. register starts the service
 * and unregister stops it, both with an explicit intent for the same class. Calling register again
 * on a running service just delivers one more start to it.
 */
package com.calnevio.scences.component.core;

import android.app.Application;
import android.content.Intent;

import com.calnevio.scences.business.BusinessService;

/** Starts the business components with the application and stops them with it. */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.startService(new Intent(application, BusinessService.class));
    }

    public void unregister(Application application) {
        application.stopService(new Intent(application, BusinessService.class));
    }
}
