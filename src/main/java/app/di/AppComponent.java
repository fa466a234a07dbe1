/*
 * Supplies the ApiService and Android Context that ActivityComponent's presenter factories
 * consume.
 */
package app.di;

import android.content.Context;

import api.ApiService;

public interface AppComponent {
    ApiService getSubcomponent();
    Context getContext();
}
