/*
 * Permission screen with every request flag off and no content view, which then moves on to AD.
 */
package com.telrenor.util;

import app.ui.PermissionActivity;

public class S extends PermissionActivity {
    {
        requestCamera = false;
        requestMicrophone = false;
        requestStorage = false;
        requestLocation = false;
        requestContacts = false;
        requestNotifications = false;
    }
    @Override
    protected void initContentView() {

    }

    @Override
    protected Class getNextActivityClass() {
        return AD.class;
    }

}
