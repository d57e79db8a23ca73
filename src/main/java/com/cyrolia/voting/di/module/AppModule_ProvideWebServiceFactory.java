/*
 * Dagger factory that produces VotingApi by calling AppModule.provideWebService with the
 * Application taken from its provider. No instance is kept between calls, so each get() builds a
 * new Retrofit service.
 */
package com.cyrolia.voting.di.module;

import android.app.Application;

import app.data.resource.VotingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWebServiceFactory implements Factory<VotingApi> {
  public final AppModule module;

  public final Provider<Application> contextProvider;

  public AppModule_ProvideWebServiceFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VotingApi get() {
    // The Application is fetched from the provider on every call rather than once at construction.
    return proxyProvideWebService(module, contextProvider.get());
  }

  public static AppModule_ProvideWebServiceFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideWebServiceFactory(module, contextProvider);
  }

  public static VotingApi proxyProvideWebService(AppModule instance, Application context) {
    // A null result fails here with the given message instead of reaching injection sites.
    return Preconditions.checkNotNull(
        instance.provideWebService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
