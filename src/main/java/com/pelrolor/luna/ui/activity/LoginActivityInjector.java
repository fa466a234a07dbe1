/*
 * Writes the injected ApiService directly into a LoginActivity's loginRepository field.
 */
package com.pelrolor.luna.ui.activity;

import api.ApiService;

public final class LoginActivityInjector {
  public static void injectLoginPresenter(LoginActivity instance, ApiService loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
